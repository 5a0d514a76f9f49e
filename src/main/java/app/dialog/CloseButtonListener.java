/*
 * Click listener that dismisses its dialog when clicked, and does nothing if it was built with a
 * null dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class CloseButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
