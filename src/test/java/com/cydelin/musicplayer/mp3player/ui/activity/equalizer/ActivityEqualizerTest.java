/*
 * Exercises the equalizer screen and checks three outputs: shared preferences, the presets table
 * and the intents started as services. Each test opens a fresh activity, acts on switches, band
 * sliders, the preset spinner or the save-preset dialog, then reads those outputs. sent drains the
 * started-service queue, so each call also clears what came before. Calling open twice stands in
 * for a restart that must restore stored state.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.widget.SeekBarEqualizer;
import com.cydelin.musicplayer.mp3player.widget.TitleBarEqualizer;

import app.ads.AppPrefs;
import app.data.equalizer.CustomPresetDao;
import app.data.equalizer.EqualizerDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The equalizer screen: what it stores (preferences, presets table) and sends to the player service. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEqualizerTest {
    static final String P = "com.cydelin.musicplayer.mp3player.";
    /**
     * Each of these strings serves as a preference key, an intent action and the extra key that
     * carries the value.
     */
    static final String EQ = P + "equalizer_status", BASS = P + "bassboster_status", VIRTUAL = P + "virtualizer_status";
    static final String PRESET = P + "action_change_preset_equalizer", BAND = P + "equalizer_slider_change";

    /** Robolectric's spinner tells its listener at once, even of position -1; a phone's tells it after layout. */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinner() {
        // Cleared so that later tests in the same run get Robolectric's default spinner behaviour
        // again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static ActivityEqualizer open() {
        return Robolectric.buildActivity(ActivityEqualizer.class).setup().get();
    }

    static SharedPreferences prefs() {
        return AppPrefs.getSharedPref();
    }

    static CustomPresetDao dao() {
        // A new helper on each call, so every check reads the table as it stands after the screen
        // acted.
        return new CustomPresetDao(new EqualizerDatabaseHelper(RuntimeEnvironment.getApplication()));
    }

    /** The service intents of one action started since the last call. */
    static List<Intent> sent(String action) {
        // Idling first lets work posted to the main thread start its services before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> intents = new ArrayList<>();
        // Every queued intent is taken off, including those of other actions, which are thrown
        // away. For example, sent(VIRTUAL) in the bass test also removes the bass-on intent, so
        // the later sent(BASS) sees only the off one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) {
                intents.add(i);
            }
        }
        return intents;
    }

    static void touchTop(View slider) {
        // A press at the top edge, mid-width; the tests expect it to give level 1500, which is
        // shown as "15db".
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 0, 0));
    }

    static ActivityEqualizer presetDialog(ActivityEqualizer activity) {
        activity.findViewById(R.id.btn_save_preset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void deleteRow(ActivityEqualizer activity, int row) {
        RecyclerView list = activity.presetDialog.findViewById(R.id.rv_equalizer);
        // The row's view holder must be bound, which holds for the first rows the tests use.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void equalizerTurnsOnFromTheCoverAndOffFromTheSwitch() {
        ActivityEqualizer activity = open();
        View band = activity.findViewById(R.id.slider3);
        // With no equalizer status stored, the bands start disabled.
        assertFalse(band.isEnabled());

        activity.findViewById(R.id.viewEqualizer).performClick();
        assertTrue(((CompoundButton) activity.findViewById(R.id.swEqualizer)).isChecked());
        assertTrue(band.isEnabled());
        assertTrue(prefs().getBoolean(EQ, false));
        assertTrue(sent(EQ).get(0).getBooleanExtra(EQ, false));

        activity.findViewById(R.id.swEqualizer).performClick();
        assertFalse(band.isEnabled());
        assertFalse(prefs().getBoolean(EQ, true));
        assertFalse(sent(EQ).get(0).getBooleanExtra(EQ, true));
    }

    @Test
    public void eachBandSendsItsLevelShowsItAndKeepsItInThePreset() {
        // Stored before opening so the bands are enabled from the start.
        AppPrefs.putBoolean(EQ, true);
        ActivityEqualizer activity = open();
        // Clears the intents sent while opening, so each get(0) below is the one caused by the
        // touch.
        sent(BAND);
        for (int band = 0; band < 5; band++) {
            touchTop(activity.findViewById(ActivityEqualizer.SLIDERS[band]));
            Intent intent = sent(BAND).get(0);
            assertEquals(1500, intent.getIntExtra(BAND, 0));
            // The slider_values extra carries the band index, not a level.
            assertEquals(band, intent.getIntExtra(P + "equalizer_slider_values", -1));
            assertEquals("15db", ((TitleBarEqualizer) activity.findViewById(R.id.titleTop)).getListTitle()[band]);
        }
        // One preset row exists after opening, and band moves are written into it.
        CustomPreset custom = dao().getAllPresets().get(0);
        assertEquals(1500, custom.band1Level);
        assertEquals(1500, custom.band5Level);
    }

    @Test
    public void aChosenPresetMovesTheBandsAndIsKeptAcrossStarts() {
        dao().addDefaultPreset();
        // Two presets in the table before opening, so the spinner has positions 0 and 1.
        dao().addPreset(new CustomPreset("Rock", 500, 300, -200, 400, 1000));
        ActivityEqualizer activity = open();
        sent(PRESET);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        assertEquals(1, sent(PRESET).get(0).getIntExtra(PRESET, -1));
        assertEquals(2000, ((SeekBarEqualizer) activity.findViewById(R.id.slider1)).getProgress());
        // The chosen index is stored, and the second open restores the spinner and sliders from
        // it.
        assertEquals(1, prefs().getInt(P + "preset_number", 0));

        ActivityEqualizer again = open();
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(2500, ((SeekBarEqualizer) again.findViewById(R.id.slider5)).getProgress());
    }

    @Test
    public void aSavedPresetIsChosenAndCanBeDeleted() {
        AppPrefs.putBoolean(EQ, true);
        ActivityEqualizer activity = open();
        // Band 2 is set to 1500 before saving, so the new preset must carry it.
        touchTop(activity.findViewById(R.id.slider2));
        presetDialog(activity);
        ((EditText) activity.presetDialog.findViewById(R.id.edt_name)).setText("Mine");
        // A valid name saves the preset as row 1, closes the dialog and selects the new preset in
        // the spinner.
        activity.presetDialog.findViewById(R.id.tv_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.presetDialog.isShowing());
        assertEquals("Mine", dao().getAllPresets().get(1).name);
        assertEquals(1500, dao().getAllPresets().get(1).band2Level);
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());

        // Deleting row 1 leaves the first preset, and the spinner drops to one entry.
        deleteRow(presetDialog(activity), 1);
        assertEquals(1, dao().getAllPresets().size());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getCount());
    }

    @Test
    public void oneSwitchTurnsBassBoostAndVirtualizerOnAndOff() {
        ActivityEqualizer activity = open();
        // A single switch turns on both bass boost and the virtualizer, in preferences and on
        // their sliders.
        activity.findViewById(R.id.swBass).performClick();
        assertTrue(activity.findViewById(R.id.bassSlider).isEnabled());
        assertTrue(activity.findViewById(R.id.virtualSlider).isEnabled());
        assertTrue(prefs().getBoolean(BASS, false));
        assertTrue(prefs().getBoolean(VIRTUAL, false));
        assertTrue(sent(VIRTUAL).get(0).getBooleanExtra(VIRTUAL, false));

        activity.findViewById(R.id.swBass).performClick();
        assertFalse(activity.findViewById(R.id.bassSlider).isEnabled());
        assertFalse(prefs().getBoolean(BASS, true));
        assertFalse(sent(BASS).get(0).getBooleanExtra(BASS, true));
    }

    @Test
    public void deletingTheLastPresetLeavesNoneSelectedAndBandsStillMove() {
        AppPrefs.putBoolean(EQ, true);
        ActivityEqualizer activity = open();
        // Row 0 is the only preset, so the spinner ends empty with no selection.
        deleteRow(presetDialog(activity), 0);
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(0, spinner.getCount());
        assertEquals(Spinner.INVALID_POSITION, spinner.getSelectedItemPosition());

        // the deleted preset is not written back when a band moves
        sent(BAND);
        touchTop(activity.findViewById(R.id.slider1));
        assertEquals(1500, sent(BAND).get(0).getIntExtra(BAND, 0));
        assertTrue(dao().getAllPresets().isEmpty());
    }

    @Test
    public void anEmptyOrTakenPresetNameIsRefused() {
        ActivityEqualizer activity = presetDialog(open());
        // No name typed: a toast is shown and nothing is stored.
        activity.presetDialog.findViewById(R.id.tv_create).performClick();
        assertEquals(activity.getString(R.string.empty_preset_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.presetDialog.findViewById(R.id.edt_name)).setText("Custom");
        activity.presetDialog.findViewById(R.id.tv_create).performClick();
        assertEquals(activity.getString(R.string.duplicate_preset), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.presetDialog.isShowing());
        assertEquals(1, dao().getAllPresets().size());
    }
}
