/*
 * Forwards clicks on a control to the ActivitySortPlaylist it was built with, which chooses the
 * action to run.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist;

import android.view.View;

public final class PlaylistSortClickListener implements View.OnClickListener {
    public final ActivitySortPlaylist playlist;

    public PlaylistSortClickListener(ActivitySortPlaylist activitySortPlaylist) {
        this.playlist = activitySortPlaylist;
    }

    /**
     * If clickAction is null when a click arrives, the call throws NullPointerException.
     */
    @Override
    public final void onClick(View view) {
        // Runs whatever action the activity currently holds in clickAction.
        this.playlist.clickAction.perform();
    }
}
