/*
 * Dismisses the held dialog when its view is clicked; a null dialog makes the click do nothing.
 */
package app.dialog.action;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
