/*
 * Handles moves of the fifth equalizer slider. It converts the progress to a level, shows it in
 * title slot 4 and stores it in band5Level of any current preset. It then sets band index 4.
 */
package app.equalizer.dialog;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ui.ViewIds;

public final class Band5ChangeListener implements SeekBarEqualizer.OnLevelChangeListener {
	public final ActivityEqualizer activity;

	@Override
	public void onLevelChanged(int progress) {
		int v = activity.progressToLevel(progress);
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop))
			.setTitleAt(
				String.valueOf(v / 100) + "db",
				4
			);
		CustomPreset preset = activity.currentPreset;
		if (preset != null) {
			preset.band5Level = v;
		}
		// Band indices start at zero, so the fifth slider drives index 4 while its preset field is
		// band5Level.
		activity.setBandLevel(4, v);
		activity.onBandLevelChanged();
	}

	public Band5ChangeListener(ActivityEqualizer activity) {
		this.activity = activity;
	}
}
