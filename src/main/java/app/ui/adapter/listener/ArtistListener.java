/*
 * Artist row callbacks: plain tap, and More tap that also passes its view.
 */
package app.ui.adapter.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Artist;

public interface ArtistListener {
    void onArtistMoreClick(Artist artist, int position, View view);

    void onArtistClick(Artist artist, int position);
}
