/*
 * Click handler that dismisses the dialog passed to its constructor each time its attached view is
 * clicked.
 */
package app.artist.menu;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener
    implements View.OnClickListener
{
    public final Dialog dialog;

    public DialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
