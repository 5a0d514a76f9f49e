/*
 * Ties one switch to both the bass and virtualizer controls. Toggling it enables or disables both
 * sliders and saves both statuses under separate preference keys. Each status is then sent as a
 * boolean action through the activity, so this listener keeps the two effects on one shared on/off
 * state.
 */
package app.equalizer.dialog;

import android.widget.CompoundButton;

import app.ui.ViewIds;
import app.ads.AppPrefs;

import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

public final class BassVirtualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final ActivityEqualizer activity;

	public BassVirtualizerSwitchListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		activity.findCachedViewById(ViewIds.bassSlider).setEnabled(checked);
		activity.findCachedViewById(ViewIds.virtualSlider).setEnabled(checked);

		AppPrefs.putBoolean(
				"com.cydelin.musicplayer.mp3player.bassboster_status",
				checked
		);
		AppPrefs.putBoolean(
				"com.cydelin.musicplayer.mp3player.virtualizer_status",
				checked
		);

		activity.sendBooleanAction("com.cydelin.musicplayer.mp3player.bassboster_status", checked);
		activity.sendBooleanAction("com.cydelin.musicplayer.mp3player.virtualizer_status", checked);
	}


}
