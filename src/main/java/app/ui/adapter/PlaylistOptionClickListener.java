package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.music.player.ui.adapter.holder.PlaylistViewHolder;
import app.music.player.ui.adapter.listener.PlaylistActionListener;

/**
 * Forwards a tap to onPlaylistMoreClick with the bound holder's more button, read at click time.
 */
public final class PlaylistOptionClickListener implements View.OnClickListener {
     public final PlaylistAdapter owner;
     public final Playlist playlist;
     public final PlaylistViewHolder entry;

     @Override
     public final void onClick(View view) {
          PlaylistActionListener listener = owner.listener;
          // With no listener set, the tap is ignored.
          if (listener != null) {
               listener.onPlaylistMoreClick(playlist, entry.moreButton);
          }
     }

     public PlaylistOptionClickListener(PlaylistAdapter owner, Playlist playlist, PlaylistViewHolder entry) {
          this.owner = owner;
          this.playlist = playlist;
          this.entry = entry;
     }
}
