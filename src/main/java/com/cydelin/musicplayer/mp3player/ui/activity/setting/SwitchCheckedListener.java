/*
 * Stores each settings switch as a boolean preference. Each shared instance carries one preference
 * key and writes the switch's new checked state through AppPrefs.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.widget.CompoundButton;

import app.ads.AppPrefs;

/**
 * The settings screen's switches: each stores its state under its own preference.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The key string is the preference name the state is saved under, so changing it orphans the
     * values already saved.
     */
    public static final SwitchCheckedListener HEADPHONE = new SwitchCheckedListener("PREF_HEADPHONE");
    public static final SwitchCheckedListener END_CALL = new SwitchCheckedListener("PREF_END_CALL");
    public static final SwitchCheckedListener LOCK_SCREEN = new SwitchCheckedListener("PREF_LOCK_SCREEN");

    public final String key;

    public SwitchCheckedListener(String key) {
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Runs on every change, including one made by setChecked from code, because the listener
        // cannot tell the two apart.
        AppPrefs.INSTANCE.putBoolean(this.key, isChecked);
    }
}
