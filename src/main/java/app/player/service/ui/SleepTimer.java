/*
 * Counts down the player service's sleep timer. Each tick stores the remaining time on the service
 * and shows it in the sleep-timer view; at the end it clears the service's timer reference, hides
 * the view and sends the service its stop action.
 */
package app.player.service.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import app.ads.MediaUtilsKt;

public final class SleepTimer extends CountDownTimer {
    /**
     * millisInFuture is the countdown length and newPosition the tick interval, both handed to
     * CountDownTimer.
     */
    public SleepTimer(MusicPlayerService service, long totalMillis, long millisInFuture, long newPosition) {
        super(millisInFuture, newPosition);
        this.service = service;
    }

    @Override
    public void onFinish() {
        // Cleared first, so the service shows no active timer once the countdown ends.
        this.service.sleepTimer = null;

        // Make TextView GONE
        if (this.service.sleepTimerView != null) {
            if (this.service.sleepTimerView != null) {
                this.service.sleepTimerView.setVisibility(View.GONE);
            }
        }

        // Stopping goes through an explicit intent carrying the stop action, so the service
        // handles it in its start command path.
        Intent service = new Intent(this.service.getApplicationContext(), MusicPlayerService.class);
        service.setAction("com.cydelin.musicplayer.mp3player.action_stop");
        this.service.startService(service);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long newPosition) {
        // Remaining milliseconds are kept on the service so the view text, and any other reader,
        // use the current value.
        this.service.sleepTimerDuration = newPosition;
        // Show the remaining time
        if (this.service.sleepTimerView != null) {
            if (this.service.sleepTimerView != null) {
                this.service.sleepTimerView.setVisibility(View.VISIBLE);
                this.service.sleepTimerView.setText(this.service.getString(R.string.music_has_stop) + ": " + MediaUtilsKt.formatDurationLong(this.service.sleepTimerDuration));
            }
        }
    }

    public final MusicPlayerService service;
}
