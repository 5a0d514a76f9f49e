/*
 * Drives the add-song screen through Robolectric and checks what lands in a playlist's song table.
 * Each test opens the screen with one intent extra, either a playlist or an artist, then ticks
 * rows in the main list or the search list and presses continue. It reads the result back from the
 * database with songsOf. JUnit makes a new instance for every test, so road() builds the Road
 * playlist, holding Bell, before each one.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.addsong;

import static app.dialog.action.SongActionDialogTest.song;
import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import app.data.db.FavoriteDbHelper;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.ui.database.favorite.FavoriteDao;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Playlist;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding the five test songs (see LoadersTest) to a playlist named Road that holds Bell already. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddSongFavoriteTest {
    /**
     * Field initializers run in textual order, so app must stay above road; road() reads it and
     * would see null if the two were swapped.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Playlist road = road();

    /**
     * Takes the fifth playlist as Road, so it relies on four playlists being listed ahead of a
     * newly added one. Bell is then written into Road's song table, keyed by favoriteId, before
     * any screen opens.
     */
    private Playlist road() {
        FavoriteDao dao = new FavoriteDao(app, new FavoriteDbHelper(app));
        dao.addPlaylist("Road");
        Playlist road = dao.getPlaylists().get(4);
        new FavoriteManager(new PlaylistSongTable(app, road.favoriteId)).addSong(song("Music/bell.wav"));
        return road;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views, presenter and
     * adapters are ready when it is returned.
     */
    private ActivityAddSongFavorite open(String extra, Serializable value) {
        return Robolectric.buildActivity(ActivityAddSongFavorite.class,
                new Intent(app, ActivityAddSongFavorite.class).putExtra(extra, value)).setup().get();
    }

    /** A tap on a bound view; the binding takes the next one once the main thread has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the table fresh for the key, so the check sees what the screen wrote rather than what
     * it holds in memory.
     */
    private List<String> songsOf(String key) {
        return titles(new FavoriteManager(new PlaylistSongTable(app, key)).getSongs());
    }

    @Test
    public void songsTickedInTheListAndInTheSearchGoIntoThePlaylist() {
        ActivityAddSongFavorite screen = open("FAVORITE_DATA", road);
        assertEquals(asList("Bell", "Harbor Lights", "Morning Walk", "Night Drive", "untitled_memo"), titles(screen.presenter.songs));
        // Bell is in the playlist already
        assertTrue(((CheckBox) row(screen.rvAddSongToFavorite, 0).findViewById(R.id.ckbSelectSong)).isChecked());
        // Row 2 is Morning Walk; clicking a row ticks it.
        row(screen.rvAddSongToFavorite, 2).performClick();

        tap(screen.btnSearch);
        // Upper-case "MEMO" still finds untitled_memo, so the search ignores case and shows its
        // own list.
        screen.edtSearch.setText("MEMO");
        assertEquals(View.VISIBLE, screen.rvSearchSong.getVisibility());
        assertEquals(asList("untitled_memo"), titles(screen.searchAdapter.songs));
        // This tick is made in the search list, but the final check shows it survives going back
        // to the main list.
        row(screen.rvSearchSong, 0).performClick();
        tap(screen.btnBack);
        assertEquals(View.VISIBLE, screen.rvAddSongToFavorite.getVisibility());
        assertFalse(screen.isFinishing());

        tap(screen.btnContinue);
        // Bell is kept and written once. Morning Walk and untitled_memo are added, and the
        // unticked Harbor Lights and Night Drive are left out.
        assertEquals(asList("Bell", "Morning Walk", "untitled_memo"), songsOf(road.favoriteId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectAllTicksEverySongButTheOnesThereAndUntickingOneUnticksIt() {
        ActivityAddSongFavorite screen = open("FAVORITE_DATA", road);
        tap(screen.ckbSelectAll);
        assertTrue(screen.isSelectAll);
        // Row 1 is Harbor Lights. Unticking it drops select-all, which is seen as the checkbox
        // image reverting to checkbox_off.
        row(screen.rvAddSongToFavorite, 1).performClick();
        assertEquals(R.drawable.checkbox_off, shadowOf(screen.ckbSelectAll.getDrawable()).getCreatedFromResId());
        tap(screen.btnContinue);
        assertEquals(asList("Bell", "Morning Walk", "Night Drive", "untitled_memo"), songsOf(road.favoriteId));
    }

    @Test
    public void anArtistsSongsSortedAndTickedGoToThePlaylistChosenAfter() {
        // An artist built from Bell's artistId, with zero counts; the screen lists only that
        // artist's two songs.
        ActivityAddSongFavorite screen = open("ARTIST_DATA", new Artist(song("Music/bell.wav").artistId, "Carl Dunn", 0, 0));
        assertEquals(asList("Bell", "Harbor Lights"), titles(screen.presenter.songs));
        // by album: Harbor Live, Small Sounds
        screen.sortMenu.getMenu().performIdentifierAction(R.id.songSortByAlbum, 0);
        // Albums Harbor Live and Small Sounds sort ascending, so Harbor Lights comes first;
        // choosing descending order reverses this.
        assertEquals(asList("Harbor Lights", "Bell"), titles(screen.presenter.songs));
        screen.sortMenu.getMenu().performIdentifierAction(R.id.songOrderDesc, 0);
        assertEquals(asList("Bell", "Harbor Lights"), titles(screen.presenter.songs));

        row(screen.rvAddSongToFavorite, 0).performClick();
        row(screen.rvAddSongToFavorite, 1).performClick();
        // With an artist and no playlist given, continue opens a playlist chooser instead of
        // finishing.
        tap(screen.btnContinue);
        // Road, which holds Bell already: Bell stays once
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_favorite), 4).performClick();
        assertEquals(asList("Bell", "Harbor Lights"), songsOf(road.favoriteId));
        assertTrue(screen.isFinishing());
    }
}
