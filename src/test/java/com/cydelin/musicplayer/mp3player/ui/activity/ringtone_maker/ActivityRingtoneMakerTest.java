/*
 * Robolectric tests drive the ringtone maker through its pager. page() writes the two-second Bell
 * Tone file, registers it with the media store, builds the activity and moves to a page, then
 * returns that page's list. sheet() opens the More sheet on the first row of that list and taps
 * one of its buttons. Every test starts with page(), since it sets the maker field that sheet()
 * and the assertions read. Results are checked through started intents, the content resolver,
 * system settings and the latest toast.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.ringtone_maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudioTest;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ringtone maker, with one ringtone made before: Bell Tone (2 s) in Ringtones/Example Ringtone. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRingtoneMakerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File ringtones = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    /**
     * The only entry the made page is expected to hold; page() writes it again on each call.
     */
    private final File made = new File(ringtones, "Example Ringtone/Bell Tone.wav");
    /**
     * Set only by page(), so it is null until page() has run and sheet() must come after it.
     */
    private ActivityRingtoneMaker maker;

    /** The list of a page: 0 all songs, 1 the ringtones made before. */
    private RecyclerView page(int index) throws Exception {
        // The file and its media-store scan both come before the activity is built.
        ActivityEditorAudioTest.tone(made, 2);
        MediaScannerConnection.scanFile(context, new String[]{made.getPath()}, null, null);
        maker = Robolectric.buildActivity(ActivityRingtoneMaker.class).setup().get();
        ((ViewPager) maker.findViewById(R.id.viewPagerRingtoneCutter)).setCurrentItem(index);
        // Runs the pending page switch and fragment work, so the page's view exists before
        // requireView, which throws if it does not.
        shadowOf(Looper.getMainLooper()).idle();
        return maker.pagerAdapter.getItem(index).requireView().findViewById(R.id.rvNewRingtone);
    }

    /**
     * Searches only the rows currently laid out and returns the child index, not an adapter
     * position, or -1 when no row has the title; with Bell Tone as the only row it returns 0.
     */
    private static int row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvTittle)).getText().toString().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps More on the made ringtone's row, then a button of the sheet that opens. */
    private void sheet(RecyclerView list, int button) {
        // Always row 0, because the made page holds a single entry in these tests.
        list.getChildAt(0).findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up in page 1's child fragment manager by its tag, so this works only
        // for lists on page 1.
        Fragment sheet = maker.pagerAdapter.getItem(1).getChildFragmentManager().findFragmentByTag("more_ringtone");
        sheet.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMadeRingtonesAreListedAndOneIsShared() throws Exception {
        RecyclerView list = page(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, row(list, "Bell Tone"));
        sheet(list, R.id.btnShareRingtone);
        // Sharing goes through a chooser, so the send intent is the one carried in EXTRA_INTENT of
        // the started intent.
        Intent send = shadowOf(maker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reading the shared stream through the resolver and matching its byte count to the file
        // shows the whole file is offered.
        try (InputStream shared = context.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(made.length(), shared.readAllBytes().length);
        }
    }

    @Test
    public void aMadeRingtoneIsSetAsTheDefault() throws Exception {
        sheet(page(1), R.id.btnSetRingtone);
        // BaseFragment copies it into Ringtones/ and sets the copy's media row.
        try (Cursor copy = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{new File(ringtones, "Bell Tone.wav").getPath()}, null)) {
            // The moveToFirst result is not checked, so if no copy row exists the getString call
            // below fails instead.
            copy.moveToFirst();
            // The ringtone setting is expected to hold the content URI built from the copy's row
            // id.
            assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, copy.getString(0)).toString(),
                    Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
        }
        assertEquals("Ringtone set\nSongs: Bell Tone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeletedRingtoneLeavesTheList() throws Exception {
        RecyclerView list = page(1);
        sheet(list, R.id.btnDeleteRingtone);
        // The system asks before it deletes; the user agrees.
        maker.onActivityResult(shadowOf(maker).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The list fetched before the delete is reused, so its adapter must update in place.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongTappedOnTheFirstPageOpensInTheEditor() throws Exception {
        RecyclerView list = page(0);
        list.getChildAt(row(list, "Morning Walk")).performClick();
        Intent editor = shadowOf(maker).getNextStartedActivity();
        assertEquals(ActivityEditorAudio.class.getName(), editor.getComponent().getClassName());
        // The editor gets the song's absolute path and its title as separate extras.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Music/morning_walk.wav").getPath(),
                editor.getStringExtra("path"));
        assertEquals("Morning Walk", editor.getStringExtra("title"));
    }
}
