/*
 * Drives the Albums page of a started main screen through its sort menu, row menus and block
 * dialog, and reads the adapter's album list after each step to check order, pins, blocks and the
 * play queue. shown drives both the assertions and rowMenu, which finds a row by the album's
 * current position. Sort choices and pins are expected to survive a fresh MainTabs.start(), which
 * holds only if they are kept outside the page instance.
 */
package album.unblock;

import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.music.sort.MainTabs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Albums page over the test songs' albums: Harbor Live (2015), Music (no year), Open Roads (2019, two songs), Small Sounds (2021). */
@RunWith(RobolectricTestRunner.class)
public class AlbumsPageTest {
    /**
     * Titles in the adapter's current order; rowMenu takes its row index from this list.
     */
    private static List<String> shown(AlbumsFragment page) {
        List<String> names = new ArrayList<>();
        for (Album album : page.albumAdapter.albums) {
            names.add(album.title);
        }
        return names;
    }

    /** Picks item in the row menu of the album named name. */
    private static void rowMenu(AlbumsFragment page, String name, int item) {
        // indexOf gives -1 for an album that is not shown, so the named album must be on the page
        // and not blocked.
        MainTabs.choose(row(page.requireView().findViewById(R.id.rv_Albums), shown(page).indexOf(name)).findViewById(R.id.btn_more_album), item);
    }

    @Test
    public void sortsByTheChosenKeyAndOrderAndKeepsThemAcrossStarts() {
        AlbumsFragment page = MainTabs.start().fragmentAlbum;
        assertEquals(asList("Harbor Live", "Music", "Open Roads", "Small Sounds"), shown(page));
        assertEquals("Open Roads", MainTabs.text(row(page.requireView().findViewById(R.id.rv_Albums), 2), R.id.tv_album_name));

        // By year, the yearless Music comes first, then 2015, 2019 and 2021.
        page.sortMenu.getMenu().performIdentifierAction(R.id.albumSortByYear, 0);
        assertEquals(asList("Music", "Harbor Live", "Open Roads", "Small Sounds"), shown(page));
        // Here albumOrderAsc puts the latest year first and the yearless album last.
        page.sortMenu.getMenu().performIdentifierAction(R.id.albumOrderAsc, 0);
        assertEquals(asList("Small Sounds", "Open Roads", "Harbor Live", "Music"), shown(page));
        // A new start reads back the chosen key and order.
        page = MainTabs.start().fragmentAlbum;
        assertEquals(asList("Small Sounds", "Open Roads", "Harbor Live", "Music"), shown(page));
    }

    @Test
    public void aPinnedAlbumComesFirstABlockedOneLeavesUntilUnblockedInTheDialog() {
        AlbumsFragment page = MainTabs.start().fragmentAlbum;
        rowMenu(page, "Small Sounds", R.id.menuPinItem);
        // The pinned album jumps ahead, and the rest keep their title order.
        assertEquals(asList("Small Sounds", "Harbor Live", "Music", "Open Roads"), shown(page));
        rowMenu(page, "Small Sounds", R.id.menuBlockItem);
        rowMenu(page, "Music", R.id.menuBlockItem);
        assertEquals(asList("Harbor Live", "Open Roads"), shown(page));
        page.refresh();
        assertEquals(asList("Harbor Live", "Open Roads"), shown(page));

        page.sortMenu.getMenu().performIdentifierAction(R.id.menuShowBlockFolder, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button unblock = dialog.findViewById(R.id.btnUnBlock);
        assertFalse(unblock.isEnabled());
        RecyclerView blocked = dialog.findViewById(R.id.rvBlock);
        // The order of the blocked list is not fixed, so the loop finds Small Sounds by its title;
        // unblock stays disabled until a row is picked.
        for (int i = 0; i < 2; i++) {
            if (MainTabs.text(row(blocked, i), R.id.tvTitle).equals("Small Sounds")) {
                row(blocked, i).performClick();
            }
        }
        assertTrue(unblock.isEnabled());
        unblock.performClick();
        // Small Sounds returns at the top, so its pin outlived the block.
        assertEquals(asList("Small Sounds", "Harbor Live", "Open Roads"), shown(page));
    }

    @Test
    public void theRowMenuPlaysQueuesSharesAndAddsToAPlaylist() {
        AlbumsFragment page = MainTabs.start().fragmentAlbum;
        // Play replaces the queue with the album's two songs.
        rowMenu(page, "Open Roads", R.id.menuPlay);
        assertEquals(asList("Morning Walk", "Night Drive"), titles(MainTabs.service.songs));
        rowMenu(page, "Small Sounds", R.id.menuAddQueue);
        rowMenu(page, "Harbor Live", R.id.menuPlayNext);
        // Add to queue appended Bell at the end, and play next put Harbor Lights right after the
        // first song.
        assertEquals(asList("Morning Walk", "Harbor Lights", "Night Drive", "Bell"), titles(MainTabs.service.songs));

        rowMenu(page, "Open Roads", R.id.menuShare);
        // Share starts a chooser whose wrapped intent carries one stream per song of the album.
        Intent shared = MainTabs.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        rowMenu(page, "Music", R.id.menuAddToPlaylist);
        assertEquals("Music", ((Album) MainTabs.lastStarted().getSerializableExtra("ALBUM_DATA")).title);
    }
}
