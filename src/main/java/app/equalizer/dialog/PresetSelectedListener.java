/*
 * Applies a preset chosen in the spinner. The preset at that position becomes the activity's
 * current one, and each of the five sliders and title slots is set from its band level. The
 * position is then saved as a preference and sent as an int action.
 */
package app.equalizer.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.ui.ViewIds;
import app.ads.AppPrefs;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

public final class PresetSelectedListener implements AdapterView.OnItemSelectedListener {
	public final ActivityEqualizer activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes listEqualizer, the list the spinner adapter is built on. The cast throws
		// ClassCastException if an element is not a CustomPreset.
		CustomPreset customPreset = (CustomPreset) activity.listEqualizer.get(pos);
		// currentPreset is switched first, because the band listeners write slider levels into
		// whichever preset it holds. Labels use the same truncating division by 100, so 1200 shows
		// as 12db.
		activity.currentPreset = customPreset;

		((SeekBarEqualizer) activity.findCachedViewById(ViewIds.slider1))
			.setProgress(ActivityEqualizer.levelToProgress(activity, customPreset.band1Level));
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop)).setTitleAt(
			String.valueOf(customPreset.band1Level / 100) + "db",
			0
		);

		((SeekBarEqualizer) activity.findCachedViewById(ViewIds.slider2))
			.setProgress(ActivityEqualizer.levelToProgress(activity, customPreset.band2Level));
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop)).setTitleAt(
			String.valueOf(customPreset.band2Level / 100) + "db",
			1
		);

		((SeekBarEqualizer) activity.findCachedViewById(ViewIds.slider3))
			.setProgress(ActivityEqualizer.levelToProgress(activity, customPreset.band3Level));
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop)).setTitleAt(
			String.valueOf(customPreset.band3Level / 100) + "db",
			2
		);

		((SeekBarEqualizer) activity.findCachedViewById(ViewIds.slider4))
			.setProgress(ActivityEqualizer.levelToProgress(activity, customPreset.band4Level));
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop)).setTitleAt(
			String.valueOf(customPreset.band4Level / 100) + "db",
			3
		);

		((SeekBarEqualizer) activity.findCachedViewById(ViewIds.slider5))
			.setProgress(ActivityEqualizer.levelToProgress(activity, customPreset.band5Level));
		((TitleBarEqualizer) activity.findCachedViewById(ViewIds.titleTop)).setTitleAt(
			String.valueOf(customPreset.band5Level / 100) + "db",
			4
		);

		// The position, not the preset name, is persisted and broadcast, so it only matches a
		// preset while the list order is unchanged.
		AppPrefs.putInt(
			"com.cydelin.musicplayer.mp3player.preset_number",
			pos
		);

		activity.sendIntAction(
			"com.cydelin.musicplayer.mp3player.action_change_preset_equalizer",
			pos
		);
	}

	public PresetSelectedListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

	/**
	 * Clearing the selection changes nothing, and the last chosen preset stays current.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
