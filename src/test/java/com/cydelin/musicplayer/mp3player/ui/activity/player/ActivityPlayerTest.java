/*
 * Tests the player screen against a service playing the third of the Music folder's five songs,
 * covering the controls, the mode buttons, the favourite heart, the now-playing queue in its
 * sliding panel, the lyrics overlay and back. Before loads the folder's songs, gives the service a
 * copy of the list and starts playing index 2, and every screen opened is kept so After can
 * destroy it. Robolectric does not run the screen's service intents, so deliver hands every queued
 * one to onStartCommand and then idles, after which the screen's labels and icons show the
 * service's new state.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.event.FavoriteChangedEvent;
import app.library.query.SongLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The player screen bound to a service playing Morning Walk (Anna Berg), third of the five songs in Music/. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicPlayerService service;
    private ArrayList<Song> songs;
    /**
     * Every controller is kept so that After can take each one through destroy.
     */
    private final List<ActivityController<ActivityPlayer>> screens = new ArrayList<>();

    @Before
    public void playMorningWalk() {
        service = TestBaseApplication.runService();
        songs = new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), s -> { })
                .loadInBackground();
        // The service gets its own copy of the list, so queue edits do not change songs, which the
        // tests keep as the original order.
        service.songs = new ArrayList<>(songs);
        service.songPosn = 2;
        // Index 2 is Morning Walk in the loader's default order.
        service.playSong();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ActivityPlayer open(Intent intent) {
        screens.add(Robolectric.buildActivity(ActivityPlayer.class, intent).setup());
        // The 100 ms idle also runs short delayed posts, such as the first update of the screen.
        idle(100);
        return screens.get(screens.size() - 1).get();
    }

    /** Ends the screens, so that they leave the event bus the tests share. */
    @After
    public void close() {
        for (ActivityController<ActivityPlayer> screen : screens) {
            // Destroying each screen unregisters it from EventBus; a screen left alive would still
            // react to events posted in later tests.
            screen.pause().stop().destroy();
        }
    }

    private ActivityPlayer open() {
        return open(new Intent(app, ActivityPlayer.class));
    }

    /** Hands the actions the screen sent to the service, as the platform would. */
    private void deliver() {
        // Drains every queued start, including binding intents with no action, until the queue
        // returns null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 1);
        }
        idle(100);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(ActivityPlayer screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int image(ActivityPlayer screen, int id) {
        // Compares the resource id the shown drawable was made from, which identifies the icon
        // without comparing pixels.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> titles(List<Song> list) {
        List<String> titles = new ArrayList<>();
        for (Song song : list) {
            titles.add(song.title);
        }
        return titles;
    }

    private static View row(ActivityPlayer screen, int position) {
        // Only rows that are laid out have a view holder, so the row asked for must be on screen.
        return ((RecyclerView) screen.findViewById(R.id.rvNowPlaying)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The panel's slide, which the platform runs frame by frame. */
    private static PanelState settle(ActivityPlayer screen) {
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_layout);
        // The panel's scroller only advances when computeScroll is called, so 20 steps of 50 ms
        // give one second of slide.
        for (int i = 0; i < 20; i++) {
            idle(50);
            panel.computeScroll();
        }
        return panel.getPanelState();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, which is enough for views that only read the action
        // and position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void opensOnTheCurrentSongAndItsQueue() {
        ActivityPlayer screen = open();
        assertEquals("Morning Walk", text(screen, R.id.tvNameSong));
        assertEquals("Anna Berg", text(screen, R.id.tvArtist));
        // The service is playing, so the button shows the pause icon.
        assertEquals(R.drawable.ic_pause_small, image(screen, R.id.btnPlayPause));
        assertEquals(titles(songs), titles(screen.nowPlayingAdapter.songs));
        assertEquals("Morning Walk", text(row(screen, 2), R.id.tv_album_name));
        // the fast scroller's label: the title's first letter; an empty title gives NULL, as a missing one does
        assertEquals("M", screen.nowPlayingAdapter.getSectionName(2));
        // The adapter holds the same Song objects as songs, so changing the title here changes
        // what the adapter sees.
        songs.get(2).title = "";
        assertEquals("NULL", screen.nowPlayingAdapter.getSectionName(2));
    }

    @Test
    public void playPauseNextPreviousAndSeekDriveTheService() {
        ActivityPlayer screen = open();
        screen.findViewById(R.id.btnPlayPause).performClick();
        deliver();
        // After the pause is delivered, the service stops playing and the button switches to the
        // play icon.
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_play_small, image(screen, R.id.btnPlayPause));

        screen.findViewById(R.id.btnNext).performClick();
        deliver();
        assertEquals(songs.get(3).title, text(screen, R.id.tvNameSong));
        screen.findViewById(R.id.btnPrive).performClick();
        deliver();
        assertEquals("Morning Walk", text(screen, R.id.tvNameSong));

        SeekBar bar = screen.findViewById(R.id.seekPlayer);
        // A press and release at the bar's middle is taken as a seek to about half of its maximum,
        // within an eighth either way.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        idle(0);
        assertEquals(bar.getMax() / 2f, service.mediaPlayer.getCurrentPosition(), bar.getMax() / 8f);
    }

    @Test
    public void shuffleAndLoopShowTheSavedModesAndCycleThem() {
        AppPrefs.INSTANCE.putBoolean("com.cydelin.musicplayer.mp3player.shuffle_mode", true);
        // Both modes are saved before the screen opens, so its icons show the saved values.
        AppPrefs.INSTANCE.putInt("com.cydelin.musicplayer.mp3player.loop_mode", 999);
        ActivityPlayer screen = open();
        assertEquals(2131231190, image(screen, R.id.btnShuffle));
        assertEquals(2131231009, image(screen, R.id.btnLoop));

        screen.findViewById(R.id.btnShuffle).performClick();
        // A tap on shuffle turns it off, saves that at once and swaps the icon.
        assertFalse(AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.shuffle_mode"));
        assertEquals(2131231189, image(screen, R.id.btnShuffle));
        // loop all, then one, then off, then all again
        int[][] cycle = {{1, 2131231010}, {0, 2131231008}, {999, 2131231009}};
        // Three taps on loop go through its three saved values and return to the starting one,
        // each with its own icon.
        for (int[] step : cycle) {
            screen.findViewById(R.id.btnLoop).performClick();
            assertEquals(step[0], AppPrefs.INSTANCE.getInt("com.cydelin.musicplayer.mp3player.loop_mode"));
            assertEquals(step[1], image(screen, R.id.btnLoop));
        }
    }

    private List<String> favourites() {
        PlaylistSongTable table = new PlaylistSongTable(app, "DEFAULT_FAVORITE");
        List<String> titles = new ArrayList<>();
        // Reads the TITLE column straight from the favorites table, so the check does not go
        // through FavoriteManager.
        try (Cursor c = table.getReadableDatabase().query(table.tableName, new String[]{"TITLE"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    @Test
    public void theHeartAddsTheSongToFavouritesAndTakesItOut() {
        ActivityPlayer screen = open();
        // The first tap adds the current song to the favorites table, the service then reports it
        // as a favourite, and a toast confirms it.
        screen.findViewById(R.id.btnFavorite).performClick();
        assertEquals(Arrays.asList("Morning Walk"), favourites());
        assertTrue(service.isFavorite());
        assertEquals(screen.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnFavorite).performClick();
        assertEquals(Arrays.asList(), favourites());
        assertEquals(screen.getString(R.string.remove_song_from_favorite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouritesChangeRedrawsTheHeartForTheCurrentSong() {
        ActivityPlayer screen = open();
        LottieAnimationView heart = screen.findViewById(R.id.btnFavorite);
        FavoriteManager favorites = new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE"));
        // Changing the favourites through the manager does not touch the heart on its own; the
        // event makes the screen check the current song again.
        favorites.addSong(service.getCurrentSong());
        EventBus.getDefault().post(new FavoriteChangedEvent(true));
        // Progress 1 is the heart's filled end state, and 0 is its empty start.
        assertEquals(1f, heart.getProgress(), 0.05f);
        // taken out of the favourites elsewhere
        favorites.removeFavorite(service.getCurrentSong());
        EventBus.getDefault().post(new FavoriteChangedEvent(true));
        assertEquals(0f, heart.getProgress(), 0f);
    }

    @Test
    public void aTapOnTheQueuePlaysTheSongAndRemoveKeepsTheCurrentOne() {
        ActivityPlayer screen = open();
        // the playing song has no remove button, and is not removed
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.btnDelete).getVisibility());
        row(screen, 2).findViewById(R.id.btnDelete).performClick();
        row(screen, 0).findViewById(R.id.btnDelete).performClick();
        idle(100);
        // Removing row 0 drops the first song; Morning Walk stays current and moves from index 2
        // to 1.
        assertEquals(titles(songs.subList(1, 5)), titles(service.songs));
        assertEquals("Morning Walk", service.getCurrentSong().title);
        assertEquals(titles(service.songs), titles(screen.nowPlayingAdapter.songs));

        row(screen, 3).performClick();
        idle(100);
        // In the four-song queue, row 3 is the original fifth song, so tapping it plays that song
        // and sets songPosn to 3.
        assertEquals(3, service.songPosn);
        assertEquals(songs.get(4).title, text(screen, R.id.tvNameSong));
    }

    @Test
    public void dragByTheHandleMovesTheSongAndTheCurrentIndexFollows() {
        ActivityPlayer screen = open();
        RecyclerView list = screen.findViewById(R.id.rvNowPlaying);
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_layout);
        View title = row(screen, 0).findViewById(R.id.tv_album_name);
        Rect at = new Rect();
        title.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(title, at);
        // a press beside the handle starts no drag
        touch(list, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        // A press away from the handle leaves the panel's touch handling on, so no drag has
        // started.
        assertTrue(panel.isTouchEnabled());
        touch(list, MotionEvent.ACTION_UP, at.centerX(), at.centerY());

        View handle = row(screen, 0).findViewById(R.id.btnDrag);
        handle.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(handle, at);
        // Moves to just above the bottom of row 2, which is far enough to drop the first song at
        // index 2.
        float below = row(screen, 2).getBottom() - 2;
        touch(list, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        touch(list, MotionEvent.ACTION_MOVE, at.centerX(), below);
        // While dragging, the panel's touch handling is turned off so the panel does not take the
        // gesture.
        assertFalse(panel.isTouchEnabled());
        touch(list, MotionEvent.ACTION_UP, at.centerX(), below);
        idle(100);

        List<Song> moved = new ArrayList<>(songs);
        // Moving the first song to index 2 shifts Morning Walk from 2 to 1, and songPosn must
        // follow it.
        moved.add(2, moved.remove(0));
        assertEquals(titles(moved), titles(service.songs));
        assertEquals(1, service.songPosn);
        assertEquals(titles(moved), titles(screen.nowPlayingAdapter.songs));
        assertTrue(panel.isTouchEnabled());
    }

    @Test
    public void clearAllLeavesOnlyTheCurrentSong() {
        ActivityPlayer screen = open();
        screen.findViewById(R.id.btnClearAll).performClick();
        idle(100);
        assertEquals(Arrays.asList("Morning Walk"), titles(service.songs));
        // Clear all leaves only the playing song, which is now at index 0.
        assertEquals(0, service.songPosn);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvNowPlaying)).getAdapter().getItemCount());
    }

    @Test
    public void addToPlaylistPutsTheCurrentSongInTheChosenOne() {
        ActivityPlayer screen = open();
        screen.findViewById(R.id.btnAddAllToPlaylist).performClick();
        idle(100);
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView playlists = chooser.findViewById(R.id.rv_favorite);
        // Favorites comes first
        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertEquals(Arrays.asList("Morning Walk"), favourites());
        assertEquals(screen.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());
    }

    @Test
    public void theOptionsPlayTheCurrentSongNext() {
        ActivityPlayer screen = open();
        screen.findViewById(R.id.btnMore).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("Morning Walk", text(options.getWindow().getDecorView(), R.id.tvTitle));
        // The current song's options hide Delete.
        assertEquals(View.GONE, options.findViewById(R.id.btnDelete).getVisibility());
        options.findViewById(R.id.menuPlayNext).performClick();
        idle(100);
        // Play next inserts the current song right after itself, at index 3, so it appears twice
        // in the queue.
        assertEquals("Morning Walk", service.songs.get(3).title);
        assertFalse(options.isShowing());
    }

    @Test
    public void backClosesThePanelThenTheLyricsThenGoesToTheMainScreenWhenOpenedFromTheNotification() {
        // The notification flag makes the final back open the main screen instead of only closing.
        ActivityPlayer screen = open(new Intent(app, ActivityPlayer.class)
                .putExtra("com.cydelin.musicplayer.mp3player.open_from_notifycation", true));
        screen.findViewById(R.id.btn_NowPlaying).performClick();
        // Back first collapses an expanded panel.
        assertEquals(PanelState.EXPANDED, settle(screen));
        screen.onBackPressed();
        assertEquals(PanelState.COLLAPSED, settle(screen));

        // Lyrics must be present for the tap to open the overlay.
        service.lyrics = "la la";
        screen.findViewById(R.id.tvLyrics).performClick();
        idle(1000);
        View top = screen.findViewById(R.id.top);
        assertEquals(View.VISIBLE, top.getVisibility());
        screen.onBackPressed();
        idle(1000);
        // The second back closes the lyrics overlay, whose top part shrinks to height 0, and the
        // screen stays open.
        assertEquals(0, top.getHeight());
        assertFalse(screen.isFinishing());

        // With the panel and lyrics closed, back starts the main screen and finishes.
        screen.onBackPressed();
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLyricsOverlayShowsTheSongWithItsKaraokeOrPlainLyricsAndCloses() {
        ActivityPlayer screen = open();
        service.lyrics = "first line";
        // a tap on the lyrics page's text opens the overlay
        screen.findViewById(R.id.tvLyrics).performClick();
        idle(1000);
        assertEquals("Morning Walk", text(screen, R.id.tvTitleLyric));
        assertEquals("Anna Berg", text(screen, R.id.tvArtistLyric));
        assertEquals("first line", text(screen, R.id.tvLyricInFo));
        assertTrue(screen.findViewById(R.id.top).getHeight() > 0);

        // the karaoke lyrics, as HTML, come before the plain ones
        service.lyricsHTMLKaraoke = "<b>first</b> line, sung";
        screen.findViewById(R.id.tvLyrics).performClick();
        idle(1000);
        assertEquals("first line, sung", text(screen, R.id.tvLyricInFo));

        screen.findViewById(R.id.btnCloseLyrics).performClick();
        idle(1000);
        // Closing hides the bottom part and collapses the top part to height 0.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bottom).getVisibility());
        assertEquals(0, screen.findViewById(R.id.top).getHeight());
    }

    @Test
    public void theScreenClosesWhenTheServiceStops() {
        ActivityPlayer screen = open();
        // A stop action sent to the service also closes the player screen.
        service.onStartCommand(new Intent(app, MusicPlayerService.class).setAction("com.cydelin.musicplayer.mp3player.action_stop"), 0, 1);
        idle(100);
        assertTrue(screen.isFinishing());
    }
}
