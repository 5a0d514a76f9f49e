/*
 * Robolectric tests of the search screen, each run with the playback service started and
 * ActivitySearch built. type() sets the field, waits for the background search thread, then drains
 * the main looper. After that, shown() reads the titles of the rows laid out. popup() opens a
 * row's more menu and finds the ListView in the newest window. choose() clicks one of its items by
 * string resource. The checks cover the result list, the empty view and clear button, and the
 * service's queue and position. They also cover media-store rows, favorites, and the intents
 * started for album, artist and folder.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import static app.dialog.action.SongActionDialogTest.song;
import static app.music.sort.MainTabs.lastStarted;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.event.SongRenamedEvent;
import app.music.sort.MainTabs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The search screen over the five test songs (see LoadersTest), bound to a running playback service. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicPlayerService service;
    private ActivitySearch screen;

    @Before
    public void open() {
        // The returned service is the one whose queue and position the tests read.
        service = TestBaseApplication.runService();
        screen = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        // rows leave at once, not through an animation
        ((RecyclerView) screen.findViewById(R.id.rv_search)).setItemAnimator(null);
        // Lets the first load finish before a test types anything.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the whole field and waits for its search. */
    private void type(String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edtSearch)).setText(text);
        // searchThread is null when no search has started. Joining comes before idle, so results
        // the thread posts to the main looper are run by the idle that follows.
        if (screen.searchThread != null) {
            screen.searchThread.join();
        }
        idle();
    }

    private View row(int i) {
        return MainTabs.row(screen.findViewById(R.id.rv_search), i);
    }

    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        // Stops at the first missing row, so only laid-out rows count.
        for (int i = 0; row(i) != null; i++) {
            // Song titles are read from the tv_album_name view of each row.
            shown.add(MainTabs.text(row(i), R.id.tv_album_name));
        }
        return shown;
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Taps row i's more button and returns the list of the popup it opens. */
    private ListView popup(int i) {
        row(i).findViewById(R.id.btn_more_album).performClick();
        idle();
        // The popup lives in its own window, and the last window added is taken as the one just
        // opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        return find(windows.get(windows.size() - 1));
    }

    private static ListView find(View view) {
        // Depth-first: children are searched only for view groups that are not lists. The first
        // ListView in child order wins; a view that is itself a ListView returns itself, and
        // anything else returns null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    private static List<String> items(ListView menu) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each adapter item of the popup list is a MenuItem, so its title is the text shown.
            items.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return items;
    }

    private void choose(ListView menu, int title) {
        // The index of the title among the offered items serves as both position and id of the
        // click.
        int i = items(menu).indexOf(screen.getString(title));
        menu.performItemClick(null, i, i);
        idle();
    }

    @Test
    public void theMainScreensSearchButtonOpensIt() {
        // The search button lives on the main screen, so the check is on the intent it starts.
        MainTabs.start().findViewById(R.id.btnSearch).performClick();
        assertEquals(ActivitySearch.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void typingShowsTheSongsWhoseTitleHasTheText() throws Exception {
        // "ight" matches Harbor Lights and Night Drive, listed in that order.
        type("ight");
        assertEquals(asList("Harbor Lights", "Night Drive"), shown());
        assertEquals(View.GONE, visibility(R.id.emptyView));
        assertEquals(View.VISIBLE, visibility(R.id.btn_closeSearch));
    }

    @Test
    public void aQueryThatMatchesNothingShowsTheEmptyView() throws Exception {
        type("ight");
        // Narrowing a query that had results to one with none must switch to the empty view.
        type("ightz");
        assertEquals(asList(), shown());
        assertEquals(View.VISIBLE, visibility(R.id.emptyView));
    }

    @Test
    public void clearEmptiesTheFieldAndTheResultsAndSearchingNothingAsksForAName() throws Exception {
        type("ight");
        screen.findViewById(R.id.btn_closeSearch).performClick();
        idle();
        EditText field = screen.findViewById(R.id.edtSearch);
        assertEquals("", field.getText().toString());
        assertEquals(asList(), shown());
        assertEquals(View.INVISIBLE, visibility(R.id.btn_closeSearch));
        // Searching with an empty field shows a toast asking for a song name.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.input_name_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAResultPlaysTheResultsFromThereAndCloses() throws Exception {
        type("ight");
        // Row 1 is Night Drive, so the queue becomes both results with position 1.
        row(1).performClick();
        assertEquals(asList("Harbor Lights", "Night Drive"), titles(service.songs));
        assertEquals(1, service.songPosn);
        assertTrue(screen.isFinishing());
    }

    /** Rename is offered below API 29 only (the tests run on 35); delete is not offered for the playing song. */
    @Test
    public void theMenuOffersNoDeleteForThePlayingSongAndADeletedResultLeavesTheList() throws Exception {
        // Bell is made the playing song before the search, so its menu below lacks delete.
        service.playSongs(app, new ArrayList<>(asList(song("Music/bell.wav"))), 0);
        // "l" matches four titles; row 0 is the playing Bell and row 2 is Morning Walk.
        type("l");
        assertEquals(asList("Bell", "Harbor Lights", "Morning Walk", "untitled_memo"), shown());
        List<String> offered = new ArrayList<>();
        for (int title : new int[]{R.string.add_to_queue, R.string.play_next, R.string.add_to_playlist, R.string.go_to_album,
                R.string.go_to_artist, R.string.go_to_folder, R.string.set_as_ringtone}) {
            offered.add(screen.getString(title));
        }
        assertEquals(offered, items(popup(0)));
        // Delete is appended last for songs other than the playing one.
        offered.add(screen.getString(R.string.delete));
        ListView menu = popup(2);
        assertEquals(offered, items(menu));

        Song walk = screen.songList.get(2);
        // Adding Morning Walk to favorites first lets the check below show that deleting also
        // removes it there.
        new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).addSong(walk);
        choose(menu, R.string.delete);
        // The dialog's tv_create view confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create).performClick();
        idle();
        assertEquals(asList("Bell", "Harbor Lights", "untitled_memo"), shown());
        assertFalse(new File(walk.path).exists());
        assertTrue(new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).getSongs().isEmpty());
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(walk.id)}, null)) {
            assertEquals(0, row.getCount());
        }
        // After the delete, row 2 is untitled_memo, and tapping it plays that song.
        row(2).performClick();
        assertEquals("untitled_memo", service.getCurrentSong().title);
    }

    @Test
    public void queuePlayNextAndAddToPlaylistTakeTheResult() throws Exception {
        // The queue is Bell then Night Drive, with Bell playing at position 0.
        service.playSongs(app, new ArrayList<>(asList(song("Music/bell.wav"), song("Music/night_drive.wav"))), 0);
        type("walk");
        choose(popup(0), R.string.add_to_queue);
        type("harbor");
        // Add to queue appends Morning Walk, giving Bell, Night Drive, Morning Walk. Play next
        // then puts Harbor Lights after position 0, giving the four titles checked below.
        choose(popup(0), R.string.play_next);
        assertEquals(asList("Bell", "Harbor Lights", "Night Drive", "Morning Walk"), titles(service.songs));
        // No new search ran, so row 0 is still Harbor Lights.
        choose(popup(0), R.string.add_to_playlist);
        // The first playlist in the dialog is the one the check reads as DEFAULT_FAVORITE.
        MainTabs.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_favorite), 0).performClick();
        assertEquals(asList("Harbor Lights"), titles(new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).getSongs()));
    }

    @Test
    public void setAsRingtoneCopiesTheSongIntoRingtonesAsARingtone() throws Exception {
        type("bell");
        choose(popup(0), R.string.set_as_ringtone);
        File storage = Environment.getExternalStorageDirectory();
        File ringtone = new File(storage, "Ringtones/bell.wav");
        // Equal lengths show the whole song is copied into Ringtones.
        assertEquals(new File(storage, "Music/bell.wav").length(), ringtone.length());
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "is_ringtone", "is_music"}, "_data=?", new String[]{ringtone.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            // The copy's row is titled Bell, marked as a ringtone and not marked as music.
            assertEquals(asList("Bell", 1, 0), asList(row.getString(0), row.getInt(1), row.getInt(2)));
        }
        assertEquals(screen.getString(R.string.set_ringtone_success) + "\n" + screen.getString(R.string.songs) + ": Bell",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToAlbumArtistAndFolderOpenTheSongListOfThem() throws Exception {
        type("harbor");
        // The only result for "harbor" is Harbor Lights, at index 0.
        Song harbor = screen.songList.get(0);
        choose(popup(0), R.string.go_to_album);
        Album album = (Album) lastStarted().getSerializableExtra("data_album");
        assertEquals(asList(harbor.albumId, harbor.album), asList(album.id, album.title));
        choose(popup(0), R.string.go_to_artist);
        Artist artist = (Artist) lastStarted().getSerializableExtra("data_artist");
        assertEquals(harbor.artist, artist.name);
        choose(popup(0), R.string.go_to_folder);
        // The folder extra is a full path, here Music/Live under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Music/Live").getPath(),
                lastStarted().getStringExtra("data_goto_folder"));
    }

    @Test
    public void aRenamedSongIsRenamedInTheQueue() {
        Song bell = song("Music/bell.wav");
        service.playSongs(app, new ArrayList<>(asList(bell)), 0);
        // A separate Song for the same path carries the new title, and the event holds both the
        // old and the new song.
        Song renamed = song("Music/bell.wav");
        renamed.title = "Church Bell";
        EventBus.getDefault().post(new SongRenamedEvent(bell, renamed));
        // Posting the event is all it takes: the queue's current song then carries the new title.
        assertEquals("Church Bell", service.getCurrentSong().title);
    }
}
