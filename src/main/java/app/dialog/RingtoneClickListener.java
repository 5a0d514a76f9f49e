/*
 * Runs one ringtone action, chosen by an int code, on the sheet it holds: 0 calls onSetRingtone, 1
 * onDeleteRingtone and 2 onShareRingtone, each followed by dismissing the sheet. The sheet is
 * stored as Object and cast on each click, so it must be a RingtoneBottomSheet.
 */
package app.dialog;

import android.view.View;

public final class RingtoneClickListener implements View.OnClickListener {
    public final int action;
    public final Object sheet;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any other code throws a NullPointerException.
                    throw null;
                }
                ((RingtoneBottomSheet) this.sheet).listener.onShareRingtone();
                ((RingtoneBottomSheet) this.sheet).dismiss();
                return;
            }
            ((RingtoneBottomSheet) this.sheet).listener.onDeleteRingtone();
            ((RingtoneBottomSheet) this.sheet).dismiss();
            return;
        }
        ((RingtoneBottomSheet) this.sheet).listener.onSetRingtone();
        ((RingtoneBottomSheet) this.sheet).dismiss();
    }

    public RingtoneClickListener(int action, Object sheet) {
        this.action = action;
        this.sheet = sheet;
    }
}
