/*
 * Song query callback that passes the retrieved list to the playlist fragment together with the
 * index fixed when the callback was made.
 */
package app.playlist.dialog;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.media.callback.SongResultListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistSongsCallback implements SongResultListener {
    public final FragmentPlaylist fragment;
    /**
     * Set once at construction and passed back unchanged with each delivered result.
     */
    public final int index;

    public PlaylistSongsCallback(FragmentPlaylist fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onSongsRetrieved(ArrayList<Song> songList) {
        // A null list fails here before reaching the fragment.
        Intrinsics.checkNotNullParameter(songList, "songList");
        fragment.onPlaylistSongsLoaded(songList, this.index);
    }
}
