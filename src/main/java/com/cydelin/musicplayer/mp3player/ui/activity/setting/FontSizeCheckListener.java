/*
 * Applies a font size picked from a radio group inside a dialog. The checked id selects a scale
 * factor, which is stored through AppPrefs. The dialog then closes and
 * ActivitySetting.validateFontSize runs. Finally a FontChangeEvent is posted on the default
 * EventBus so its subscribers can react.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;

import app.ads.AppPrefs;
import app.event.FontChangeEvent;

import org.greenrobot.eventbus.EventBus;

public final class FontSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivitySetting setting;
    public final Dialog dialog;

    public FontSizeCheckListener(ActivitySetting activitySetting, Dialog dialog) {
        this.setting = activitySetting;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Scale factors: Normal 0.7, Large 1.0, Extra large 1.3. An unknown id leaves the stored
        // size unchanged.
        switch (checkedId) {
            default: {
                break;
            }
            case R.id.rdExtraLarge: {
                AppPrefs.INSTANCE.setFontSize(1.3f);
                break;
            }
            case R.id.rdLarge: {
                AppPrefs.INSTANCE.setFontSize(1.0f);
                break;
            }
            case R.id.rdNormal: {
                // This is the last case, so it needs no break; control falls out of the switch.
                AppPrefs.INSTANCE.setFontSize(0.7f);
            }
        }
        // Every path, including the default one, dismisses the dialog before validateFontSize
        // runs.
        this.dialog.dismiss();
        this.setting.validateFontSize();
        // This is posted after validateFontSize, even when the id matched no case and no size was
        // written.
        EventBus.getDefault().post(new FontChangeEvent(true));
    }
}
