/*
 * Passes a retrieved song list to the activity's presenter together with the activity's current
 * selection of songs.
 */
package app.ui.songorder;

import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;

import app.media.callback.SongResultListener;

import java.util.ArrayList;

public final class SongListCallback
implements SongResultListener {
    public final ActivityAddSongFavorite activity;

    public SongListCallback(ActivityAddSongFavorite activity) {
        this.activity = activity;
    }

    /**
     * The raw-typed list is forwarded unchanged, and selectedSongs is read when this callback
     * fires, not when the listener is built.
     */
    @Override
    public final void onSongsRetrieved(final ArrayList songList) {
        this.activity.presenter.setSongs(songList, this.activity.selectedSongs);
    }
}
