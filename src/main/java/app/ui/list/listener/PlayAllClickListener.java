/*
 * Shows an ad, and once it closes, plays the whole loaded list from index 0. An empty list only
 * shows a message and no ad.
 */
package app.ui.list.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.ads.AdManager;

/** Shows an ad, then plays the full song list from the first track. */
public final class PlayAllClickListener implements View.OnClickListener {

  public final ActivityListSong activity;

  public PlayAllClickListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.songs.size() > 0) {
      AdManager.getInstance()
          .showAd(
              activity,
              new AdManager.OnCloseListener() {
                @Override
                public void onClose() {
                    // The service is checked when the ad closes, not on click. If musicService is
                    // null by then, the ad was shown but playback does not start.
                    if (activity.musicService != null) {
                      activity.musicService.playSongs(activity, activity.songs, 0);
                    }
                }
              });
    } else {
      activity.showMessage(activity.getString(R.string.no_song_to_play));
    }
  }
}
