/*
 * Click handler that closes whatever dialog the given playlist fragment holds at click time, and
 * does nothing when that dialog is null.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final FragmentPlaylist fragment;

    public DismissClickListener(FragmentPlaylist fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // The field is read on each click rather than at construction, so a dialog assigned later
        // is still dismissed.
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
