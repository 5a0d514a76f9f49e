/*
 * Handles moves of the fourth equalizer slider. It converts the progress to a level, labels title
 * slot 3 and saves the level into band4Level when a preset is current. It then applies the level
 * to band index 3.
 */
package app.equalizer.dialog;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ui.ViewIds;

public final class Band4ChangeListener implements SeekBarEqualizer.OnLevelChangeListener {
	public final ActivityEqualizer activity;

	@Override
	public void onLevelChanged(int progress) {
		int v = activity.progressToLevel(progress);
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop))
			.setTitleAt(
				String.valueOf(v / 100) + "db",
				3
			);
		CustomPreset preset = activity.currentPreset;
		if (preset != null) {
			preset.band4Level = v;
		}
		// onBandLevelChanged runs only after both the preset field and band index 3 hold the new
		// level.
		activity.setBandLevel(3, v);
		activity.onBandLevelChanged();
	}

	public Band4ChangeListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

}
