/*
 * Two callbacks that a song search reports through: a progress count and the list of songs it
 * found.
 */
package app.music.player.core.callback.search;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;

/** Receives the songs a search found. */
public interface SearchCallback {
    void onSearchCompleted(ArrayList<Song> songs);

    void onSearchProgress(int progress);
}
