/*
 * Exercises the main screen while a playback service runs: bottom navigation kept in step with the
 * pager, side menu entries, the sleep timer dialog, the mini player, the exit paths of back, and
 * font and language change events. Before builds and resumes a fresh ActivityMain and drains the
 * looper, and After removes sticky EventBus events so a font change posted in one test is not
 * replayed to the next screen. Robolectric records service start intents without running them, so
 * started and deliver take the next intent that carries an action and pass it to onStartCommand,
 * then drain the looper so the screen's callbacks run.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppPrefs;
import app.event.FontChangeEvent;
import app.event.LanguageChangeEvent;
import app.library.query.SongLoader;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;
import com.cydelin.musicplayer.mp3player.ui.activity.ringtone_maker.ActivityRingtoneMaker;
import com.cydelin.musicplayer.mp3player.ui.activity.scanmusic.ActivityScanMusic;
import com.cydelin.musicplayer.mp3player.ui.activity.theme.ActivityThemes;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen with the playback service bound: pages, side menu, sleep timer, mini player, back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicPlayerService service;
    private ActivityMain main;

    @Before
    public void open() {
        service = TestBaseApplication.runService();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
    }

    @After
    public void close() {
        // A sticky event stays posted and would reach every screen that registers later, including
        // those in other tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The next intent that starts the service with an action (binding records one without). */
    private Intent started() {
        Intent intent;
        // Binding records intents with a null action, and those are skipped; if no start with an
        // action is queued, the null returned ends the loop with a NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent.getAction() == null);
        return intent;
    }

    /** Hands the service the intent the screen started it with. */
    private void deliver() {
        // Passes the intent as one start with startId 1 and no flags.
        service.onStartCommand(started(), 0, 1);
        idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps a row of a list, laid out tall enough to hold every row. */
    private static void tapRow(RecyclerView list, int row) {
        // Robolectric gives the list no real size, so it is measured and laid out 600 by 5000
        // pixels; that way every row has a view holder and later rows do not come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void pagesFollowTheNavigationAndTheSwipe() {
        BottomNavigationView nav = view(R.id.nav_Main);
        ViewPager pager = view(R.id.viewPager);
        nav.findViewById(R.id.nav_album).performClick();
        idle();
        // The album page is pager item 0 and sets the heading.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(app.getString(R.string.title_album), text(R.id.tvTab));

        // Swiping to item 4 must select the playlist tab, so the link works both ways.
        pager.setCurrentItem(4, true);
        idle();
        assertEquals(R.id.nav_playlist, nav.getSelectedItemId());
        assertEquals(app.getString(R.string.title_playlist), text(R.id.tvTab));
    }

    @Test
    public void sideMenuEntriesOpenWhatTheyName() {
        view(R.id.btnMoreMain).performClick();
        DrawerLayout drawer = view(R.id.drawer_layout);
        // The drawer slides open over time; idling a second runs its animation, and computeScroll
        // gives the last frame that settles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the slide
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView menu = view(R.id.rvMenu);
        // Rows 0 to 4 each open a screen, except row 1, which shows the sleep timer dialog tested
        // separately.
        Class<?>[] screens = {ActivityRingtoneMaker.class, null, ActivityScanMusic.class, ActivityThemes.class, ActivityEqualizer.class};
        for (int row = 0; row < screens.length; row++) {
            if (screens[row] != null) {
                tapRow(menu, row);
                assertEquals(screens[row].getName(), next().getComponent().getClassName());
            }
        }
        tapRow(menu, 5);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        tapRow(menu, 6);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        tapRow(menu, 7);
        assertEquals("market://search?q=pub:Sample Apps", next().getDataString());
        tapRow(menu, 8);
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        // Opening the store page from the rate row records that the user rated, and the last row
        // depends on that flag.
        assertTrue(AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate"));
        // rated: the last row goes straight to the exit dialog
        tapRow(menu, 9);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).isShown());
    }

    @Test
    public void sleepTimerCountsDown() {
        view(R.id.btnMoreMain).performClick();
        tapRow(view(R.id.rvMenu), 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Row 1 of the hour list and row 5 of the minute list pick 1 hour 5 minutes, shown in the
        // toast as 01:05.
        tapRow(picker.findViewById(R.id.rvHour), 1);
        tapRow(picker.findViewById(R.id.rvMinute), 5);
        picker.findViewById(R.id.tv_chose).performClick();
        assertFalse(picker.isShowing());
        assertEquals(app.getString(R.string.music_has_stop) + "\n01:05", ShadowToast.getTextOfLatestToast());

        Intent timer = started();
        // The service receives the total in minutes: 1 × 60 + 5 = 65.
        assertEquals(65L, timer.getLongExtra("com.cydelin.musicplayer.mp3player.set_timmer", 0));
        service.onStartCommand(timer, 0, 1);
        // Two seconds lets the service start its countdown and the screen show and update the
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView countdown = view(R.id.timerProgramCountdown);
        assertTrue(countdown.isShown());
        assertTrue(countdown.getText().toString().startsWith(app.getString(R.string.music_has_stop)));
    }

    @Test
    public void miniPlayerShowsThePlayingSongAndControlsIt() {
        // Loads the Music folder sorted by title, so the expected titles come from the same order
        // the service plays.
        SongLoader loader = new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), songs -> { });
        loader.sortOrder = "title";
        ArrayList<Song> songs = loader.loadInBackground();
        service.playSongs(app, songs, 0);
        idle();
        View mini = view(R.id.playerViewMain);
        assertEquals(songs.get(0).title, text(R.id.tv_title));

        mini.findViewById(R.id.btn_play_pause).performClick();
        // The mini player's buttons only send intents to the service, so nothing changes until
        // deliver runs them.
        deliver();
        assertFalse(service.isPlaying());
        mini.findViewById(R.id.btn_next).performClick();
        deliver();
        assertEquals(songs.get(1).title, text(R.id.tv_title));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mini.findViewById(R.id.root).performClick();
        assertEquals(ActivityPlayer.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backExitsThroughTheRatingOrTheExitDialog() {
        // While the rating flag is unset, the first back shows the rating dialog, and cancelling
        // it still closes the app.
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rating.isShowing());
        assertTrue(main.isFinishing());

        // "later" was just tapped, so the next back offers the exit dialog
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The second screen reads the saved state and offers the exit dialog: "no" keeps the
        // screen open and "yes" finishes it.
        again.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_no).performClick();
        assertFalse(again.isFinishing());
        again.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_yes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFontChangeAppliesTheSavedSize() {
        // The size is saved first, because the event only tells the screen to apply what is saved.
        AppPrefs.INSTANCE.setFontSize(1.3f);
        EventBus.getDefault().postSticky(new FontChangeEvent(true));
        assertEquals(1.3f, main.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void aLanguageChangeRebuildsTheScreenOnThePagesItShows() {
        // Its own controller lets the test pause and resume this screen so it is rebuilt.
        ActivityController<ActivityMain> screen = Robolectric.buildActivity(ActivityMain.class).setup();
        // Language and country are saved before the event, and resume applies them to the rebuilt
        // screen.
        AppPrefs.INSTANCE.putString("PREF_LANGUAGE_CODE", "de");
        AppPrefs.INSTANCE.putString("PREF_COUNTRY_CODE", "DE");
        EventBus.getDefault().post(new LanguageChangeEvent(Locale.GERMANY));
        screen.pause().resume();
        idle();
        ActivityMain rebuilt = screen.get();
        assertEquals(Locale.GERMANY, rebuilt.getResources().getConfiguration().getLocales().get(0));
        // After the rebuild, the songs page is attached again and has loaded all five songs.
        assertTrue(rebuilt.fragmentSong.isAdded());
        assertEquals(5, rebuilt.fragmentSong.songAdapter.songs.size());
    }
}
