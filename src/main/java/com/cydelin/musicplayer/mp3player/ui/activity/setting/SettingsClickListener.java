/*
 * Dispatches the ten settings actions 0 to 9 of ActivitySetting. They reset the app language to
 * the device one, share the app, open the policy page or the app store, and show the feedback,
 * shake and font size dialogs. Three of them toggle switches whose states are saved in AppPrefs.
 * Any other code throws.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Switch;

import androidx.core.os.ConfigurationCompat;

import app.ui.ViewIds;
import app.ads.AppPrefs;
import com.cydelin.musicplayer.mp3player.R;

import java.util.Locale;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public SettingsClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Switches the app language to the device language and restarts the screen.
                Resources resources = Resources.getSystem();
                // Resources.getSystem() holds the device configuration rather than the app's own,
                // and get(0) is the first, preferred locale; only its language part is stored.
                Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
                String string = locale.getLanguage();
                AppPrefs appPrefs = AppPrefs.INSTANCE;
                appPrefs.putString("PREF_LANGUAGE_CODE", string);
                appPrefs = AppPrefs.INSTANCE;
                // The country code is stored as the fixed value en-US, whatever the device locale
                // is.
                appPrefs.putString("PREF_COUNTRY_CODE", "en-US");
                ActivitySetting activitySetting = (ActivitySetting) this.host;
                // Finishing and then starting the intent this screen was opened with relaunches
                // the screen.
                activitySetting.finish();
                ActivitySetting activitySetting2 = (ActivitySetting) this.host;
                activitySetting2.startActivity(activitySetting2.getIntent());
                return;
            }
            case 1: {
                ActivitySetting activitySetting = (ActivitySetting) this.host;
                String string = activitySetting.getString(R.string.subject_share);
                String string2 = ((ActivitySetting) this.host).getString(R.string.content_share);
                String string3 = ((ActivitySetting) this.host).getPackageName();
                // The shared text is the content string, a space, and the store page address built
                // from this app's package name.
                string2 = string2 + " https://play.google.com/store/apps/details?id=" + string3;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", string2);
                intent.putExtra("android.intent.extra.SUBJECT", string);
                // The chooser lets the user pick the receiving app and is titled with
                // R.string.share.
                activitySetting.startActivity(Intent.createChooser(intent, activitySetting.getString(R.string.share)));
                return;
            }
            case 2: {
                ((ActivitySetting) this.host).openUrl("https://policy.example/home");
                return;
            }
            case 3: {
                ((ActivitySetting) this.host).openAppStore();
                return;
            }
            case 4: {
                ActivitySetting.showFeedbackDialog((ActivitySetting) this.host);
                return;
            }
            case 5: {
                ActivitySetting.showShakeDialog((ActivitySetting) this.host);
                return;
            }
            case 6: {
                // The switch is flipped in code and its state is read back after the flip, so
                // PREF_HEADPHONE always equals what the switch shows. Example: a checked switch
                // becomes unchecked and false is saved.
                Switch switchR = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swHeadphone);
                Switch switchR2 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swHeadphone);
                switchR.setChecked(!switchR2.isChecked());
                Switch switchR3 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swHeadphone);
                AppPrefs.INSTANCE.putBoolean("PREF_HEADPHONE", switchR3.isChecked());
                return;
            }
            case 7: {
                // Same flip-then-save pattern, this time for PREF_END_CALL.
                Switch switchR = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swEndCall);
                Switch switchR4 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swEndCall);
                switchR.setChecked(!switchR4.isChecked());
                Switch switchR5 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swEndCall);
                AppPrefs.INSTANCE.putBoolean("PREF_END_CALL", switchR5.isChecked());
                return;
            }
            case 8: {
                // Same flip-then-save pattern, this time for PREF_LOCK_SCREEN.
                Switch switchR = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swLockScreen);
                Switch switchR6 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swLockScreen);
                switchR.setChecked(!switchR6.isChecked());
                Switch switchR7 = (Switch) ((ActivitySetting) this.host).findViewCached(ViewIds.swLockScreen);
                AppPrefs.INSTANCE.putBoolean("PREF_LOCK_SCREEN", switchR7.isChecked());
                return;
            }
            case 9: {
                ActivitySetting.showFontSizeDialog((ActivitySetting) this.host);
                return;
            }
        }
        // Only codes outside 0 to 9 reach this point.
        throw null;
    }
}
