package app.ui.scanmusic;

import android.view.View;

import com.cydelin.musicplayer.mp3player.ui.activity.scanmusic.ActivityScanMusic;

/**
 * Click listener that passes the click on to an [ActivityScanMusic].
 *
 * @property activity The activity that handles the click
 */
public final class ScanMusicClickListener implements View.OnClickListener {
    public final ActivityScanMusic activity;

    /**
     * Forwards the click to the [ActivityScanMusic] activity
     *
     * @param view The actual view clicked
     */
    @Override
    public final void onClick(View view) {
        // Each click is handed to the activity given at construction; the listener keeps no state
        // of its own and ignores which view was clicked.
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public ScanMusicClickListener(ActivityScanMusic activity) {
        this.activity = activity;
    }
}
