/*
 * Makes an on-screen back button behave like the system back action by calling the settings
 * activity's onBackPressed on each click.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.view.View;

public final class SettingBackClickListener implements View.OnClickListener {
    public final ActivitySetting setting;

    public SettingBackClickListener(ActivitySetting activitySetting) {
        this.setting = activitySetting;
    }

    @Override
    public final void onClick(View view) {
        this.setting.onBackPressed();
    }
}
