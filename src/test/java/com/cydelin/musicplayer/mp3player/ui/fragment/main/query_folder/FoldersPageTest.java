/*
 * Robolectric tests of the main screen's Folders page: browsing from Internal storage down through
 * Music, the path bar, the song list started for a folder, playing a folder from its menu,
 * blocking and unblocking a folder, and opening the page from a folder shortcut. The folder scans
 * run at once on the calling thread through the overridden AsyncTask executor, and idle then
 * delivers their results on the main looper, so every click is followed by idle before the
 * adapters are read. MainTabs supplies the started activity, row lookups, menu choices and the
 * service's song list.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder;

import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.music.sort.FragmentSong;
import app.music.sort.MainTabs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Folders page over the test songs: four in Music, Harbor Lights in Music/Live. */
@RunWith(RobolectricTestRunner.class)
public class FoldersPageTest {
    /**
     * The absolute Music path, compared with the folder extra of the started song-list intent.
     */
    private final String music = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music";

    /** The folder scans run at once; their results arrive on the main looper. */
    @Before
    public void scanAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the adapter's order, so the asList comparisons check order as well as content.
     */
    private static List<String> names(List<Folder> folders) {
        List<String> names = new ArrayList<>();
        for (Folder folder : folders) {
            names.add(folder.name);
        }
        return names;
    }

    /** The Folders page shown, as after a tap on its tab. */
    private static FragmentQueryFolder show(ActivityMain activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Pager item 3 is the Folders page; idle lets it build and load before it is returned.
        idle();
        return activity.fragmentFolder;
    }

    private static void open(FragmentQueryFolder page, String name) {
        // Rows are found by name in the adapter's list, not by fixed position.
        row(page.rvFolder, names(page.queryFolderAdapter.folders).indexOf(name)).performClick();
        idle();
    }

    @Test
    public void browsesIntoAndOutOfFoldersOpensTheirSongsAndPlaysOne() {
        ActivityMain activity = MainTabs.start();
        FragmentQueryFolder page = show(activity);
        // The root level lists only the storage volume.
        assertEquals(asList("Internal storage"), names(page.queryFolderAdapter.folders));

        open(page, "Internal storage");
        assertEquals(asList("Music"), names(page.queryFolderAdapter.folders));
        open(page, "Music");
        // Inside Music only the Live subfolder is listed.
        assertEquals(asList("Live"), names(page.queryFolderAdapter.folders));
        // folderAdapter is the path bar: Folders, then each level opened.
        assertEquals(asList("Folders", "Internal storage", "Music"), names(page.folderAdapter.folders));
        // The last started activity is the song list, given Music's path in data_goto_folder.
        Intent songs = MainTabs.lastStarted();
        assertEquals(ActivityListSong.class.getName(), songs.getComponent().getClassName());
        assertEquals(music, songs.getStringExtra("data_goto_folder"));

        // Play from Live's row menu queues only Harbor Lights, the one song in Music/Live.
        MainTabs.choose(row(page.rvFolder, 0).findViewById(R.id.btnMore), R.id.menuPlay);
        assertEquals(asList("Harbor Lights"), titles(MainTabs.service.songs));

        // Each back press climbs one level and trims the path bar, down to Folders alone at the
        // root.
        activity.onBackPressed();
        idle();
        assertEquals(asList("Music"), names(page.queryFolderAdapter.folders));
        activity.onBackPressed();
        idle();
        assertEquals(asList("Internal storage"), names(page.queryFolderAdapter.folders));
        assertEquals(asList("Folders"), names(page.folderAdapter.folders));
    }

    @Test
    public void aBlockedFolderLeavesTheLibraryUntilUnblockedInTheDialog() {
        ActivityMain activity = MainTabs.start();
        FragmentQueryFolder page = show(activity);
        open(page, "Internal storage");
        open(page, "Music");
        MainTabs.choose(row(page.rvFolder, 0).findViewById(R.id.btnMore), R.id.menuBlockItem);
        FragmentSong songs = activity.fragmentSong;
        // Blocking Live marks the Songs page as needing a refresh.
        assertTrue(songs.needsRefresh);
        songs.refresh();
        // After the refresh the four Music songs remain, without Harbor Lights.
        assertEquals(asList("Bell", "Morning Walk", "Night Drive", "untitled_memo"), titles(songs.songAdapter.songs));

        // Opens the blocked-folders dialog from the page's menu anchor.
        MainTabs.choose(page.anchorPopup, R.id.menuShowBlockFolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button unblock = dialog.findViewById(R.id.btnUnBlock);
        // Unblock stays disabled until a row is selected.
        assertFalse(unblock.isEnabled());
        RecyclerView blocked = dialog.findViewById(R.id.rvBlock);
        assertEquals("Live", MainTabs.text(row(blocked, 0), R.id.tvFolder));
        row(blocked, 0).performClick();
        unblock.performClick();
        songs.refresh();
        // After unblocking and a refresh all five songs are back.
        assertEquals(5, songs.songAdapter.songs.size());
        page.folderMenu.getMenu().performIdentifierAction(R.id.menuShowBlockFolder, 0);
        // Opened again through the menu, the dialog lists no blocked folders.
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvBlock)).getAdapter().getItemCount());
    }

    /** The path bar of a shortcut's folder leads back up through the real folders. */
    @Test
    public void aFolderShortcutOpensThePageAtItsPath() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built directly here with the shortcut extra instead of through
        // MainTabs.start, so the service is started by hand first.
        TestBaseApplication.runService();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class,
                new Intent(app, ActivityMain.class).putExtra("SHORTCUT_FOLDER_PATH", music)).setup().get();
        idle();
        FragmentQueryFolder page = activity.fragmentFolder;
        // The shortcut switches the pager to page 3 and the tab title to Folders.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Folders", ((TextView) activity.findViewById(R.id.tvTab)).getText().toString());
        // The path bar ends at Music, the shortcut's folder.
        assertEquals("Music", page.folderAdapter.folders.get(page.folderAdapter.getItemCount() - 1).name);
        assertEquals(asList("Live"), names(page.queryFolderAdapter.folders));
        assertEquals(music, MainTabs.lastStarted().getStringExtra("data_goto_folder"));

        open(page, "Live");
        // Live has no subfolders, so the folder list is empty.
        assertTrue(page.queryFolderAdapter.folders.isEmpty());
        // it holds songs, so it is not empty
        assertEquals(View.GONE, page.emptyView.getVisibility());
        // Back climbs from Live to Music's list again.
        activity.onBackPressed();
        idle();
        assertEquals(asList("Live"), names(page.queryFolderAdapter.folders));
    }
}
