/*
 * Handles a pick in the sort-field dialog. It writes the field to PREF_SORT_LIST_BY and updates
 * the radio marks. It turns on the adapter's indicator only for custom order, then notifies the
 * list and closes the dialog. orderValue, sortValue and both buttons are passed unchanged to
 * updateSortMark.
 */
package app.ui.list.listener;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.ads.AppPrefs;
import app.ui.adapter.SongAdapter;

/** Saves the chosen sort field, updates the marks and the adapter's custom-sort mode. */
public final class SortDialogListener implements RadioGroup.OnCheckedChangeListener {

  public final ActivityListSong activity;
  public final int orderValue;
  public final int sortValue;
  public final RadioButton sortButton;
  public final RadioButton orderButton;
  public final RadioGroup radioGroup;
  public final Dialog dialog;

  public SortDialogListener(
      ActivityListSong activity,
      int orderValue,
      int sortValue,
      RadioButton sortButton,
      RadioButton orderButton,
      RadioGroup radioGroup,
      Dialog dialog) {
    this.activity = activity;
    this.orderValue = orderValue;
    this.sortValue = sortValue;
    this.sortButton = sortButton;
    this.orderButton = orderButton;
    this.radioGroup = radioGroup;
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // Codes are 0 custom, 1 name, 2 album, 3 artist and 4 duration. An unmatched id writes
    // nothing, but every later step still runs.
    switch (checkedId) {
      case R.id.ckbCustom:
        AppPrefs.INSTANCE.putInt("PREF_SORT_LIST_BY", 0);
        break;
      case R.id.ckbSortByName:
        AppPrefs.INSTANCE.putInt("PREF_SORT_LIST_BY", 1);
        break;
      case R.id.ckbSortByAlbum:
        AppPrefs.INSTANCE.putInt("PREF_SORT_LIST_BY", 2);
        break;
      case R.id.ckbSortByArtist:
        AppPrefs.INSTANCE.putInt("PREF_SORT_LIST_BY", 3);
        break;
      case R.id.ckbSortByDuration:
        AppPrefs.INSTANCE.putInt("PREF_SORT_LIST_BY", 4);
        break;
    }
    ActivityListSong.updateSortMark(activity, orderValue, sortValue, sortButton, orderButton);
    // The indicator follows the button checked in the stored radioGroup, not checkedId. With
    // ckbCustom checked it shows, and with ckbSortByName checked it hides.
    int checkedButtonId = radioGroup.getCheckedRadioButtonId();
    SongAdapter adapter = activity.songAdapter;
    if (checkedButtonId == R.id.ckbCustom) {
      if (adapter != null) {
        adapter.setShowIndicator(true);
      }
    } else if (adapter != null) {
      adapter.setShowIndicator(false);
    }
    // Called after the indicator is set, and even when songAdapter is null.
    activity.notifyListChanged();
    dialog.dismiss();
  }
}
