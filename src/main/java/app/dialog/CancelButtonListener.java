/*
 * Click listener that dismisses its dialog; it must be built with a non-null dialog, or the click
 * throws a NullPointerException.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class CancelButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
