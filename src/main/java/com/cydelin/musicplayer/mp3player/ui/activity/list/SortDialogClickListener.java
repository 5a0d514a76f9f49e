/*
 * Serves three buttons of ActivityListSong by action code. Action 0 opens ActivityAddSongFavorite
 * with the current playlist as the FAVORITE_DATA extra, and action 1 calls openActionMenu. Action
 * 2 decides allowCustomSort from the playlist name and then shows a bottom sort dialog prefilled
 * from AppPrefs. The dialog's two radio groups hand later changes to SortDialogListener and
 * OrderDialogListener, which receive the dialog itself. Any other code throws.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.list;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ads.AppPrefs;
import kotlin.text.StringsKt;
import app.ui.list.listener.OrderDialogListener;
import app.ui.list.listener.SortDialogListener;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;

public final class SortDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public SortDialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Action 0 skips to the end, where the playlist is passed even when it is null.
        if (action != 0) {
            if (action != 1) {
                String str = null;
                if (action != 2) {
                    throw null;
                }
                ActivityListSong activityListSong = (ActivityListSong) this.host;
                // The built-in last, recent and most played lists offer no custom order.
                Playlist playlist = activityListSong.playlist;
                // Names are compared case-sensitively and null-safely, and with no playlist custom
                // order is off. Example: a playlist named Road Trip reaches the last else and
                // allows custom order, as does DEFAULT_FAVORITE, while TABLE_MOST_PLAYING does
                // not.
                if (playlist != null) {
                    if (StringsKt.equals(playlist.name, "DEFAULT_FAVORITE", false)) {
                        activityListSong.allowCustomSort = true;
                    } else {
                        playlist = activityListSong.playlist;
                        if (StringsKt.equals(playlist != null ? playlist.name : null, "TABLE_LAST_PLAYING", false)) {
                            activityListSong.allowCustomSort = false;
                        } else {
                            playlist = activityListSong.playlist;
                            if (StringsKt.equals(playlist != null ? playlist.name : null, "TABLE_RECENT_ADDED", false)) {
                                activityListSong.allowCustomSort = false;
                            } else {
                                playlist = activityListSong.playlist;
                                if (playlist != null) {
                                    str = playlist.name;
                                }
                                if (StringsKt.equals(str, "TABLE_MOST_PLAYING", false)) {
                                    activityListSong.allowCustomSort = false;
                                } else {
                                    activityListSong.allowCustomSort = true;
                                }
                            }
                        }
                    }
                } else {
                    activityListSong.allowCustomSort = false;
                }
                Dialog dialog = new Dialog(activityListSong);
                // Feature 1 is FEATURE_NO_TITLE, so the dialog shows only the content layout.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.layout_dialog_sort);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Gravity 80 is Gravity.BOTTOM, which places the dialog at the bottom edge.
                attributes.gravity = 80;
                window.setAttributes(attributes);
                dialog.setCancelable(true);
                Window window2 = dialog.getWindow();
                // A transparent window background leaves only the layout's own drawing visible.
                window2.setBackgroundDrawableResource(android.R.color.transparent);
                Window window3 = dialog.getWindow();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's
                // height.
                window3.setLayout(-1, -2);
                View findViewById = dialog.findViewById(R.id.groupSort);
                RadioGroup radioGroup = (RadioGroup) findViewById;
                View findViewById2 = dialog.findViewById(R.id.groupOrder);
                RadioGroup radioGroup2 = (RadioGroup) findViewById2;
                View findViewById3 = dialog.findViewById(R.id.ckbCustom);
                RadioButton radioButton = (RadioButton) findViewById3;
                View findViewById4 = dialog.findViewById(R.id.ckbOrderAsc);
                RadioButton radioButton2 = (RadioButton) findViewById4;
                View findViewById5 = dialog.findViewById(R.id.ckbOrderDesc);
                RadioButton radioButton3 = (RadioButton) findViewById5;
                // The stored sort and order indices default to 1 and 0 when nothing is saved.
                int intWithDefault = AppPrefs.INSTANCE.getIntWithDefault("PREF_SORT_LIST_BY", 1);
                int intWithDefault2 = AppPrefs.INSTANCE.getIntWithDefault("PREF_ORDER_LIST_BY", 0);
                // The indices select radio children by position, so each must be below its group's
                // child count; otherwise getChildAt returns null and getId fails.
                radioGroup.check(radioGroup.getChildAt(intWithDefault).getId());
                radioGroup2.check(radioGroup2.getChildAt(intWithDefault2).getId());
                activityListSong.updateOrderButtons(intWithDefault, intWithDefault2, radioButton2, radioButton3);
                // The custom radio's label depends on allowCustomSort, so this must run after the
                // name checks above.
                radioButton.setText(activityListSong.getString(activityListSong.allowCustomSort ? R.string.custom : R.string.txt_default));
                // SortDialogListener also gets the starting indices, both order buttons and the
                // sort group, the same values passed to updateOrderButtons.
                radioGroup.setOnCheckedChangeListener(new SortDialogListener(activityListSong, intWithDefault, intWithDefault2, radioButton2, radioButton3, radioGroup, dialog));
                radioGroup2.setOnCheckedChangeListener(new OrderDialogListener(activityListSong, dialog));
                dialog.show();
                return;
            }
            ActivityListSong.openActionMenu((ActivityListSong) this.host);
            return;
        }
        ((ActivityListSong) this.host).startActivity(new Intent((ActivityListSong) this.host, ActivityAddSongFavorite.class).putExtra("FAVORITE_DATA", ((ActivityListSong) this.host).playlist));
    }
}
