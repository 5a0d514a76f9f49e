/*
 * Tests the Songs tab over the five songs: the default title order, the order kept from the popup
 * menu across a fresh start, shuffle-all, and the multi-select action mode's share, play,
 * add-to-playlist and delete. It also covers how selection disables and restores the bottom
 * navigation. Each test calls MainTabs.start and reads the page's adapter lists and the service's
 * queue.
 */
package app.music.sort;

import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Songs page over the five test songs (see LoadersTest). */
@RunWith(RobolectricTestRunner.class)
public class SongsPageTest {
    @Test
    public void listsTheSongsAndKeepsTheChosenOrderAcrossStarts() {
        FragmentSong page = MainTabs.start().fragmentSong;
        RecyclerView list = page.requireView().findViewById(R.id.rv_Song);
        assertEquals(asList("Bell", "Harbor Lights", "Morning Walk", "Night Drive", "untitled_memo"), titles(page.songAdapter.songs));
        // In row 1, the view with id tv_album_name holds the song title Harbor Lights, not its
        // album Harbor Live.
        assertEquals("Harbor Lights", MainTabs.text(row(list, 1), R.id.tv_album_name));

        // After songOrderAsc, a second start lists the titles in descending order, so the chosen
        // order is stored and read again by the new activity.
        page.popupMenu.getMenu().performIdentifierAction(R.id.songOrderAsc, 0);
        page = MainTabs.start().fragmentSong;
        assertEquals(asList("untitled_memo", "Night Drive", "Morning Walk", "Harbor Lights", "Bell"), titles(page.songAdapter.songs));
    }

    @Test
    public void shuffleAllQueuesEverySong() {
        FragmentSong page = MainTabs.start().fragmentSong;
        page.popupMenu.getMenu().performIdentifierAction(R.id.menuShuffle, 0);
        // Shuffle-all puts all five songs into the service's queue.
        assertEquals(5, MainTabs.service.songs.size());
    }

    /** The selection's items, as the action mode bar holds them (Play shown, the others in its overflow). */
    private static Menu actionMode(ActivityMain main) {
        // The Play view's parent is the action mode bar's ActionMenuView. Its menu also holds the
        // overflow items, so performIdentifierAction reaches Share, Add to playlist and Delete,
        // which have no view of their own.
        return ((ActionMenuView) main.findViewById(R.id.menuPlay).getParent()).getMenu();
    }

    @Test
    public void theSelectedSongsAreSharedPlayedAddedToAPlaylistAndDeleted() {
        ActivityMain main = MainTabs.start();
        FragmentSong page = main.fragmentSong;
        RecyclerView list = page.requireView().findViewById(R.id.rv_Song);
        // A long click starts selection with row 0 (Bell), and a plain click on row 3 (Night
        // Drive) adds it to the selection.
        row(list, 0).performLongClick();
        row(list, 3).performClick();
        assertEquals(asList("Bell", "Night Drive"), titles(page.songAdapter.selectedSongs));

        actionMode(main).performIdentifierAction(R.id.menuShare, 0);
        // Share starts a chooser, and the actual send intent sits in its EXTRA_INTENT with one
        // stream per selected song.
        Intent shared = MainTabs.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Play puts the selected songs into the service's queue and ends selection, so the same
        // two rows are selected again below.
        main.findViewById(R.id.menuPlay).performClick();
        assertEquals(asList("Bell", "Night Drive"), titles(MainTabs.service.songs));
        assertFalse(page.songAdapter.selectionMode);

        row(list, 0).performLongClick();
        row(list, 3).performClick();
        actionMode(main).performIdentifierAction(R.id.menuAddToPlaylist, 0);
        // Row 0 of the dialog's list is the playlist stored as DEFAULT_FAVORITE. Selection stays
        // on after adding, so Delete can be chosen next and tv_create confirms it.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_favorite), 0).performClick();
        assertEquals(asList("Bell", "Night Drive"),
                titles(new FavoriteManager(new PlaylistSongTable(main, "DEFAULT_FAVORITE")).getSongs()));
        actionMode(main).performIdentifierAction(R.id.menuDelete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create).performClick();
        assertEquals(asList("Harbor Lights", "Morning Walk", "untitled_memo"), titles(page.songAdapter.songs));
    }

    @Test
    public void aSecondSelectionStartsTheSelectionModeAgain() {
        ActivityMain main = MainTabs.start();
        RecyclerView list = main.fragmentSong.requireView().findViewById(R.id.rv_Song);
        MenuItem albums = ((BottomNavigationView) main.findViewById(R.id.nav_Main)).getMenu().findItem(R.id.nav_album);
        row(list, 0).performLongClick();
        // The albums tab is disabled while selecting and enabled again once selection ends. The
        // second long click must disable it again, which shows that selection mode starts anew.
        assertFalse(albums.isEnabled());
        main.exitSelectionMode();
        assertTrue(albums.isEnabled());
        row(list, 1).performLongClick();
        assertFalse(albums.isEnabled());
    }
}
