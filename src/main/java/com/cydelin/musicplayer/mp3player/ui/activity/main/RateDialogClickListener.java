/*
 * Handles the two buttons of the rating prompt on a BaseActivity. Action 0 stores dont_show_rate
 * as true and opens the app store, while action 1 stores the current time in milliseconds. Both
 * then dismiss ratingDialog if it exists and finish the activity.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.main;

import android.app.Dialog;
import android.view.View;

import app.ads.AppPrefs;
import app.ui.base.BaseActivity;

public final class RateDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public RateDialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            // Records when the prompt was dismissed before closing.
            AppPrefs.INSTANCE.putLong("com.cydelin.musicplayer.mp3player.time_30min", System.currentTimeMillis());
            Dialog dialog = ((BaseActivity) this.host).ratingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            ((BaseActivity) this.host).finish();
            return;
        }
        AppPrefs.INSTANCE.putBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate", true);
        ((BaseActivity) this.host).openAppStore();
        // ratingDialog may be null; finish still runs, as it does in action 1.
        Dialog dialog = ((BaseActivity) this.host).ratingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ((BaseActivity) this.host).finish();
    }
}
