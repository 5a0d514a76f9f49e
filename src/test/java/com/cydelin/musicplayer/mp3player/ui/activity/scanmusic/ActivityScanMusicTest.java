/*
 * Checks the scan screen's skip-duration option end to end. The service and main screen start with
 * five test songs, all shorter than 5 s. A 40 s file is then added, the 30 s option is picked and
 * a scan is started while the main screen is paused. On resume only the long song is listed, and a
 * newly built scan screen still has 30 s checked, so the choice is kept.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.scanmusic;

import static app.music.sort.MainTabs.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.widget.RadioButton;

import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The test songs last under 5 s; a 40 s one, long_road, comes onto the storage while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScanMusicTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean checked(ActivityScanMusic screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void aScanWithASkipDurationHidesShorterSongs() throws Exception {
        TestBaseApplication.runService();
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Five songs before the long file is written, so any change after the scan comes from the
        // scan.
        assertEquals(5, main.get().fragmentSong.songAdapter.songs.size());
        TestBaseApplication.tone(new File(Environment.getExternalStorageDirectory(), "Music/long_road.wav"), 40);

        // Pausing main here and resuming it after the scan matches leaving for the scan screen and
        // coming back.
        main.pause();
        ActivityScanMusic screen = Robolectric.buildActivity(ActivityScanMusic.class).setup().get();
        // Zero seconds is the option checked before any choice is made.
        assertTrue(checked(screen, ViewIds.rd0s));
        screen.findViewById(ViewIds.rd30s).performClick();
        screen.findViewById(ViewIds.btnStartScan).performClick();
        main.resume();
        // The Songs page, where the app starts, lists again once the scan is done.
        assertEquals(Arrays.asList("long_road"), titles(main.get().fragmentSong.songAdapter.songs));
        // A new scan screen instance shows 30 s checked, so the choice outlives the screen that
        // made it.
        assertTrue(checked(Robolectric.buildActivity(ActivityScanMusic.class).setup().get(), ViewIds.rd30s));
    }
}
