/*
 * Builds the equalizer screen from stored state and connects each control to its own listener
 * object. Presets come from CustomPresetDao and fill a spinner, whose selection is restored from
 * the stored preset number. Each band slider reports to its own Band listener, and both switches
 * are set from the preferences before their listeners are attached. The save button opens a dialog
 * that lists the stored presets and creates new ones from the current slider positions. After a
 * save, the list is read again from the DAO and its last entry is selected.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.equalizer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;

import app.ads.AppPrefs;
import app.data.equalizer.CustomPresetDao;
import app.data.equalizer.EqualizerDatabaseHelper;
import app.equalizer.dialog.Band1ChangeListener;
import app.equalizer.dialog.Band2ChangeListener;
import app.equalizer.dialog.Band3ChangeListener;
import app.equalizer.dialog.Band4ChangeListener;
import app.equalizer.dialog.Band5ChangeListener;
import app.equalizer.dialog.BassVirtualizerSwitchListener;
import app.equalizer.dialog.DeletePresetAction;
import app.equalizer.dialog.DialogDismissListener;
import app.equalizer.dialog.EqualizerClickListener;
import app.equalizer.dialog.EqualizerSwitchListener;
import app.equalizer.dialog.PresetIndexUpdater;
import app.equalizer.dialog.PresetSelectedListener;
import app.ui.ViewIds;
import app.ui.adapter.EqualizerAdapter;
import app.ui.adapter.PresetSpinnerAdapter;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * The equalizer screen: five band sliders, the equalizer and the bass/virtualizer switches, and the
 * stored presets. What it changes is kept in the preferences and the presets table and sent to the
 * player service, which applies it.
 */
public final class ActivityEqualizer extends BaseActivity {
    /**
     * The array order is the band order: entry i here is levels[i] in savePreset and the i-th
     * level passed to CustomPreset.
     */
    public static final int[] SLIDERS = {ViewIds.slider1, ViewIds.slider2, ViewIds.slider3, ViewIds.slider4, ViewIds.slider5};
    /**
     * Filled lazily by findCachedViewById and null until the first lookup.
     */
    public HashMap<Integer, View> _$_findViewCache;
    /** Band levels in millibels: -1500 (bottom) to 1500 (top). */
    public int minLevel = -1500;
    /**
     * While this is null, onBandLevelChanged stores nothing, so band moves live only in the
     * sliders.
     */
    public CustomPreset currentPreset;
    /**
     * Holds the dialog last built by showPresetDialog; savePreset dismisses it, so savePreset
     * needs that dialog to exist.
     */
    public Dialog presetDialog;
    public CustomPresetDao equalizerDao;
    /** The presets the preset dialog lists; listEqualizer, the spinner's. */
    public ArrayList<CustomPreset> customPresets;
    public ArrayList<CustomPreset> listEqualizer;
    public PresetSpinnerAdapter spinnerAdapter;

