package app.music.sort;

import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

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
        assertEquals("Harbor Lights", MainTabs.text(row(list, 1), R.id.tv_album_name));

        page.popupMenu.b.performIdentifierAction(R.id.songOrderAsc, 0);
        page = MainTabs.start().fragmentSong;
        assertEquals(asList("untitled_memo", "Night Drive", "Morning Walk", "Harbor Lights", "Bell"), titles(page.songAdapter.songs));
    }

    @Test
    public void shuffleAllQueuesEverySong() {
        FragmentSong page = MainTabs.start().fragmentSong;
        page.popupMenu.b.performIdentifierAction(R.id.menuShuffle, 0);
        assertEquals(5, MainTabs.service.songs.size());
    }

    @Test
    public void theSelectedSongsArePlayedSharedAndDeleted() {
        FragmentSong page = MainTabs.start().fragmentSong;
        RecyclerView list = page.requireView().findViewById(R.id.rv_Song);
        row(list, 0).performLongClick();
        row(list, 3).performClick();
        assertEquals(asList("Bell", "Night Drive"), titles(page.songAdapter.selectedSongs));

        page.playSelectedSongs();
        assertEquals(asList("Bell", "Night Drive"), titles(MainTabs.service.songs));
        page.shareSelectedSongs();
        Intent shared = MainTabs.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        page.deleteSelectedSongs();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create).performClick();
        assertEquals(asList("Harbor Lights", "Morning Walk", "untitled_memo"), titles(page.songAdapter.songs));
    }

    @Test
    public void aSecondSelectionStartsTheSelectionModeAgain() {
        ActivityMain main = MainTabs.start();
        RecyclerView list = main.fragmentSong.requireView().findViewById(R.id.rv_Song);
        MenuItem albums = ((BottomNavigationView) main.findViewById(R.id.nav_Main)).getMenu().findItem(R.id.nav_album);
        row(list, 0).performLongClick();
        assertFalse(albums.isEnabled());
        main.exitSelectionMode();
        assertTrue(albums.isEnabled());
        row(list, 1).performLongClick();
        assertFalse(albums.isEnabled());
    }
}
