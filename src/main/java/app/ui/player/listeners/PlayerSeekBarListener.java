/*
 * Forwards seek bar moves made by the user to the music service, as a seek to the bar's progress
 * value. Progress set from code does nothing, nor do touch start and stop, and a null musicService
 * drops the seek.
 */
package app.ui.player.listeners;

import android.widget.SeekBar;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

public final class PlayerSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ActivityPlayer activity;

    public PlayerSeekBarListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            MusicPlayerService musicPlayerService = this.activity.musicService;
            if (musicPlayerService != null) {
                musicPlayerService.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
