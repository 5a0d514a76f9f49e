/*
 * Checks the lock screen shown over a playing music service. @Before starts the service, loads the
 * test songs from the Music folder and plays the third one. Screens send their commands as
 * started-service intents, which Robolectric only records, so deliver hands them to onStartCommand
 * itself. idle moves the main looper's clock forward so delayed UI updates run. Settings chosen
 * through the screen's menu are then checked again on a reopened activity.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.garbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;
import app.library.query.SongLoader;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lock screen over a playing service: Morning Walk (4.25 s, Anna Berg) of Bell, Harbor Lights, Morning Walk, Night Drive, untitled_memo. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGarbeVikTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicPlayerService service;

    @Before
    public void playMorningWalk() {
        service = TestBaseApplication.runService();
        // loadInBackground is called directly on the test thread; the callback does nothing.
        ArrayList<Song> songs = new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), s -> { })
                .loadInBackground();
        service.songs = songs;
        // Index 2 is Morning Walk.
        service.songPosn = 2;
        service.playSong();
        idle(0);
    }

    private static void idle(long ms) {
        // Moves the fake clock and runs every main-thread task due by then, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ActivityGarbeVik open() {
        ActivityGarbeVik screen = Robolectric.buildActivity(ActivityGarbeVik.class).setup().get();
        idle(0);
        return screen;
    }

    /** Hands the actions the screen sent to the service, as the platform would, and lets a second pass. */
    private void deliver() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Flags 0 and start id 1 are passed for every intent; the screen reacts only after the
            // service has handled it.
            service.onStartCommand(intent, 0, 1);
        }
        idle(1000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int image(Activity screen, int id) {
        Drawable drawable = ((ImageView) screen.findViewById(id)).getDrawable();
        // 0 when no drawable is set; otherwise the resource id the drawable was created from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The text is now, or a moment ago, in this pattern. */
    private static void assertTime(String pattern, long before, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String now = format.format(new Date());
        // Either the current or the earlier minute passes, so a clock change between opening and
        // checking doesn't fail the test. For example, opened at 10:59:59.9 and checked at
        // 11:00:00.1, "10:59 AM" still matches format(before).
        assertTrue(text + " at " + now, text.equals(now) || text.equals(format.format(new Date(before))));
    }

    private static void menu(ActivityGarbeVik screen, int item) {
        screen.findViewById(R.id.btnMoreLockScreen).performClick();
        // Runs the menu item by id, not by tapping a shown popup.
        screen.popupMenu.getMenu().performIdentifierAction(item, 0);
        idle(0);
    }

    private static void choose(ActivityGarbeVik screen, int item, int radio) {
        menu(screen, item);
        ShadowDialog.getLatestDialog().findViewById(radio).performClick();
        idle(0);
    }

    private static void drag(View view, float by) {
        // A horizontal drag from x 10 to 10 + by at fixed height. The one-second idle lets a
        // spring-back or finish animation complete.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + by, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + by, 30, 0));
        idle(1000);
    }

    @Test
    public void screenOffWhilePlayingShowsItOverTheKeyguardOnlyWhenTheSettingIsOn() {
        // With the lock-screen setting unset, screen off starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());

        AppPrefs.putBoolean("PREF_LOCK_SCREEN", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityGarbeVik.class.getName(), started.getComponent().getClassName());
        // The started activity is flagged to show over the keyguard.
        assertTrue(shadowOf(Robolectric.buildActivity(ActivityGarbeVik.class, started).setup().get()).getShowWhenLocked());
    }

    @Test
    public void showsTheTimeIn12HoursAndTheDate() {
        long before = System.currentTimeMillis();
        ActivityGarbeVik screen = open();
        // "hh:mm a" is a 12-hour clock with an AM/PM marker; the date has a full weekday and month
        // name.
        assertTime("hh:mm a", before, text(screen, R.id.digitalClock));
        assertTime("EEEE, d MMMM", before, text(screen, R.id.tvDate));
    }

    @Test
    public void playPauseNextAndPreviousDriveTheService() {
        ActivityGarbeVik screen = open();
        assertEquals("Morning Walk", text(screen, R.id.tvNameSong));
        assertEquals("Anna Berg", text(screen, R.id.tvArtist));
        assertEquals(R.drawable.ic_pause_small, image(screen, R.id.btnPlayPause));

        screen.findViewById(R.id.btnPlayPause).performClick();
        // Without deliver the service never sees the pause, and the icon would not change.
        deliver();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_play_small, image(screen, R.id.btnPlayPause));
        screen.findViewById(R.id.btnPlayPause).performClick();
        deliver();
        assertTrue(service.isPlaying());

        screen.findViewById(R.id.btnNext).performClick();
        deliver();
        // Next moves to index 3, Night Drive; previous returns to index 2.
        assertEquals("Night Drive", text(screen, R.id.tvNameSong));
        screen.findViewById(R.id.btnPrive).performClick();
        deliver();
        assertEquals("Morning Walk", text(screen, R.id.tvNameSong));
    }

    @Test
    public void touchingThreeOClockOnTheCircleSeeksToAQuarterOfTheSong() {
        ActivityGarbeVik screen = open();
        CircularSeekBar bar = screen.findViewById(R.id.seekBarLock);
        // Morning Walk lasts 4.25 s, so the circle's max is 4250 ms.
        assertEquals(4250, bar.getMax(), 1);

        // The right edge at mid-height is three o'clock, a quarter turn from the top. That gives
        // 4250 / 4 = 1062.5 ms, hence 1062 within 20.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f, 0));
        idle(0);
        assertEquals(1062, service.mediaPlayer.getCurrentPosition(), 20);
    }

    @Test
    public void aShortSlideSpringsBackAndOnePastTheMiddleUnlocks() {
        ActivityGarbeVik screen = open();
        View root = screen.findViewById(R.id.rootLock);
        drag(root, 100);
        assertFalse(screen.isFinishing());
        // A 100-pixel slide leaves the screen open and returns the root to translation 0, while
        // 250 finishes it.
        assertEquals(0, root.getTranslationX(), 0.5);

        drag(root, 250);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timeFormatAndBackgroundAreKeptAcrossStartsAndTheScreenTurnsOff() {
        ActivityGarbeVik screen = open();
        // The theme's resource id, which the themed background image must match.
        int theme = ThemeUtilsKt.getCurrentTheme(screen);
        long before = System.currentTimeMillis();
        choose(screen, R.id.menuTimeFormat, R.id.rdFormat24h);
        assertTime("HH:mm", before, text(screen, R.id.digitalClock));
        // the time format leaves the background (the song's cover) alone
        assertNotEquals(theme, image(screen, R.id.imgBGLockScreen));
        choose(screen, R.id.menuBackgroundLockScreen, R.id.rdTheme);
        assertEquals(theme, image(screen, R.id.imgBGLockScreen));
        // Finishing and reopening checks that both choices were stored, not just applied to the
        // open screen.
        screen.finish();

        ActivityGarbeVik again = open();
        assertTime("HH:mm", before, text(again, R.id.digitalClock));
        assertEquals(theme, image(again, R.id.imgBGLockScreen));
        menu(again, R.id.menuBackgroundLockScreen);
        // The background dialog opens with the stored choice already checked.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdTheme)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        // Set on first, so the test sees the confirm button clear it.
        AppPrefs.putBoolean("PREF_LOCK_SCREEN", true);
        menu(again, R.id.menuOffLockScreen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(AppPrefs.INSTANCE.getBoolean("PREF_LOCK_SCREEN"));
        assertTrue(again.isFinishing());
    }
}
