/*
 * Forwards a click on a playlist row to the owning PlaylistAdapter's listener, passing the
 * playlist and position captured when this listener was created.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ui.adapter.listener.PlaylistListener;

public final class PlaylistClickListener implements View.OnClickListener {
     public final PlaylistAdapter owner;
     public final Playlist playlist;
     public final int position;

     @Override
     public final void onClick(View view) {
          // The adapter's listener is read at click time, so a null one makes the click do
          // nothing.
          PlaylistListener listener = owner.listener;
          if (listener != null) {
               listener.onPlaylistClick(playlist, position);
          }
     }

     public PlaylistClickListener(PlaylistAdapter owner, Playlist playlist, int position) {
          this.owner = owner;
          this.playlist = playlist;
          this.position = position;
     }

}
