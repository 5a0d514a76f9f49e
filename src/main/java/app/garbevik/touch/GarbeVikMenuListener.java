/*
 * Sends overflow-menu clicks on the lock screen to the static dialog helpers on ActivityGarbeVik:
 * background, time format, or turning the lock screen off.
 */
package app.garbevik.touch;

import android.view.MenuItem;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

import androidx.appcompat.widget.PopupMenu;

/** Routes the overflow menu items to the matching lock-screen actions. */
public final class GarbeVikMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final ActivityGarbeVik activity;

  public GarbeVikMenuListener(ActivityGarbeVik activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menuBackgroundLockScreen:
        ActivityGarbeVik.showBackgroundDialog(activity);
        break;
      case R.id.menuTimeFormat:
        ActivityGarbeVik.showTimeFormatDialog(activity);
        break;
      case R.id.menuOffLockScreen:
        ActivityGarbeVik.showOffLockScreenDialog(activity);
        break;
    }
    // Returns true for every item, including ids that no case matches, so each click is reported
    // as handled.
    return true;
  }
}
