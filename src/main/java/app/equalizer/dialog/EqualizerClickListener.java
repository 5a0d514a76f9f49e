/*
 * Forwards every click to the activity's static switchEqualizerControls, passing the held
 * activity, whatever view the listener is attached to.
 */
package app.equalizer.dialog;

import android.view.View;

import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

public final class EqualizerClickListener implements View.OnClickListener {
	public final ActivityEqualizer activity;

	public EqualizerClickListener(ActivityEqualizer activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityEqualizer.switchEqualizerControls(activity);
	}

}
