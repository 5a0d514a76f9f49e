/*
 * Playlist row callbacks: tap with position, and More tap with view instead.
 */
package app.ui.adapter.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Playlist;

public interface PlaylistListener {
    void onPlaylistMoreClick(Playlist playlist, View view);

    void onPlaylistClick(Playlist playlist, int position);
}
