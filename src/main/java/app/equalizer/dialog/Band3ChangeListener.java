/*
 * Handles moves of the third equalizer slider. It converts the progress to a level, shows it in
 * title slot 2 and copies it into band3Level of any current preset. It then applies the level to
 * band index 2.
 */
package app.equalizer.dialog;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ui.ViewIds;

public final class Band3ChangeListener implements SeekBarEqualizer.OnLevelChangeListener {
	public final ActivityEqualizer activity;

	@Override
	public void onLevelChanged(int progress) {
		// The label divides by 100 with truncation, so a level of 799 reads 7db rather than 8db.
		int v = activity.progressToLevel(progress);
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop))
			.setTitleAt(
				String.valueOf(v / 100) + "db",
				2
			);
		CustomPreset preset = activity.currentPreset;
		if (preset != null) {
			preset.band3Level = v;
		}
		activity.setBandLevel(2, v);
		activity.onBandLevelChanged();
	}

	public Band3ChangeListener(ActivityEqualizer activity) {
		this.activity = activity;
	}
}
