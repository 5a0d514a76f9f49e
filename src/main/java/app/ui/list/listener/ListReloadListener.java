/*
 * Reloads the activity's songs when a playlist add is reported, so the list shows the new
 * contents.
 */
package app.ui.list.listener;

import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.dialog.OnPlaylistAddedListener;

public final class ListReloadListener implements OnPlaylistAddedListener {
  public final ActivityListSong activity;

  public ListReloadListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public void onPlaylistAdded() {
    activity.reloadSongs();
  }
}
