/*
 * Confirm action that stores PREF_LOCK_SCREEN as false and then finishes the activity. Which
 * button was pressed is not checked, so any click does both.
 */
package app.garbevik.touch;

import android.content.DialogInterface;

import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

import app.ads.AppPrefs;

/** Turns the lock screen off and closes it. */
public final class LockScreenOffListener implements DialogInterface.OnClickListener {

  public final ActivityGarbeVik activity;

  public LockScreenOffListener(ActivityGarbeVik activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppPrefs.INSTANCE.putBoolean("PREF_LOCK_SCREEN", false);
    activity.finish();
  }
}
