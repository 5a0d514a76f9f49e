/*
 * Drives the Artists page of a started main screen through sort key and order, pin, block and
 * unblock, and the row menu's shuffle, and checks the adapter's artist names after each step. As
 * on the Albums page, rowMenu finds a row by the artist's current index in shown, so it works only
 * on artists that are on the page.
 */
package app.artist.menu;

import static app.music.sort.MainTabs.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import app.music.sort.MainTabs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Artists page over the test songs' artists: &lt;unknown&gt; (one song), Anna Berg and Carl Dunn (two each). */
@RunWith(RobolectricTestRunner.class)
public class ArtistsPageTest {
    private static List<String> shown(ArtistListFragment page) {
        List<String> names = new ArrayList<>();
        for (Artist artist : page.artistAdapter.artists) {
            names.add(artist.name);
        }
        return names;
    }

    private static void rowMenu(ArtistListFragment page, String name, int item) {
        MainTabs.choose(row(page.requireView().findViewById(R.id.rv_Artist), shown(page).indexOf(name)).findViewById(R.id.btn_more_album), item);
    }

    @Test
    public void sortsByTheChosenKeyAndOrderAndKeepsThemAcrossStarts() {
        ArtistListFragment page = MainTabs.start().fragmentArtist;
        page.sortPopupMenu.getMenu().performIdentifierAction(R.id.artistSortByCountSong, 0);
        page.sortPopupMenu.getMenu().performIdentifierAction(R.id.artistOrderAsc, 0);
        // With song counts, artistOrderAsc puts the two-song artists first and <unknown>, with one
        // song, last; within the tie, Anna Berg stays ahead of Carl Dunn.
        assertEquals(asList("Anna Berg", "Carl Dunn", "<unknown>"), shown(page));
        // A second start shows the same order, so both choices are kept.
        assertEquals(asList("Anna Berg", "Carl Dunn", "<unknown>"), shown(MainTabs.start().fragmentArtist));
    }

    @Test
    public void aPinnedArtistComesFirstABlockedOneLeavesUntilUnblockedInTheDialog() {
        ArtistListFragment page = MainTabs.start().fragmentArtist;
        // The default order puts <unknown> first, then the names.
        assertEquals(asList("<unknown>", "Anna Berg", "Carl Dunn"), shown(page));
        rowMenu(page, "Carl Dunn", R.id.menuPinItem);
        assertEquals(asList("Carl Dunn", "<unknown>", "Anna Berg"), shown(page));
        rowMenu(page, "Anna Berg", R.id.menuBlockItem);
        assertEquals(asList("Carl Dunn", "<unknown>"), shown(page));
        page.refresh();
        assertEquals(asList("Carl Dunn", "<unknown>"), shown(page));

        page.sortPopupMenu.getMenu().performIdentifierAction(R.id.menuShowBlockArtist, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Anna Berg is the only blocked artist, so row 0 is hers.
        row(dialog.findViewById(R.id.rvBlock), 0).performClick();
        dialog.findViewById(R.id.btnUnBlock).performClick();
        // Once unblocked, she returns after the pinned artist and <unknown>.
        assertEquals(asList("Carl Dunn", "<unknown>", "Anna Berg"), shown(page));
    }

    @Test
    public void theRowMenuShufflesTheArtistsSongs() {
        ArtistListFragment page = MainTabs.start().fragmentArtist;
        rowMenu(page, "Carl Dunn", R.id.menuShuffle);
        List<String> queued = MainTabs.titles(MainTabs.service.songs);
        // The queue is sorted before comparing because the shuffle leaves its order open.
        Collections.sort(queued);
        assertEquals(asList("Bell", "Harbor Lights"), queued);
    }
}
