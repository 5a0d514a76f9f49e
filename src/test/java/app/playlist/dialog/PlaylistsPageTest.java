/*
 * Drives the Playlists page of the main screen through its real views in Robolectric. It finds the
 * FragmentPlaylist among the activity's fragments, reads row names from the rv_favorite list,
 * opens a row's overflow menu through MainTabs.choose and fills whichever name dialog opened last.
 * Each test starts from MainTabs.start(). A second start is used to check that a change reached
 * storage and is not held only by the open page. Playlists are found by their name field, so the
 * built-in lists are addressed by keys such as DEFAULT_FAVORITE while their rows show titles such
 * as Favorites.
 */
package app.playlist.dialog;

import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.music.sort.MainTabs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist.ActivitySortPlaylist;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Playlists page over the four built-in lists (Favorites, Recently added, Last played, Most played). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsPageTest {
    /**
     * Returns the first FragmentPlaylist the fragment manager holds, and fails the test rather
     * than returning null when the page is not attached.
     */
    private static FragmentPlaylist page(ActivityMain activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentPlaylist) {
                return (FragmentPlaylist) fragment;
            }
        }
        throw new AssertionError("no Playlists page");
    }

    /** The names the rows show. */
    private static List<String> shown(FragmentPlaylist page) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_favorite);
        List<String> names = new ArrayList<>();
        // Counts rows from the adapter, not from the RecyclerView's laid-out children, so
        // row(list, i) must reach every index; each name is read from the row's tv_playlist_name
        // text.
        for (int i = 0; i < page.playlistAdapter.getItemCount(); i++) {
            names.add(MainTabs.text(row(list, i), R.id.tv_playlist_name));
        }
        return names;
    }

    /**
     * Matches Playlist.name exactly; for the built-in lists that name is the key
     * (DEFAULT_FAVORITE), not the shown title, and the later tests rely on this.
     */
    private static Playlist named(FragmentPlaylist page, String name) {
        for (Playlist playlist : page.playlists) {
            if (playlist.name.equals(name)) {
                return playlist;
            }
        }
        throw new AssertionError(name);
    }

    private static void itemMenu(FragmentPlaylist page, String name, int item) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_favorite);
        // The row index is the playlist's position in page.playlists, which assumes the rows
        // appear in that list's order; btn_more_playlist opens the menu and item picks the entry.
        MainTabs.choose(row(list, page.playlists.indexOf(named(page, name))).findViewById(R.id.btn_more_playlist), item);
    }

    /** Types name into the name dialog shown last and saves it. */
    private static void save(String name) {
        // Both the create and the rename flows show a dialog with edt_name and tv_create; the
        // latest dialog is used, so a click that opened none would fill an older one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        dialog.findViewById(R.id.tv_create).performClick();
    }

    private static void create(FragmentPlaylist page, String name) {
        page.requireView().findViewById(R.id.btnCreatePlaylist).performClick();
        save(name);
    }

    @Test
    public void listsCreatesRenamesAndDeletesPlaylists() {
        FragmentPlaylist page = page(MainTabs.start());
        // A fresh start lists only the four built-in playlists, in this order.
        assertEquals(asList("Favorites", "Recently added", "Last played", "Most played"), shown(page));

        create(page, "Road trip");
        // A valid name closes the dialog; the refusal test checks the opposite.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        itemMenu(page, "Road trip", R.id.menuRename);
        // Rename opens the same dialog, prefilled with the current name.
        assertEquals("Road trip", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).getText().toString());
        save("Night trip");
        assertEquals(asList("Favorites", "Recently added", "Last played", "Most played", "Night trip"), shown(page));

        itemMenu(page, "Night trip", R.id.menuDelete);
        assertEquals(4, shown(page).size());
        // A second MainTabs.start() reads the stored playlists again, so this proves the delete
        // reached storage and not only the adapter.
        assertEquals(4, page(MainTabs.start()).playlists.size());
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() {
        FragmentPlaylist page = page(MainTabs.start());
        // Each refusal is seen only through the latest toast; the list itself is checked once at
        // the end.
        create(page, "");
        assertEquals(page.getString(R.string.empty_playlist), ShadowToast.getTextOfLatestToast());
        create(page, "Road trip");
        create(page, "Road trip");
        assertEquals(page.getString(R.string.duplicate_playlist), ShadowToast.getTextOfLatestToast());
        // A refused duplicate leaves the dialog open so the user can change the name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        create(page, "Walks");
        itemMenu(page, "Walks", R.id.menuRename);
        save("Road trip");
        assertEquals(page.getString(R.string.duplicate_playlist), ShadowToast.getTextOfLatestToast());
        save("");
        assertEquals(page.getString(R.string.empty_playlist), ShadowToast.getTextOfLatestToast());
        // Neither the rename to a taken name nor the rename to an empty one changed Walks; user
        // playlists follow the four built-in rows, from index 4.
        assertEquals(asList("Road trip", "Walks"), shown(page).subList(4, 6));
    }

    /** Favorites holds Night Drive then Bell. */
    @Test
    public void playsQueuesAndOpensAPlaylist() {
        ActivityMain activity = MainTabs.start();
        FragmentPlaylist page = page(activity);
        // Writes straight to the DEFAULT_FAVORITE table that the Favorites row reads. Night Drive
        // is added first and the library's first song (Bell) second, and playing keeps that
        // insertion order.
        FavoriteManager favorites = new FavoriteManager(new PlaylistSongTable(activity, "DEFAULT_FAVORITE"));
        for (Song song : activity.fragmentSong.songAdapter.songs) {
            if (song.title.equals("Night Drive")) {
                favorites.addSong(song);
            }
        }
        favorites.addSong(activity.fragmentSong.songAdapter.songs.get(0));

        itemMenu(page, "DEFAULT_FAVORITE", R.id.menuPlay);
        assertEquals(asList("Night Drive", "Bell"), titles(MainTabs.service.songs));
        itemMenu(page, "DEFAULT_FAVORITE", R.id.menuAddToQueue);
        // Add to queue appends the whole playlist again after what is already queued.
        assertEquals(asList("Night Drive", "Bell", "Night Drive", "Bell"), titles(MainTabs.service.songs));
        create(page, "Empty");
        itemMenu(page, "Empty", R.id.menuPlay);
        // Playing an empty playlist queues nothing and only shows the empty_song toast.
        assertEquals(page.getString(R.string.empty_song), ShadowToast.getTextOfLatestToast());

        // Tapping row 0 (Favorites) starts ActivityListSong with the Playlist as the serializable
        // FAVORITE_DATA extra.
        row(page.requireView().findViewById(R.id.rv_favorite), 0).performClick();
        Intent list = MainTabs.lastStarted();
        assertEquals(ActivityListSong.class.getName(), list.getComponent().getClassName());
        assertEquals("DEFAULT_FAVORITE", ((Playlist) list.getSerializableExtra("FAVORITE_DATA")).favoriteId);
    }

    /** Drags the first row by its handle to the third place. */
    public static void drag(RecyclerView list) {
        int[] handle = new int[2];
        row(list, 0).findViewById(R.id.btnDrag).getLocationInWindow(handle);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float x = handle[0] - origin[0] + 5;
        float y = handle[1] - origin[1] + 5;
        float to = row(list, 2).getBottom() - 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + to / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + to - row(list, 0).getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + to - row(list, 0).getHeight() / 2f, 0));
    }

    private static List<String> keys(List<Playlist> playlists) {
        List<String> keys = new ArrayList<>();
        for (Playlist playlist : playlists) {
            keys.add(playlist.favoriteId);
        }
        return keys;
    }

    @Test
    public void aDraggedOrderIsKeptOnDoneAndDroppedOnBack() {
        FragmentPlaylist page = page(MainTabs.start());
        // The page's sort menu only records an intent for ActivitySortPlaylist; the activity is
        // built here from that intent.
        MainTabs.choose(page.requireView().findViewById(R.id.btnMore), R.id.menuSort);
        ActivitySortPlaylist sort = Robolectric.buildActivity(ActivitySortPlaylist.class, MainTabs.lastStarted()).setup().get();
        drag(sort.findViewById(R.id.rvSortPlaylist));
        // Back after a drag finishes the screen, and a newly built sort screen still loads the
        // original order, so the dragged order was not stored.
        sort.findViewById(R.id.btnBack).performClick();
        assertTrue(sort.isFinishing());
        assertEquals(asList("DEFAULT_FAVORITE", "TABLE_RECENT_ADDED", "TABLE_LAST_PLAYING", "TABLE_MOST_PLAYING"),
                keys(Robolectric.buildActivity(ActivitySortPlaylist.class).setup().get().listPlaylist));

        sort = Robolectric.buildActivity(ActivitySortPlaylist.class).setup().get();
        drag(sort.findViewById(R.id.rvSortPlaylist));
        List<String> moved = asList("TABLE_RECENT_ADDED", "TABLE_LAST_PLAYING", "DEFAULT_FAVORITE", "TABLE_MOST_PLAYING");
        // The drag moves the first row to the third place and shifts the next two up; at this
        // point only the adapter's list has changed.
        assertEquals(moved, keys(sort.playlistAdapter.playlists));
        sort.findViewById(R.id.btnSortDone).performClick();
        assertTrue(sort.isFinishing());
        // Done updates the still-open page's list as well as storage, which the fresh start on the
        // next line reads.
        assertEquals(moved, keys(page.playlists));
        assertEquals(moved, keys(page(MainTabs.start()).playlists));
    }
}
