/*
 * Tests MusicPlayerService on its own. Each test builds and creates the service through a
 * ServiceController, loads the songs under Music/ in title order, and drives the service by direct
 * calls and by action intents delivered through startCommand. Time moves only by idling the main
 * looper, which also advances ShadowMediaPlayer playback, so song ends, progress updates and
 * timers happen on demand. Views the service writes to are plain views put into its fields, and
 * play history is read straight from the playlist tables.
 */
package com.cydelin.musicplayer.mp3player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AppPrefs;
import app.data.db.PlaylistSongTable;
import app.data.equalizer.CustomPresetDao;
import app.data.equalizer.EqualizerDatabaseHelper;
import app.event.SongDeletedEvent;
import app.event.SongRenamedEvent;
import app.event.StopServiceMusicEvent;
import app.library.query.SongLoader;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The playback service over the songs of the MediaStore stand-in, by title: Bell (1.2 s), Harbor Lights,
 * Morning Walk, Night Drive, untitled_memo.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    /**
     * Every action, extra and preference key below is this prefix followed by the service's own
     * suffix.
     */
    private static final String PREFIX = "com.cydelin.musicplayer.mp3player.";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicPlayerService> controller;
    private MusicPlayerService service;
    private ArrayList<Song> library;

    @Before
    public void setUp() {
        // The callback stays empty because loadInBackground returns the list; indexes follow the
        // title order in the class comment, so 0 is Bell and 4 is untitled_memo.
        library = new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), songs -> {
        }).loadInBackground();
        // create() runs only onCreate; playback starts come from direct calls or startCommand.
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        // Runs onDestroy after every test, even a failed one.
        controller.destroy();
    }

    /**
     * Registered on the event bus; heard keeps each StopServiceMusicEvent's stop flag in arrival
     * order.
     */
    public static class StopListener {
        public final List<Boolean> heard = new ArrayList<>();

        @Subscribe
        public void onStop(StopServiceMusicEvent event) {
            heard.add(event.stop);
        }
    }

    private void send(String action) {
        // Delivers the action with flags 0 and start id 1; tests that start the service by hand
        // use later ids.
        controller.withIntent(new Intent(app, MusicPlayerService.class).setAction(action)).startCommand(0, 1);
    }

    private String current() {
        return service.getCurrentSong().title;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Song song : service.songs) {
            titles.add(song.title);
        }
        return titles;
    }

    private List<String> listed(String list) {
        List<String> titles = new ArrayList<>();
        try (PlaylistSongTable table = new PlaylistSongTable(app, list);
             Cursor cursor = table.getReadableDatabase().rawQuery("SELECT TITLE FROM " + table.tableName + " ORDER BY STT", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    /** Lets the current song play to its end. */
    private void finishSong() {
        // Idles for the time left plus 1 ms so the completion falls inside the idled span; for
        // example, the 1200 ms Bell at 300 ms idles 901 ms.
        int left = service.mediaPlayer.getDuration() - service.mediaPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 1));
    }

    @Test
    public void playsTheChosenSongPausesAndResumes() {
        service.mTvNameSong = new TextView(app);
        // Index 1 is Harbor Lights.
        service.playSongs(app, library, 1);

        assertTrue(service.isPlaying() && service.isRunning);
        assertEquals("Harbor Lights", current());
        assertEquals("Harbor Lights", service.mTvNameSong.getText().toString());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Harbor Lights", notification.extras.getCharSequence("android.title").toString());
        // its tap opens the player screen, which knows it came from the notification
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityPlayer.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(PREFIX + "open_from_notifycation", false));
        send(PREFIX + "action_toggle_play");
        assertFalse(service.isPlaying());
        send(PREFIX + "action_toggle_play");
        assertTrue(service.isPlaying());

        // Previous plays Bell and next returns to Harbor Lights, so Last played holds Bell then
        // Harbor Lights, and Most played puts Harbor Lights, played twice, ahead of Bell.
        send(PREFIX + "action_prive");
        send(PREFIX + "action_next");
        assertEquals(Arrays.asList("Bell", "Harbor Lights"), listed("TABLE_LAST_PLAYING"));
        assertEquals(Arrays.asList("Harbor Lights", "Bell"), listed("TABLE_MOST_PLAYING"));
    }

    @Test
    public void nextAndPreviousFollowTheLoopMode() {
        // loop off: the user's next and previous wrap around; the queue's end stops playback
        service.playSongs(app, library, 4);
        // From untitled_memo at index 4, next wraps to Bell and previous wraps back.
        send(PREFIX + "action_next");
        assertEquals("Bell", current());
        send(PREFIX + "action_prive");
        assertEquals("untitled_memo", current());
        // When the last song ends with loop off, it stays current and nothing plays.
        finishSong();
        assertEquals("untitled_memo", current());
        assertFalse(service.isPlaying());

        // loop all: the queue starts again
        AppPrefs.putInt(PREFIX + "loop_mode", 999);
        // The toggle restarts the stopped last song; with loop all, its end then moves to the
        // first song.
        send(PREFIX + "action_toggle_play");
        finishSong();
        assertEquals("Bell", current());
        assertTrue(service.isPlaying());

        // loop one: the song starts again; next still moves on
        AppPrefs.putInt(PREFIX + "loop_mode", 1);
        // With loop one, Bell's end replays Bell, and an explicit next still moves on to index 1.
        finishSong();
        assertEquals("Bell", current());
        assertTrue(service.isPlaying());
        send(PREFIX + "action_next");
        assertEquals("Harbor Lights", current());
    }

    @Test
    public void shufflePlaysOtherSongsOfTheQueue() {
        // The shuffled queue holds the same songs and starts at position 0.
        service.playShuffled(library, app);
        assertEquals(new HashSet<>(library), new HashSet<>(service.songs));
        assertEquals(0, service.songPosn);
        assertTrue(service.isPlaying());

        // With shuffle_mode on, each of ten nexts must change the current song while the queue's
        // order stays the same.
        AppPrefs.putBoolean(PREFIX + "shuffle_mode", true);
        List<String> queue = titles();
        for (int i = 0; i < 10; i++) {
            String before = current();
            send(PREFIX + "action_next");
            assertNotEquals(before, current());
        }
        assertEquals(queue, titles());
    }

    @Test
    public void thePositionShowsWhilePlayingAndHoldsWhenPaused() {
        // the mini player's bar, in a window as on the main screen, and the player screen's time
        ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(bar);
        service.progressBar = bar;
        service.mTvTime = new TextView(app);
        service.playSongs(app, library, 2);
        // updatePlayerProgress starts the repeating update. After 2100 ms the bar reads within 150
        // of 2000, and the time text shows whole seconds, 00:02.
        service.updatePlayerProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2000, bar.getProgress(), 150);
        assertEquals("00:02", service.mTvTime.getText().toString());

        send(PREFIX + "action_toggle_play");
        // While paused, another 1500 ms must leave both the bar and the text where they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2000, bar.getProgress(), 150);
        assertEquals("00:02", service.mTvTime.getText().toString());
    }

    @Test
    public void stopReleasesThePlayerEndsTheNotificationAndClosesThePlayer() {
        StopListener listener = new StopListener();
        // Registered on the default bus, which TestBaseApplication resets for each test.
        EventBus.getDefault().register(listener);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service.playSongs(app, library, 0);
        // Playing posts one notification, and stopping must remove it.
        assertEquals(1, shadowOf(notifications).size());

        send(PREFIX + "action_stop");

        EventBus.getDefault().unregister(listener);
        assertNull(service.mediaPlayer);
        assertFalse(service.isRunning);
        // Exactly one stop event was posted, carrying true.
        assertEquals(Arrays.asList(true), listener.heard);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sleepTimerCountsDownThenStopsPlayback() {
        // Loop all keeps playback going, so only the timer can stop it.
        AppPrefs.putInt(PREFIX + "loop_mode", 999);
        service.sleepTimerView = new TextView(app);
        // Starts hidden, so VISIBLE below shows the timer made it appear.
        service.sleepTimerView.setVisibility(View.GONE);
        service.playSongs(app, library, 0);
        Intent timer = new Intent(app, MusicPlayerService.class).setAction(PREFIX + "set_timmer")
                .putExtra(PREFIX + "set_timmer", 1L);
        // The extra 1L counts down from one minute, as the 00:29 or 00:30 after 30 s shows.
        controller.withIntent(timer).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(View.VISIBLE, service.sleepTimerView.getVisibility());
        // After 30 s of the minute the text ends in 00:30 or 00:29, depending on which side of a
        // tick the check lands.
        assertTrue(service.sleepTimerView.getText().toString().matches(".*: 00:(29|30)"));
        assertTrue(service.isPlaying());

        // Thirty-one more seconds pass the full minute; the timer does not stop playback directly
        // but starts the service with action_stop, which the test finds and delivers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent stop;
        do { // past the service's start of itself, which has no action
            stop = shadowOf(app).getNextStartedService();
        } while (stop.getAction() == null);
        assertEquals(PREFIX + "action_stop", stop.getAction());
        // Delivering that recorded intent is what stops playback and hides the timer view.
        controller.withIntent(stop).startCommand(0, 3);
        assertFalse(service.isPlaying());
        assertEquals(View.GONE, service.sleepTimerView.getVisibility());
    }

    @Test
    public void playNextGoesAfterTheCurrentSongAndAddToQueueAtTheEnd() {
        // Appending to an empty queue starts playing its first song.
        service.appendSongs(library.subList(0, 3));
        assertEquals("Bell", current());
        assertTrue(service.isPlaying());
        send(PREFIX + "action_next");

        // Night Drive and untitled_memo go right after Harbor Lights, Bell goes at the end, and
        // enqueueNext then puts Morning Walk at index 2, directly after the current song and ahead
        // of the earlier insert.
        service.insertSongsNext(library.subList(3, 5));
        service.appendSongs(library.subList(0, 1));
        service.enqueueNext(library.get(2));

        assertEquals(Arrays.asList("Bell", "Harbor Lights", "Morning Walk", "Night Drive", "untitled_memo",
                "Morning Walk", "Bell"), titles());
        assertEquals("Harbor Lights", current());
        send(PREFIX + "action_next");
        // Next plays the song enqueueNext placed after the current one.
        assertEquals("Morning Walk", current());
    }

    @Test
    public void theQueueFollowsRenamedAndDeletedSongs() {
        service.playSongs(app, library, 2);
        // The rename keeps the id and path and changes only the shown fields.
        Song renamed = new Song(library.get(2).id, "Evening Walk", "Anna Berg", "Open Roads", 1, 0, "",
                library.get(2).path, false, "", "", 0, "1000", 0, 0);
        EventBus.getDefault().post(new SongRenamedEvent(library.get(2), renamed));
        // Deleting Bell, which sits before the current song, moves the position from 2 to 1, so
        // the renamed Morning Walk stays current.
        EventBus.getDefault().post(new SongDeletedEvent(library.get(0)));
        assertEquals("Evening Walk", current());
        assertEquals(1, service.songPosn);

        // the current song deleted: the one after it plays
        EventBus.getDefault().post(new SongDeletedEvent(renamed));
        // Deleting the playing song removes it, and the next one, Night Drive, takes its place and
        // keeps playing.
        assertEquals(Arrays.asList("Harbor Lights", "Night Drive", "untitled_memo"), titles());
        assertEquals("Night Drive", current());
        assertTrue(service.isPlaying());
    }

    @Test
    public void settingsActOnUnplugCallsAndShakes() {
        service.playSongs(app, library, 1);
        // With PREF_HEADPHONE not set, the becoming-noisy broadcast leaves playback running; the
        // idle delivers it to the receiver.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        // With the preference set, the same broadcast pauses playback.
        AppPrefs.putBoolean("PREF_HEADPHONE", true);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());

        // a call: paused while it lasts, playing again after it with the end-call setting
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        send(PREFIX + "action_toggle_play");
        // The listener is taken from the last audio focus request, which the toggle back to play
        // made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses playback; once PREF_END_CALL is set, the regained focus resumes
        // it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        AppPrefs.putBoolean("PREF_END_CALL", true);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());

        // two shakes skip to the next song
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before ACTION_SHAKE, so the service can register for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        AppPrefs.putBoolean("PREF_SHAKE", true);
        AppPrefs.putInt("PREF_SHAKE_COUNT", 2);
        send("ACTION_SHAKE");
        for (int i = 0; i < 2; i++) {
            assertEquals("Harbor Lights", current());
            // The 600 ms gap keeps the shakes apart in time, and each event's x of 30 is far
            // beyond the 9.8 of gravity on z; Harbor Lights stays current until the second shake.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        }
        assertEquals("Morning Walk", current());
    }

    @Test
    public void theEqualizerFollowsItsSwitchAndPreset() {
        // A custom preset with five band levels is stored first; preset_number 0 then selects it,
        // as the band-2 level of -200 confirms.
        new CustomPresetDao(new EqualizerDatabaseHelper(app)).addPreset(new CustomPreset("Rock", 500, 300, -200, 300, 500));
        service.playSongs(app, library, 0);
        AppPrefs.putBoolean(PREFIX + "equalizer_status", true);
        AppPrefs.putInt(PREFIX + "preset_number", 0);
        // The status action turns the effect on from the stored preference, and the preset action
        // then applies the stored levels.
        send(PREFIX + "equalizer_status");
        send(PREFIX + "action_change_preset_equalizer");

        Equalizer equalizer = service.equalizer;
        assertTrue(equalizer.getEnabled());
        assertEquals(-200, equalizer.getBandLevel((short) 2));
        Intent slider = new Intent(app, MusicPlayerService.class).setAction(PREFIX + "equalizer_slider_change")
                .putExtra(PREFIX + "equalizer_slider_change", 700).putExtra(PREFIX + "equalizer_slider_values", 4);
        // The slider intent carries the level 700 under equalizer_slider_change and the band index
        // 4 under equalizer_slider_values.
        controller.withIntent(slider).startCommand(0, 2);
        assertEquals(700, equalizer.getBandLevel((short) 4));
    }
}
