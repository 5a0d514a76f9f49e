/*
 * Drives two repeating position updates on the main thread. The ProgressUpdater is posted on the
 * service's progress bar. This Runnable is posted on its own main-looper Handler and calls
 * showPosition, reposting itself every updateIntervalMs while the service plays. start calls stop
 * first, so a restart removes pending posts before posting again.
 */
package app.player.service.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

/**
 * Keeps the position views moving while a song plays: the mini player's bar through a ProgressUpdater
 * posted on it, the player screen's views through the service's showPosition, both each updateIntervalMs.
 */
public final class PlaybackProgressController implements Runnable {
    public MusicPlayerService service;
    public final ProgressUpdater updater = new ProgressUpdater(this);
    /**
     * Uses the main looper so that showPosition touches views on the UI thread, whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlaybackProgressController(MusicPlayerService service) {
        this.service = service;
    }

    /** (Re)starts both loops; each ends by itself once playback pauses or stops. */
    public void start() {
        stop();
        ProgressBar bar = service.progressBar;
        // The mini player bar may be absent, in which case only the Handler loop runs.
        if (bar != null) {
            bar.post(updater);
        }
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
        if (service.progressBar != null) {
            service.progressBar.removeCallbacks(updater);
        }
    }

    @Override
    public void run() {
        service.showPosition();
        // Once playback pauses or stops, the loop ends, and start must be called again to resume
        // it.
        if (service.isPlaying()) {
            handler.postDelayed(this, service.updateIntervalMs);
        }
    }
}
