/*
 * Callback interface with one method that receives a retrieved list of songs.
 */
package app.media.callback;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;

public interface SongResultListener {
    void onSongsRetrieved(ArrayList<Song> songs);
}
