/*
 * Drives the player's lyrics fragment through each source of lyrics: the audio file's tag, an .lrc
 * or .txt file beside the song, a saved database entry, and the search served by a local
 * LyricsPage. It then covers the manual search and the lyrics browser activity. setUp starts that
 * page on the search URL's port, runs async tasks inline and starts the service. Each test picks a
 * song by title, prepares one source, opens ActivityPlayer on the song and polls until the loading
 * view is gone. tearDown closes the page, stops and drops the shared request queue and clears
 * sticky events, so the next test starts from nothing.
 */
package app.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.database.lyric.LyricDao;
import app.database.lyric.LyricDatabaseHelper;
import app.database.lyric.LyricEntry;
import app.library.query.SongLoader;
import app.network.RequestQueueHolder;
import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;
import com.cydelin.musicplayer.mp3player.ui.lyrics.ActivityBrowserLyrics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import lyricspage.LyricsPage;

import org.greenrobot.eventbus.EventBus;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.wav.WavOptions;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The lyrics page (the player's first page) of the playing song, with the service bound, and the lyrics
 * browser. The search's page is the stand-in on this machine (stubs/lyricspage): it holds the lyrics of
 * Morning Walk and Harbor Lights.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricsPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app appends the song's name to this base, as the browser test shows with searchPage +
     * "Bell".
     */
    private final String searchPage = app.getString(R.string.lyrics_search_url);
    private MusicPlayerService service;
    private LyricsPage page;
    private ActivityPlayer player;
    private LyricsFragment lyrics;

    @Before
    public void setUp() throws IOException {
        // The server listens on the port parsed from the configured search URL, so the app's
        // lookups reach it. A URL without an explicit port would give -1 here.
        page = new LyricsPage(Uri.parse(searchPage).getPort(), new File("stubs/lyricspage"));
        // Runnable::run runs each AsyncTask on the calling thread as soon as it is executed, so
        // the fragment's lookups are not left waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = TestBaseApplication.runService();
    }

    @After
    public void tearDown() {
        page.close();
        // The holder is static. Stopping its queue and setting it to null makes the next test
        // build a new one instead of reusing a queue whose server was just closed.
        if (RequestQueueHolder.instance != null && RequestQueueHolder.instance.requestQueue != null) {
            RequestQueueHolder.instance.requestQueue.stop();
        }
        RequestQueueHolder.instance = null;
        // Without this, sticky events posted in one test would be delivered to subscribers that
        // register in the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Loads every song under Music and returns the first one with exactly this title. found.get(0)
     * throws IndexOutOfBoundsException if no title matches.
     */
    private Song song(String title) {
        List<Song> found = new ArrayList<>();
        new SongLoader(app, new File(Environment.getExternalStorageDirectory(), "Music").getPath(), songs -> {
            for (Song song : songs) {
                if (song.title.equals(title)) {
                    found.add(song);
                }
            }
        }).loadSongs();
        return found.get(0);
    }

    private static void tagLyrics(Song song, String text) throws Exception {
        // READ_ID3_ONLY only affects WAV files, whose lyrics are then read and written in the ID3
        // chunk. The singleton is shared by the whole process, so setToDefault afterwards leaves
        // later reads with the default options.
        TagOptionSingleton.getInstance().setWavOptions(WavOptions.READ_ID3_ONLY);
        AudioFile file = AudioFileIO.read(new File(song.path));
        // The tag is created if the file has none. commit writes the change to the song's file on
        // disk, where the app reads it.
        file.getTagOrCreateAndSetDefault().setField(FieldKey.LYRICS, text);
        file.commit();
        TagOptionSingleton.getInstance().setToDefault();
    }

    private static void besideIt(Song song, String name, String text) throws IOException {
        // Writes the file as UTF-8 into the song's own directory under the given name.
        Files.write(new File(new File(song.path).getParentFile(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets timers, the binding, the page's task and the search's requests run until the check holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) {
        // The loop runs at most 100 rounds. Each round moves the main looper's clock on by 100 ms
        // and sleeps 50 ms of real time so the server and request threads can progress. It stops
        // as soon as the check holds and returns quietly if it never does, leaving the next
        // assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(50_000_000L);
        }
    }

    private View view(int id) {
        return lyrics.requireView().findViewById(id);
    }

    /** The view's text, its blanks and line breaks as one space. */
    private String text(int id) {
        // For example, "Ding dong\nthe bell rings" becomes "Ding dong the bell rings".
        return ((TextView) view(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }

    private boolean loaded() {
        // The fragment is taken as done once its loading view is GONE, whatever it found.
        return view(ViewIds.loadingView).getVisibility() == View.GONE;
    }

    /** Opens the player on the song and waits until its lyrics page is done looking. */
    private void open(Song song) {
        // The queue is set to this one song at position 0 before the activity is built, so it is
        // the playing song the player reads when it starts.
        service.songs = new ArrayList<>(Collections.singletonList(song));
        service.songPosn = 0;
        player = Robolectric.buildActivity(ActivityPlayer.class).setup().get();
        waitFor(() -> {
            // A fragment can exist before its view does, so each round scans again until a
            // LyricsFragment with a view is found.
            for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LyricsFragment && fragment.getView() != null) {
                    lyrics = (LyricsFragment) fragment;
                }
            }
            return lyrics != null && loaded();
        });
    }

    private void search(String name) {
        ((EditText) view(ViewIds.edtNameSong)).setText(name);
        // The wait only checks the loading view, so if the click never shows that view, this
        // returns straight away.
        view(ViewIds.btnFindLyrics).performClick();
        waitFor(this::loaded);
    }

    @Test
    public void lyricsFromTheSongsTag() throws Exception {
        Song bell = song("Bell");
        // No other source has lyrics for Bell (see aSongWithNoLyricsAnywhereShowsTheSearchView),
        // so the tag is the only thing shown.
        tagLyrics(bell, "Ding dong\nthe bell rings");
        open(bell);

        assertEquals(View.VISIBLE, view(ViewIds.scrollView).getVisibility());
        assertEquals("Ding dong the bell rings", text(ViewIds.tvLyrics));
    }

    @Test
    public void syncedLyricsBesideTheFileWinOverTheTagInTheOrderTheyAreSung() throws Exception {
        Song night = song("Night Drive");
        tagLyrics(night, "Words without times");
        // The times are 0:05, 0:10.5, 0:20 and 0:30. The line with two stamps appears at both, and
        // the [ar:] header adds no text. Sorting by time gives Night drive, Empty roads ahead,
        // Home before the dawn, Night drive. The file's name is night_drive.lrc, not the exact
        // title.
        besideIt(night, "night_drive.lrc", "[ar:Anna Berg]\n[00:20.00]Home before the dawn\n"
                + "[00:05.00][00:30.00]Night drive\n[00:10.50]Empty roads ahead\n");
        open(night);

        assertEquals("Night drive Empty roads ahead Home before the dawn Night drive", text(ViewIds.tvLyrics));
    }

    @Test
    public void lyricsFromATextFileNamedAfterTheTitle() throws Exception {
        Song walk = song("Morning Walk");
        // The name begins with the title, adds " (live)" and has an upper-case extension, and the
        // file is still used.
        besideIt(walk, "Morning Walk (live).TXT", "Walking in the morning\n");
        open(walk);

        assertEquals("Walking in the morning", text(ViewIds.tvLyrics));
    }

    @Test
    public void savedLyricsAreShown() {
        Song memo = song("untitled_memo");
        // The entry is keyed by the song id as a string, with format 0. The view renders the HTML,
        // so it drops the bold tags, while the service keeps the raw text in lyricsHTMLKaraoke.
        new LyricDao(new LyricDatabaseHelper(app)).save(String.valueOf(memo.id), memo.title, "<b>Memo</b> to myself", 0);
        open(memo);

        assertEquals("Memo to myself", text(ViewIds.tvLyrics));
        assertEquals("<b>Memo</b> to myself", service.lyricsHTMLKaraoke);
    }

    @Test
    public void lyricsFoundByTheSearchAreShownAndKept() {
        Song harbor = song("Harbor Lights");
        open(harbor);

        // No local source has Harbor Lights, so the text comes from the LyricsPage server. The
        // result is then stored as the first database entry, under the song's id and with format
        // 0.
        assertEquals("Harbor lights across the water Ships come home at night", text(ViewIds.tvLyrics));
        LyricEntry kept = new LyricDao(new LyricDatabaseHelper(app)).getAll().get(0);
        assertEquals(String.valueOf(harbor.id), kept.songId);
        assertEquals(0, kept.format);
    }

    @Test
    public void aSongWithNoLyricsAnywhereShowsTheSearchView() {
        open(song("Bell"));

        // When the automatic lookup finds nothing, the search view opens with the title already in
        // the name field, and no not-found toast is shown.
        assertEquals(View.VISIBLE, view(ViewIds.lyricsSearchView).getVisibility());
        assertEquals(View.GONE, view(ViewIds.scrollView).getVisibility());
        assertEquals("Bell", text(ViewIds.edtNameSong));
        assertNotEquals(app.getString(R.string.lyrics_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByAnotherName() {
        open(song("Bell"));
        // A name the server does not know gives the not-found toast and leaves the search view
        // showing. The lower-case "morning walk" still finds Morning Walk's lyrics.
        search("Nothing like it");
        assertEquals(app.getString(R.string.lyrics_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(ViewIds.lyricsSearchView).getVisibility());

        search("morning walk");
        assertEquals(View.VISIBLE, view(ViewIds.scrollView).getVisibility());
        assertEquals("Morning walk, the sun comes up Step by step along the river", text(ViewIds.tvLyrics));
    }

    @Test
    public void copyAPassageInTheBrowserAndSaveItAsTheSongsLyrics() {
        open(song("Bell"));
        view(ViewIds.btnFindOtherLyric).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The browser is started with the search URL plus the song's title in the URL_LYRIC extra,
        // and that URL is what it loads.
        assertEquals(searchPage + "Bell", opened.getStringExtra("URL_LYRIC"));
        ActivityBrowserLyrics browser = Robolectric.buildActivity(ActivityBrowserLyrics.class, opened).setup().get();
        assertEquals(searchPage + "Bell", shadowOf(browser.webviewLyric).getLastLoadedUrl());
        // Reporting progress 100 acts as a finished page load, which hides the browser's loading
        // view.
        shadowOf(browser.webviewLyric).getWebChromeClient().onProgressChanged(browser.webviewLyric, 100);
        assertEquals(View.GONE, browser.loadingView.getVisibility());

        ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("lyrics", "Ring the bell\nonce more"));
        assertEquals(View.VISIBLE, browser.viewAskSaveLyric.getVisibility());
        assertEquals("Ring the bell\nonce more", browser.tvPreviewLyric.getText().toString());
        browser.btnSaveLyric.performClick();

        assertTrue(browser.isFinishing());
        // The player fragment may show the saved text after the browser finishes, so the test
        // polls for it. The service keeps the line break that the view flattens.
        waitFor(() -> text(ViewIds.tvLyrics).equals("Ring the bell once more"));
        assertEquals("Ring the bell once more", text(ViewIds.tvLyrics));
        assertEquals("Ring the bell\nonce more", service.lyrics);
    }

    @Test
    public void cancelAndTheBrowsersBackLeadBackToThePlayer() {
        open(song("Bell"));
        ViewPager pages = player.findViewById(ViewIds.viewPagerHome);
        // Starting from page 0, cancel moves the pager to page 1.
        pages.setCurrentItem(0);
        view(ViewIds.btnCancelFindLyrics).performClick();
        assertEquals(1, pages.getCurrentItem());

        view(ViewIds.btnFindOtherLyric).performClick();
        ActivityBrowserLyrics browser = Robolectric.buildActivity(ActivityBrowserLyrics.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The browser's own back button finishes it.
        browser.btnBack.performClick();
        assertTrue(browser.isFinishing());
    }
}
