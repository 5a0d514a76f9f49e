/*
 * Follows the launch path from the splash screen. With storage access denied it goes to the
 * permission screen and the permission library's activity, then to the main screen on the songs
 * page; with shortcut extras it passes an album on to the song list, or opens the main screen on
 * the folder page. Robolectric records started activities without running them, so each step
 * builds the next activity from the recorded intent through next, which also checks the intent's
 * target class.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.plash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ads.AppPrefs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the launcher: the storage permission, the main screen, and the home-screen shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serviceAnswersBinding() {
        // The main screen binds to the service while starting up, so the service must be running
        // first.
        TestBaseApplication.runService();
    }

    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherAsksForStorageThenOpensTheSongsPage() {
        // With storage access denied, the splash screen sends the user to the permission screen
        // instead of the main one.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(ActivityPlash.class).setup();
        // The first launch records when the app was first opened.
        assertTrue(AppPrefs.getSharedPref().getLong("PREF_FIRST_TIME_OPEN", 0) > 0);

        ActivityPermission permission = Robolectric.buildActivity(ActivityPermission.class, next(ActivityPermission.class)).setup().get();
        assertEquals(app.getString(R.string.txt_per_1), ((TextView) permission.findViewById(R.id.tv_content)).getText().toString());
        permission.findViewById(R.id.btn_checkPermision).performClick();
        Intent ask = next(TedPermissionActivity.class);
        // The permission is granted before the library's activity is built, so that activity
        // reports success and the app carries on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(TedPermissionActivity.class, ask).setup();

        // Once access is granted, a stop action goes to the service before the main screen opens.
        assertEquals("com.cydelin.musicplayer.mp3player.action_stop", shadowOf(app).getNextStartedService().getAction());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next(ActivityMain.class)).setup().get();
        assertTrue(permission.isFinishing());
        // The songs page is pager item 2, and the bottom navigation and heading match it.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.nav_song, ((BottomNavigationView) main.findViewById(R.id.nav_Main)).getSelectedItemId());
        assertEquals(app.getString(R.string.title_songs), ((TextView) main.findViewById(R.id.tvTab)).getText().toString());
    }

    @Test
    public void shortcutExtrasOpenTheirList() {
        // The album shortcut's extras are handed on unchanged to the song list, which does its own
        // lookup.
        Robolectric.buildActivity(ActivityPlash.class, new Intent(app, ActivityPlash.class)
                .putExtra("SHORTCUT_ALBUM_ID", "5").putExtra("SHORTCUT_ALBUM_NAME", "Open Roads")).setup();
        Intent album = next(ActivityListSong.class);
        assertEquals("5", album.getStringExtra("SHORTCUT_ALBUM_ID"));
        assertEquals("Open Roads", album.getStringExtra("SHORTCUT_ALBUM_NAME"));
        long firstOpen = AppPrefs.getSharedPref().getLong("PREF_FIRST_TIME_OPEN", 0);

        String folder = new File(Environment.getExternalStorageDirectory(), "Music/Live").getPath();
        Robolectric.buildActivity(ActivityPlash.class, new Intent(app, ActivityPlash.class)
                .putExtra("SHORTCUT_FOLDER_PATH", folder)).setup();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next(ActivityMain.class)).setup().get();
        // The folder page is pager item 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.nav_folder, ((BottomNavigationView) main.findViewById(R.id.nav_Main)).getSelectedItemId());
        // A later launch keeps the first-open time already saved.
        assertEquals(firstOpen, AppPrefs.getSharedPref().getLong("PREF_FIRST_TIME_OPEN", 0));
    }
}
