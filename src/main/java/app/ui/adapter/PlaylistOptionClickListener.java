/*
 * Forwards a click on a playlist's options control to the owning adapter's listener through
 * onPlaylistMoreClick.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ui.adapter.holder.FavoriteHolder;
import app.ui.adapter.listener.PlaylistListener;

public final class PlaylistOptionClickListener implements View.OnClickListener {
     public final PlaylistAdapter owner;
     public final Playlist playlist;
     public final FavoriteHolder entry;

     @Override
     public final void onClick(View view) {
          PlaylistListener listener = owner.listener;
          if (listener != null) {
               // The holder's btnMore view is passed instead of the clicked view argument, and
               // with no listener set the click is dropped.
               listener.onPlaylistMoreClick(playlist, entry.btnMore);
          }
     }

     public PlaylistOptionClickListener(PlaylistAdapter owner, Playlist playlist, FavoriteHolder entry) {
          this.owner = owner;
          this.playlist = playlist;
          this.entry = entry;
     }
}
