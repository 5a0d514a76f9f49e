/*
 * Pairs a drawer row's title with its icon.
 */
package com.cydelin.musicplayer.mp3player.model;

/** A row of the main screen's drawer menu. */
public class Setting {
    public String title;
    /** Drawable resource of the row's icon. */
    public int iconUrl;

    public Setting(String title, int iconRes) {
        this.title = title;
        this.iconUrl = iconRes;
    }
}
