/*
 * Callback interface with one method that receives a list of songs.
 */
package app.media.callback;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;

public interface SongListener {
    void onSongsLoaded(ArrayList<Song> songs);
}
