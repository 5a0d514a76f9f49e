/*
 * Checks how the first page of the permission screen, a BaseFragment, handles results that come
 * back from system screens: a ringtone waiting on the settings screen, a finished media scan of a
 * ringtone copy, and a delete confirmation. Setup denies storage writing and grants settings
 * writing before the screen is built. Each test then judges the outcome by toast count or by the
 * latest toast text.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;

import app.library.query.SongLoader;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** BaseFragment's return from the system screens, on the permission page (one of its fragments). */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityPermission> screen;
    private BaseFragment page;

    @Before
    public void open() {
        // The permissions are set before setup() so the page sees them while it is being created.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        screen = Robolectric.buildActivity(ActivityPermission.class).setup();
        // Pager item 0 is taken as the page; the cast fails the test if it is not a BaseFragment.
        page = (BaseFragment) screen.get().pagerAdapter.getItem(0);
    }

    private Song firstSong() {
        // Loads the songs under Music/ synchronously and takes the first; the callback stays empty
        // because loadInBackground returns the list directly.
        return new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), songs -> { })
                .loadInBackground().get(0);
    }

    @Test
    public void aRingtoneSetOnReturnFromTheSettingsScreenIsSetOnce() {
        page.pendingRingtoneSong = firstSong();
        // To the fragment, a pause then resume is a return from the settings screen. That return
        // must use up the pending song, so the second return below adds no toast.
        screen.pause().resume();
        assertNull(page.pendingRingtoneSong);
        int toasts = ShadowToast.shownToastCount();
        screen.pause().resume();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedScanOfTheCopyLeavesTheRingtoneAndTellsNoSuccess() {
        Uri ringtone = Uri.parse("content://media/external/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
        int toasts = ShadowToast.shownToastCount();
        // A null uri is a scan that produced no media row; the listener must leave the default
        // ringtone unchanged and show no toast.
        new FragmentRingtoneListener(page, firstSong()).onScanCompleted("/sdcard/Ringtones/bell.wav", null);
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aConfirmedDeleteWithoutAPendingSongOnlyTellsIt() {
        // A null data intent with no pending song still gives the delete_success toast.
        page.onActivityResult(page.deleteRequestCode, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }
}
