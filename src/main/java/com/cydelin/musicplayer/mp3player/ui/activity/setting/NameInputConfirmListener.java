/*
 * On confirm, reads the edit text's current content, passes it with the settings activity to the
 * static ActivitySetting.sendEmail, then dismisses the dialog.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class NameInputConfirmListener implements View.OnClickListener {
    public final ActivitySetting setting;
    public final EditText text;
    public final Dialog dialog;

    public NameInputConfirmListener(ActivitySetting activitySetting, EditText editText, Dialog dialog) {
        this.setting = activitySetting;
        this.text = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The text is read at click time; an empty field is passed on as an empty string.
        ActivitySetting.sendEmail(this.setting, this.text.getText().toString());
        this.dialog.dismiss();
    }
}
