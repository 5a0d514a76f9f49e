/*
 * Seeks the player when the user drags the circular seek bar. Touch start and touch stop are
 * ignored.
 */
package app.garbevik.touch;

import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/** Forwards user changes of the circular seek bar to the player. */
public final class SeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener {

  public final ActivityGarbeVik activity;

  public SeekBarListener(ActivityGarbeVik activity) {
    this.activity = activity;
  }

  @Override
  public void onStopTrackingTouch(CircularSeekBar seekBar) {}

  @Override
  public void onStartTrackingTouch(CircularSeekBar seekBar) {}

  @Override
  public void onProgressChanged(CircularSeekBar seekBar, float progress, boolean fromUser) {
    // Changes made in code have fromUser false and are skipped, so they never seek. The float
    // progress is truncated, e.g. 1234.9 becomes 1234.
    if (fromUser && activity.musicService != null) {
      activity.musicService.seekTo((int) progress);
    }
  }
}
