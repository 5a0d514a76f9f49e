/*
 * Handles moves of the first equalizer slider. It turns the progress into a level and shows that
 * level in title slot 0. It stores the level in the current preset when one exists, then applies
 * it to band 0.
 */
package app.equalizer.dialog;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ui.ViewIds;

public final class Band1ChangeListener implements SeekBarEqualizer.OnLevelChangeListener {
	public final ActivityEqualizer activity;

	@Override
	public void onLevelChanged(int progress) {
		// The label uses integer division by 100, which truncates toward zero, so 1550 shows as
		// 15db and -250 shows as -2db.
		int v = activity.progressToLevel(progress);
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop))
			.setTitleAt(
				String.valueOf(v / 100) + "db",
				0
			);
		CustomPreset preset = activity.currentPreset;
		if (preset != null) {
			preset.band1Level = v;
		}
		activity.setBandLevel(0, v);
		activity.onBandLevelChanged();
	}

	public Band1ChangeListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

}
