/*
 * Closes the activity's preset dialog on click and does nothing when no dialog is held.
 */
package app.equalizer.dialog;

import android.app.Dialog;
import android.view.View;

import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

public final class DialogDismissListener implements View.OnClickListener {
	public final ActivityEqualizer activity;

	@Override
	public final void onClick(View v) {
		// The dialog is read at click time, so whichever one is current then gets dismissed.
		Dialog dialog = activity.presetDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public DialogDismissListener(ActivityEqualizer activity) {
		this.activity = activity;
	}
}
