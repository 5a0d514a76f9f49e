/*
 * After a dialog action, reloads the song list and refreshes the adapter if one exists. It then
 * posts AlbumsChangedEvent(true) on the default EventBus.
 */
package app.ui.list.listener;

import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.event.AlbumsChangedEvent;
import app.dialog.DialogCallback;
import org.greenrobot.eventbus.EventBus;

public final class ListUpdateListener implements DialogCallback {
  public final ActivityListSong activity;

  public ListUpdateListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogAction() {
    this.activity.reloadSongs();
    if (this.activity.songAdapter != null) {
      this.activity.refreshAdapter();
    }
    // Posted even when songAdapter is null, so subscribers are told either way.
    EventBus.getDefault().post(new AlbumsChangedEvent(true));
  }
}