    /**
     * Looks each id up once and then serves it from the map. A null result is stored, but get
     * returns null for it, so that id is looked up again on every call.
     */
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_equalizer);
        // addDefaultPreset runs before getAllPresets, so anything it adds is already in the list
        // the spinner shows.
        equalizerDao = new CustomPresetDao(new EqualizerDatabaseHelper(this));
        equalizerDao.addDefaultPreset();
        listEqualizer = equalizerDao.getAllPresets();
        spinnerAdapter = new PresetSpinnerAdapter(this, listEqualizer);
        Spinner spinner = (Spinner) findCachedViewById(ViewIds.spinner);
        spinner.setAdapter(spinnerAdapter);
        int presetNumber = AppPrefs.INSTANCE.getInt("com.cydelin.musicplayer.mp3player.preset_number");
        // Only an in-range stored index is applied: a stored 5 with four presets leaves the
        // spinner on its first entry.
        if (presetNumber < listEqualizer.size()) {
            spinner.setSelection(presetNumber);
        }
        // Attached after the stored selection is applied.
        spinner.setOnItemSelectedListener(new PresetSelectedListener(this));

        ((SeekBarEqualizer) findCachedViewById(ViewIds.slider1)).setOnLevelChangeListener(new Band1ChangeListener(this));
        ((SeekBarEqualizer) findCachedViewById(ViewIds.slider2)).setOnLevelChangeListener(new Band2ChangeListener(this));
        ((SeekBarEqualizer) findCachedViewById(ViewIds.slider3)).setOnLevelChangeListener(new Band3ChangeListener(this));
        ((SeekBarEqualizer) findCachedViewById(ViewIds.slider4)).setOnLevelChangeListener(new Band4ChangeListener(this));
        ((SeekBarEqualizer) findCachedViewById(ViewIds.slider5)).setOnLevelChangeListener(new Band5ChangeListener(this));

        // The switches show the stored state before their listeners are set, so opening sends nothing.
        boolean equalizerOn = AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.equalizer_status");
        ((CompoundButton) findCachedViewById(ViewIds.swEqualizer)).setChecked(equalizerOn);
        // When the stored state is off, this disables the bands, spinner and save button and shows
        // the cover view.
        setEqualizerEnabled(equalizerOn);
        ((CompoundButton) findCachedViewById(ViewIds.swEqualizer)).setOnCheckedChangeListener(new EqualizerSwitchListener(this));
        // The cover is visible only while the equalizer is off, so this click can only happen in
        // that state.
        findCachedViewById(ViewIds.viewEqualizer).setOnClickListener(new EqualizerClickListener(this));

        boolean bassOn = AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.bassboster_status");
        ((CompoundButton) findCachedViewById(ViewIds.swBass)).setChecked(bassOn);
        // The bass and virtualizer sliders follow the bass switch's stored state. They are not
        // touched by setEqualizerEnabled.
        findCachedViewById(ViewIds.bassSlider).setEnabled(bassOn);
        findCachedViewById(ViewIds.virtualSlider).setEnabled(bassOn);
        ((CompoundButton) findCachedViewById(ViewIds.swBass)).setOnCheckedChangeListener(new BassVirtualizerSwitchListener(this));

        // The dialog is rebuilt on every press, so it always lists the presets as currently
        // stored.
        findCachedViewById(ViewIds.btn_save_preset).setOnClickListener(v -> showPresetDialog());
    }

    /**
     * Progress runs from 0 upward and is shifted by minLevel: 0 gives -1500, 1500 gives 0 and 3000
     * gives 1500.
     */
    public int progressToLevel(int progress) {
        return progress + minLevel;
    }

    /**
     * This is the inverse of progressToLevel: level 600 gives progress 600 - (-1500) = 2100.
     */
    public static int levelToProgress(ActivityEqualizer activity, int level) {
        return level - activity.minLevel;
    }

    /** The service sets band (0 to 4) of the player's equalizer to level. */
    public void setBandLevel(int band, int level) {
        sendEqualizerChange(level, band);
    }

    /** A moved band is kept in the preset shown, so it comes back with it. */
    public void onBandLevelChanged() {
        // Writes the shown preset back through the DAO.
        if (currentPreset != null) {
            equalizerDao.updatePreset(currentPreset);
        }
    }

    /** Off: the bands and presets take no input and the cover over the bands turns it on when tapped. */
    public void setEqualizerEnabled(boolean enabled) {
        for (int id : SLIDERS) {
            findCachedViewById(id).setEnabled(enabled);
        }
        findCachedViewById(ViewIds.spinner).setEnabled(enabled);
        findCachedViewById(ViewIds.btn_save_preset).setEnabled(enabled);
        // GONE while enabled, so the cover cannot catch taps meant for the bands.
        findCachedViewById(ViewIds.viewEqualizer).setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public static void switchEqualizerControls(ActivityEqualizer activity) {
        CompoundButton equalizerSwitch = (CompoundButton) activity.findCachedViewById(ViewIds.swEqualizer);
        // setChecked fires the switch's OnCheckedChangeListener when the state changes, so this
        // toggle goes through EqualizerSwitchListener like a tap would.
        equalizerSwitch.setChecked(!equalizerSwitch.isChecked());
    }

    /**
     * Saves the bands under a new name, lists the stored presets (a tap chooses one, a button deletes
     * it) and closes.
     */
    public void showPresetDialog() {
        presetDialog = new Dialog(this);
        presetDialog.setContentView(R.layout.layout_dialog_preset);
        customPresets = equalizerDao.getAllPresets();
        // picked stays -1 until a row is tapped. An IntRef lets the row lambda, the delete action
        // and the dismiss listener share the same value.
        Ref.IntRef picked = new Ref.IntRef();
        picked.element = -1;
        PresetIndexUpdater pick = new PresetIndexUpdater(picked);
        RecyclerView list = presetDialog.findViewById(R.id.rv_equalizer);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row records its position and then dismisses the dialog, which lets the dismiss
        // listener move the spinner.
        list.setAdapter(new EqualizerAdapter(this, customPresets, position -> {
            pick.invoke(position);
            presetDialog.dismiss();
            return Unit.INSTANCE;
        }, new DeletePresetAction(this, picked)));
        // The empty-list text is set once, when the dialog opens.
        presetDialog.findViewById(R.id.tv_empty_preset).setVisibility(customPresets.isEmpty() ? View.VISIBLE : View.GONE);
        EditText name = presetDialog.findViewById(R.id.edt_name);
        // The name is read when Create is clicked, not when the dialog opens.
        presetDialog.findViewById(R.id.tv_create).setOnClickListener(v -> savePreset(name.getText().toString()));
        presetDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(this));
        presetDialog.setOnDismissListener(dialog -> {
            // The row position is used as a spinner index, which holds because both lists come
            // from getAllPresets.
            if (picked.element != -1) {
                ((Spinner) findCachedViewById(ViewIds.spinner)).setSelection(picked.element);
            }
        });
        presetDialog.show();
    }

    /** An empty name or one already stored is refused with a toast; else the new preset is chosen. */
    public void savePreset(String name) {
        // The name is not trimmed, so a name of only spaces passes this check.
        if (name.length() == 0) {
            showToastResource(R.string.empty_preset_name);
            return;
        }
        int[] levels = new int[SLIDERS.length];
        for (int i = 0; i < SLIDERS.length; i++) {
            // Each level is derived from its slider's current progress, e.g. progress 2100 gives
            // 600.
            levels[i] = progressToLevel(((SeekBarEqualizer) findCachedViewById(SLIDERS[i])).getProgress());
        }
        // When addPreset returns false, the toast shows and the dialog stays open so the name can
        // be edited.
        if (!equalizerDao.addPreset(new CustomPreset(name, levels[0], levels[1], levels[2], levels[3], levels[4]))) {
            showToastResource(R.string.duplicate_preset);
            return;
        }
        // A new adapter is built from a fresh read of the presets. Selecting size - 1 relies on
        // the new preset being last in that list.
        listEqualizer = equalizerDao.getAllPresets();
        spinnerAdapter = new PresetSpinnerAdapter(this, listEqualizer);
        ((Spinner) findCachedViewById(ViewIds.spinner)).setAdapter(spinnerAdapter);
        ((Spinner) findCachedViewById(ViewIds.spinner)).setSelection(listEqualizer.size() - 1);
        // The dialog closes only after a successful save.
        presetDialog.dismiss();
    }
}
