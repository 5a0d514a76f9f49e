package app.ui.list.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

/** Goes back, as the back key does. */
public final class ActionClickListener implements View.OnClickListener {

  public final ActivityListSong activity;

  public ActionClickListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The clicked view is ignored.
    activity.getOnBackPressedDispatcher().onBackPressed();
  }
}
