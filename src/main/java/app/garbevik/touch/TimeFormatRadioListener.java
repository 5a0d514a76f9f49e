/*
 * Stores the time-format choice under FORMAT_TIME_LOCKSCREEN, 0 for 12-hour and 1 for 24-hour. It
 * then has the activity update the time format and closes the dialog.
 */
package app.garbevik.touch;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

import app.ads.AppPrefs;

/** Persists the chosen lock-screen time format and refreshes the screen. */
public final class TimeFormatRadioListener implements RadioGroup.OnCheckedChangeListener {

  public final ActivityGarbeVik activity;
  public final Dialog dialog;

  public TimeFormatRadioListener(ActivityGarbeVik activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.rdFormat12h) {
      AppPrefs.INSTANCE.putInt("FORMAT_TIME_LOCKSCREEN", 0);
    } else if (checkedId == R.id.rdFormat24h) {
      AppPrefs.INSTANCE.putInt("FORMAT_TIME_LOCKSCREEN", 1);
    }
    // Runs even when checkedId matches neither button, so the screen is updated from the value
    // already stored.
    ActivityGarbeVik.updateTimeFormat(activity);
    dialog.dismiss();
  }
}
