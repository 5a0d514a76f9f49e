/*
 * Stores the chosen sort direction under PREF_ORDER_LIST_BY, 0 for ascending and 1 for descending.
 * It then re-sorts through refreshSortOrder and closes the dialog.
 */
package app.ui.list.listener;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.ads.AppPrefs;

/** Saves the chosen sort direction, refreshes the list and closes the dialog. */
public final class OrderDialogListener implements RadioGroup.OnCheckedChangeListener {

  public final ActivityListSong activity;
  public final Dialog dialog;

  public OrderDialogListener(ActivityListSong activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.ckbOrderAsc:
        AppPrefs.INSTANCE.putInt("PREF_ORDER_LIST_BY", 0);
        break;
      case R.id.ckbOrderDesc:
        AppPrefs.INSTANCE.putInt("PREF_ORDER_LIST_BY", 1);
        break;
    }
    // Runs after the pref is written so the new direction applies. For an unmatched checkedId it
    // re-applies the previously stored direction.
    ActivityListSong.refreshSortOrder(activity);
    dialog.dismiss();
  }
}
