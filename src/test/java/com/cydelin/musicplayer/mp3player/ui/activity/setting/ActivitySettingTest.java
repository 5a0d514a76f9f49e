/*
 * Robolectric tests that drive the settings screen through its rows, switches and dialogs, then
 * check the effects: the service or activity started next, the resource configuration, the default
 * locale and the outgoing mail intent. Persistence is checked by opening a second, fresh screen
 * and reading its views. The helpers look views up by id and cast them, so a wrong id fails with a
 * null or class-cast error rather than a failed assertion.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    /**
     * Its shadow records every service and activity started by any screen the test opens, and
     * getNext… removes them one at a time in start order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivitySetting open(Intent intent) {
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();
        // Runs everything posted to the main looper during setup, so the views hold their loaded
        // values before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean on(Activity screen, int id) {
        return ((Switch) screen.findViewById(id)).isChecked();
    }

    /** Taps the row, then the choice in the dialog it opens. */
    private static void choose(Activity screen, int row, int choice) {
        screen.findViewById(row).performClick();
        // Reads the latest dialog, so the row click must show its dialog at once; choice is an id
        // in that dialog's layout, not in the activity.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void eachSettingChangesWhatItNamesAndIsKeptAcrossStarts() {
        ActivitySetting screen = open(null);
        assertEquals("Normal", text(screen, ViewIds.tvFontSizeContent));
        // The headphone row toggles its switch, while the end-call switch is clicked directly;
        // both must read as on after the restart.
        screen.findViewById(ViewIds.headphoneView).performClick();
        screen.findViewById(ViewIds.swEndCall).performClick();
        choose(screen, ViewIds.shakeView, R.id.rdShakeTwo);
        // Picking shake option two starts a service with this action.
        assertEquals("ACTION_SHAKE", shadowOf(app).getNextStartedService().getAction());
        choose(screen, ViewIds.fontSizeView, R.id.rdExtraLarge);
        // Choosing a size closes its dialog straight away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Extra large is applied as a font scale of exactly 1.3 (delta 0).
        assertEquals(1.3f, screen.getResources().getConfiguration().fontScale, 0f);

        // A second screen has only the stored values, so these checks fail if a choice lived only
        // in the first screen's fields.
        ActivitySetting again = open(null);
        assertTrue(on(again, ViewIds.swHeadphone));
        assertTrue(on(again, ViewIds.swEndCall));
        // The lock-screen switch was never touched and stays off.
        assertFalse(on(again, ViewIds.swLockScreen));
        assertEquals("Large", text(again, ViewIds.tvFontSizeContent));
        again.findViewById(ViewIds.shakeView).performClick();
        // The shake dialog's radio group carries the id groupFontSize; it opens with the saved
        // choice checked.
        RadioGroup shake = ShadowDialog.getLatestDialog().findViewById(R.id.groupFontSize);
        assertEquals(R.id.rdShakeTwo, shake.getCheckedRadioButtonId());
    }

    @Test
    public void theLanguageChangesTheAppsLocale() {
        ActivitySetting screen = open(null);
        assertEquals("United States", text(screen, ViewIds.tvLanguageContent));
        screen.findViewById(ViewIds.languageSetting).performClick();
        // Lets the dialog's RecyclerView lay out, since findViewHolderForAdapterPosition gives
        // null for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(ViewIds.rvLanguage);
        assertEquals(7, rows.getAdapter().getItemCount());
        // Row 1 of the seven is the one expected to switch to Germany's locale.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Locale.GERMANY, Locale.getDefault());
        assertEquals(Locale.GERMANY, screen.getResources().getConfiguration().getLocales().get(0));
        // Changing the language finishes this screen and starts another; that started intent is
        // reused to open the next screen.
        assertTrue(screen.isFinishing());
        ActivitySetting again = open(shadowOf(app).getNextStartedActivity());
        assertEquals("Deutschland", text(again, ViewIds.tvLanguageContent));
    }

    @Test
    public void feedbackGoesOutByMailWithTheTypedText() {
        ActivitySetting screen = open(null);
        screen.findViewById(ViewIds.tvFeedback).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtFeedBack)).setText("More themes");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();

        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the mail
        // is read from that extra.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("More themes", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Sending also closes the feedback dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
