/*
 * Moves the player service's progress bar to the media player's current position at a fixed
 * interval. Each run posts itself again on the progress bar after updateIntervalMs while playback
 * continues, so the loop ends once the player is gone, playback stops or the bar is cleared.
 */
package app.player.service.ui;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

/**
 * Handles periodic progress UI updates.
 */
public final class ProgressUpdater implements Runnable {
    public ProgressUpdater(PlaybackProgressController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final MusicPlayerService svc = this.owner.service;
        if (svc.mediaPlayer == null) {
            return;
        }
        // Exceptions are swallowed; one that comes after the repost leaves the loop running.
        try {
            if (!svc.isPlaying() || svc.progressBar == null) {
                return;
            }
            if (svc.progressBar != null) {
                svc.progressBar.postDelayed(this, svc.updateIntervalMs);
            }
            if (svc.mediaPlayer != null) {
                int nowTime = svc.mediaPlayer.getCurrentPosition();
                if (svc.progressBar != null) {
                    svc.progressBar.setProgress(nowTime);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final PlaybackProgressController owner;
}
