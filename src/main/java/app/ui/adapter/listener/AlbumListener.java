/*
 * Album row callbacks: plain tap, and More tap that also passes its view.
 */
package app.ui.adapter.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Album;

public interface AlbumListener {
    void onAlbumClick(Album album, int position);

    void onAlbumMoreClick(Album album, int position, View view);
}
