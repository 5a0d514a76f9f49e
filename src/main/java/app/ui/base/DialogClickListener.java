/*
 * Handles clicks on the two buttons of BaseActivity's rating dialog, chosen by buttonIndex. Each
 * button dismisses the dialog held in ratingDialog and stores a preference that showRatingDialog
 * checks before showing again.
 */
package app.ui.base;

import android.app.Dialog;
import android.view.View;

import app.ads.AppPrefs;

public final class DialogClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final Object activity;

    @Override
    public final void onClick(View it) {
        switch(this.buttonIndex) {
            case 0:
                // Stops the dialog for good.
                AppPrefs.INSTANCE.putBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate", true);
                ((BaseActivity) this.activity).openAppStore();

                Dialog dialog = ((BaseActivity) activity).ratingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                // Restarts the wait, since showRatingDialog needs more than 1,800,000 ms since
                // this stamp.
                AppPrefs.INSTANCE.putLong("com.cydelin.musicplayer.mp3player.time_30min", System.currentTimeMillis());
                Dialog dialogRating = ((BaseActivity) activity).ratingDialog;
                if (dialogRating != null) {
                    dialogRating.dismiss();
                }
                break;
            default:
                throw null;
        }

    }

    public DialogClickListener(int buttonIndex, Object activity) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }
}
