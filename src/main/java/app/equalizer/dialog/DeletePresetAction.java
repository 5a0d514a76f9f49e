/*
 * Deletes the custom preset at a given position. It clears the shared index to -1 and removes the
 * rows that match the preset's name from the database. It also removes the preset from the
 * in-memory list, then reloads all presets and rebuilds the spinner with a fresh adapter and
 * selection listener.
 */
package app.equalizer.dialog;

import android.widget.Spinner;

import app.ui.ViewIds;
import app.ui.adapter.PresetSpinnerAdapter;
import app.data.equalizer.CustomPresetDao;

import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeletePresetAction extends Lambda<Unit> implements Function1<Integer, Unit> {
	public final ActivityEqualizer activity;
	public final Ref.IntRef presetIndexRef;

	@Override
	public Unit invoke(Integer p) {
		int position = p.intValue();
		// The shared index is reset to -1 whichever position is being deleted.
		presetIndexRef.element = -1;
		// The name is read before the list entry is removed, because the database delete is keyed
		// on it.
		String name = activity.customPresets.get(position).name;
		// Remove the stored preset, then rebuild the spinner from the database.
		CustomPresetDao dao = activity.equalizerDao;
		// A writable database is fetched into the DAO right before the delete.
		dao.database = dao.helper.getWritableDatabase();
		// Rows are matched by name, so every row with that name is removed.
		dao.database.delete("TABLE_MAME", "CL_NAME = ?", new String[]{name});
		activity.customPresets.remove(position);
		activity.listEqualizer = activity.equalizerDao
			.getAllPresets();

		// The adapter is built over the reloaded list, and the spinner then selects its last
		// entry, for example index 3 when four presets remain.
		activity.spinnerAdapter = new PresetSpinnerAdapter(
			activity,
			activity.listEqualizer
		);

		((Spinner) activity.findCachedViewById(ViewIds.spinner))
			.setAdapter(activity.spinnerAdapter);
		((Spinner) activity.findCachedViewById(ViewIds.spinner))
			.setOnItemSelectedListener(new PresetSelectedListener(activity));

		((Spinner) activity.findCachedViewById(ViewIds.spinner))
			.setSelection(activity.listEqualizer.size() - 1);
		return Unit.INSTANCE;
	}

	public DeletePresetAction(ActivityEqualizer activity, Ref.IntRef presetIndexRef) {
		super(1);
		this.activity = activity;
		this.presetIndexRef = presetIndexRef;
	}

}
