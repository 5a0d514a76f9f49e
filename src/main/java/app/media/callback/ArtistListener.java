/*
 * Callback interface with one method that receives a list of artists.
 */
package app.media.callback;

import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.ArrayList;

public interface ArtistListener {
    void onArtistsLoaded(ArrayList<Artist> artists);
}
