/*
 * Handles moves of the second equalizer slider. The converted level labels title slot 1 and is
 * saved to the current preset's band2Level when a preset is set. It is then applied to band index
 * 1.
 */
package app.equalizer.dialog;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ui.ViewIds;

public final class Band2ChangeListener implements SeekBarEqualizer.OnLevelChangeListener {
	public final ActivityEqualizer activity;

	@Override
	public void onLevelChanged(int progress) {
		int v = activity.progressToLevel(progress);
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop))
			.setTitleAt(
				String.valueOf(v / 100) + "db",
				1
			);
		CustomPreset preset = activity.currentPreset;
		// With no current preset the band is still set, and only the stored copy is skipped.
		if (preset != null) {
			preset.band2Level = v;
		}
		activity.setBandLevel(1, v);
		activity.onBandLevelChanged();
	}

	public Band2ChangeListener(ActivityEqualizer activity) {
		this.activity = activity;
	}
}
