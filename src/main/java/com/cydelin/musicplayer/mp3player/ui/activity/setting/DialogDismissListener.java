/*
 * Each click dismisses the dialog supplied at construction; the clicked view plays no part, so any
 * view can be wired to close it.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
