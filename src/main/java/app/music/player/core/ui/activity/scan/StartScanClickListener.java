/*
 * Handles the start button on the scan screen. The activity's scanning flag is shared with the
 * scanner callback and blocks repeat taps until the scan reports back. The checked radio button is
 * mapped to 30, 60 or 90 seconds and stored under SKIP_DURATION before the scan starts. The
 * completion callback moves to the UI thread, clears the flag, posts a LibraryRefreshEvent and
 * shows the done toast.
 */
package app.music.player.core.ui.activity.scan;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.RadioGroup;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.scanmusic.ActivityScanMusic;

import app.ads.AppPrefs;
import app.event.LibraryRefreshEvent;
import app.ui.ViewIds;

import org.greenrobot.eventbus.EventBus;

/**
 * The scan screen's start button: keeps the chosen skip duration (SKIP_DURATION, in seconds), has
 * the media scanner go over the storage again, then tells the lists to reload; they leave out the
 * songs that are not longer than that.
 */
public final class StartScanClickListener implements View.OnClickListener {
    public final ActivityScanMusic activity;

    public StartScanClickListener(ActivityScanMusic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // One scan at a time.
        if (this.activity.scanning) {
            return;
        }
        int seconds;
        // The radio button ids map straight to seconds. For example, rd60s stores 60, which the
        // song queries turn into a 60000 ms minimum duration.
        switch (((RadioGroup) this.activity._$_findCachedViewById(ViewIds.groupCheckbox)).getCheckedRadioButtonId()) {
            case R.id.rd30s:
                seconds = 30;
                break;
            case R.id.rd60s:
                seconds = 60;
                break;
            case R.id.rd90s:
                seconds = 90;
                break;
            default:
                // When no option is checked, or any other id is checked, 0 is stored, which keeps
                // every song with a positive duration.
                seconds = 0;
        }
        AppPrefs.INSTANCE.putInt("SKIP_DURATION", seconds);
        // The flag is set before the scan is requested, so a second tap during the scan returns
        // early.
        this.activity.scanning = true;
        String[] paths = {Environment.getExternalStorageDirectory().getPath()};
        // The scanner answers on its own thread.
        MediaScannerConnection.scanFile(this.activity, paths, null, (path, uri) -> this.activity.runOnUiThread(() -> {
            // Clearing the flag here, on the UI thread, lets the next tap start a new scan.
            this.activity.scanning = false;
            EventBus.getDefault().post(new LibraryRefreshEvent(true));
            this.activity.showToastResource(R.string.done);
        }));
    }
}
