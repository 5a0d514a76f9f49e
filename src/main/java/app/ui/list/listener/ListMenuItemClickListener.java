/*
 * Handles the song-list overflow menu. It pins a home-screen shortcut for the collection the list
 * shows, opens the equalizer once an ad closes, or starts shuffled playback of the loaded songs.
 */
package app.ui.list.listener;

import android.content.Intent;
import android.view.MenuItem;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;

import app.ads.AdManager;
import androidx.appcompat.widget.PopupMenu;

/** Overflow menu: add to home screen, equalizer and shuffle play. */
public final class ListMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

  public final ActivityListSong activity;

  public ListMenuItemClickListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // Every clicked item is marked checked before dispatch, including ids that no case handles.
    item.setChecked(true);
    switch (item.getItemId()) {
      case R.id.menuAddToHomeScreen:
        // Only one shortcut is made, chosen in the order playlist, album, artist, folder. If all
        // four are null, nothing happens.
        if (activity.playlist != null) {
          ShortcutUtils.addPlaylistShortcut(activity, activity.playlist);
        } else if (activity.album != null) {
          ShortcutUtils.addAlbumShortcut(activity, activity.album);
        } else if (activity.artist != null) {
          ShortcutUtils.addArtistShortcut(activity, activity.artist);
        } else if (activity.folder != null) {
          ShortcutUtils.addFolderShortcut(
              activity,
              activity.folder);
        }
        break;
      case R.id.menuEqualizer:
        // The equalizer screen is started from the ad's close callback, so it opens only after
        // AdManager reports the ad closed.
        AdManager.getInstance()
            .showAd(
                activity,
                new AdManager.OnCloseListener() {
                  @Override
                  public void onClose() {
                    activity.startActivity(
                        new Intent(activity, ActivityEqualizer.class));
                  }
                });
        break;
      case R.id.menuShuffle:
        // An empty list shows a message. A non-empty list with a null musicService does nothing
        // and gives no feedback.
        if (activity.songs.isEmpty()) {
          activity.showMessage(activity.getString(R.string.no_song_to_play));
        } else {
          if (activity.musicService != null) {
            activity.musicService.playShuffled(activity.songs, activity);
          }
        }
        break;
    }
    // Returns true for every item, so the menu treats the click as consumed.
    return true;
  }
}
