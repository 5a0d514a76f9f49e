/*
 * Propagates the equalizer switch state three ways. It saves the state as a preference and sends
 * it as a boolean action under the same key. It then passes the state to setEqualizerEnabled on
 * the activity.
 */
package app.equalizer.dialog;

import android.widget.CompoundButton;

import app.ads.AppPrefs;

import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final ActivityEqualizer activity;

	public EqualizerSwitchListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		AppPrefs.putBoolean(
				"com.cydelin.musicplayer.mp3player.equalizer_status", checked
		);
		activity.sendBooleanAction("com.cydelin.musicplayer.mp3player.equalizer_status", checked);
		activity.setEqualizerEnabled(checked);
	}
}
