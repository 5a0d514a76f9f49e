package app.ui.ringtonemaker;

import android.view.View;

import com.cydelin.musicplayer.mp3player.ui.activity.ringtone_maker.ActivityRingtoneMaker;

/**
 * Click listener that passes the click on to an [ActivityRingtoneMaker].
 *
 * @property activity The activity that handles the click
 */
public final class RingtoneMakerClickListener implements View.OnClickListener {
    public final ActivityRingtoneMaker activity;

    /**
     * Forwards the click to the [ActivityRingtoneMaker] activity
     *
     * @param view The actual view clicked
     */
    @Override
    public final void onClick(View view) {
        // Each click is handed to the activity given at construction; the listener keeps no state
        // of its own and ignores which view was clicked.
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public RingtoneMakerClickListener(ActivityRingtoneMaker activity) {
        this.activity = activity;
    }
}
