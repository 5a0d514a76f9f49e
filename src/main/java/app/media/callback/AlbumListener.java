/*
 * Callback interface with one method that receives a list of albums.
 */
package app.media.callback;

import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.ArrayList;

public interface AlbumListener {
    void onAlbumsLoaded(ArrayList<Album> albums);
}
