/*
 * Plain holder of one FAVORITE_TABLE row as FavoriteDao reads it, with the art resource attached
 * at read time.
 */
package com.cydelin.musicplayer.mp3player.model;

import java.io.Serializable;

/** A row of FAVORITE_TABLE. favoriteId is the stable key, and names the playlist's song table. */
public class Playlist implements Serializable {
    /** Display order (the ID column). */
    public int id;
    public String favoriteId;
    /**
     * Shown as stored, except that SortPlaylistAdapter swaps the reserved names for labels.
     */
    public String name;
    /** Drawable resource shown as the playlist's art. */
    public Integer thumb;

    public Playlist(int id, String favoriteId, String name, Integer thumb) {
        this.id = id;
        this.favoriteId = favoriteId;
        this.name = name;
        this.thumb = thumb;
    }
}
