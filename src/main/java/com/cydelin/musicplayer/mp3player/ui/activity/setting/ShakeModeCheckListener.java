/*
 * Saves the shake option chosen in a radio group. Each of the three options writes PREF_SHAKE and
 * PREF_SHAKE_COUNT to AppPrefs. The service is then told through ACTION_SHAKE, and the dialog
 * closes.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;

import app.ads.AppPrefs;

public final class ShakeModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivitySetting setting;
    public final Dialog dialog;

    public ShakeModeCheckListener(ActivitySetting activitySetting, Dialog dialog) {
        this.setting = activitySetting;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // An unknown id leaves both preferences untouched, but the service action is still
            // sent and the dialog still dismissed.
            default: {
                break;
            }
            case R.id.rdShakeTwo: {
                AppPrefs.INSTANCE.putBoolean("PREF_SHAKE", true);
                AppPrefs.INSTANCE.putInt("PREF_SHAKE_COUNT", 2);
                break;
            }
            case R.id.rdShakeOne: {
                AppPrefs.INSTANCE.putBoolean("PREF_SHAKE", true);
                AppPrefs.INSTANCE.putInt("PREF_SHAKE_COUNT", 1);
                break;
            }
            case R.id.rdShakeOff: {
                AppPrefs.INSTANCE.putBoolean("PREF_SHAKE", false);
                // Off stores -1 as the count alongside false. This is the last case, so having no
                // break only exits the switch.
                AppPrefs.INSTANCE.putInt("PREF_SHAKE_COUNT", -1);
            }
        }
        this.setting.sendServiceAction("ACTION_SHAKE");
        this.dialog.dismiss();
    }
}
