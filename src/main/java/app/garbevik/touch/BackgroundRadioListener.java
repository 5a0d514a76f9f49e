/*
 * Handles a pick in the lock-screen background dialog. The choice is written to the
 * BACKGROUND_LOCKSCREEN preference, the visible background is updated to match, and the dialog is
 * then closed.
 */
package app.garbevik.touch;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

import app.ui.ViewIds;
import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;

/** Persists the chosen lock-screen background and refreshes it. */
public final class BackgroundRadioListener implements RadioGroup.OnCheckedChangeListener {

  public final ActivityGarbeVik activity;
  public final Dialog dialog;

  public BackgroundRadioListener(ActivityGarbeVik activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // Album cover is stored as 0. The art refresh goes through the music service and is skipped
    // when musicService is null.
    if (checkedId == R.id.rdCoverAlbum) {
      AppPrefs.INSTANCE.putInt("BACKGROUND_LOCKSCREEN", 0);
      if (activity.musicService != null) {
        activity.musicService.updateLockScreenArt();
      }
    } else if (checkedId == R.id.rdTheme) {
      // Theme is stored as 1. The background image is set straight from the current theme's
      // resource, and this is skipped if the cached view is null.
      AppPrefs.INSTANCE.putInt("BACKGROUND_LOCKSCREEN", 1);
      ImageView imageView = (ImageView) activity.findViewCached(ViewIds.imgBGLockScreen);
      if (imageView != null) {
        imageView.setImageResource(ThemeUtilsKt.getCurrentTheme(activity));
      }
    }
    // The dialog closes even when checkedId matches neither button, in which case nothing is saved
    // or refreshed.
    dialog.dismiss();
  }
}
