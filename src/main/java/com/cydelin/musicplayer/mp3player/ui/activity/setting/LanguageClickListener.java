/*
 * Opens the language bottom sheet when clicked. When a locale is picked, it reapplies the locale
 * to the settings activity and recreates the activity by finishing it and starting its own intent
 * again. It then posts a LanguageChangeEvent on the default EventBus.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.app.Activity;
import android.view.View;

import app.ads.LocaleUtils;

import app.dialog.LanguageBottomSheet;

import org.greenrobot.eventbus.EventBus;

import app.event.LanguageChangeEvent;

import java.util.Locale;

public final class LanguageClickListener implements View.OnClickListener {
    public final ActivitySetting setting;

    public LanguageClickListener(ActivitySetting activitySetting) {
        this.setting = activitySetting;
    }

    @Override
    public final void onClick(View view) {
        new LanguageBottomSheet(new LanguageBottomSheet.LanguageListener(){

            @Override
            public void onLanguageSelected(Locale locale) {
                LocaleUtils.applyLocale(LanguageClickListener.this.setting);
                LanguageClickListener.this.setting.finish();
                Activity activity = LanguageClickListener.this.setting;
                // getIntent() reuses the intent that opened this activity, so the same screen is
                // started again after finish.
                activity.startActivity(activity.getIntent());
                // Only the event carries the chosen locale. applyLocale receives just the
                // activity.
                EventBus.getDefault().post(new LanguageChangeEvent(locale));
            }
        }).show(this.setting.getSupportFragmentManager(), "ChoseLanguageBottomSheet");
    }
}
