/*
 * Drives the song list screen against the five test songs while a playback service runs, and
 * checks each way the list can be opened: album, artist, folder, favorites, recently added, a user
 * playlist and an album shortcut. It also covers the sort dialog and its saved choice, drag
 * reordering, the more menu, each song's options and multi-select. Every screen is opened through
 * open, which brings the activity to resumed and then drains the main looper, so songAdapter.songs
 * is filled before anything reads it. Preferences and playlist tables written in one step are
 * still there when a later step in the same test reopens the screen, and several assertions rely
 * on that.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.list;

import static app.dialog.action.SongActionDialogTest.song;
import static app.music.sort.MainTabs.row;
import static app.music.sort.MainTabs.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.data.db.FavoriteDbHelper;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.music.sort.FragmentSong;
import app.music.sort.MainTabs;
import app.playlist.dialog.PlaylistsPageTest;
import app.ui.database.favorite.FavoriteDao;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The song list over the five test songs (see LoadersTest), bound to a running playback service. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListSongTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started when the test instance is built, so every test has a running service whose songs and
     * songPosn the assertions read directly.
     */
    private final MusicPlayerService service = TestBaseApplication.runService();
    /**
     * Songs are looked up by their path under external storage through the helper shared with
     * SongActionDialogTest.
     */
    private final Song bell = song("Music/bell.wav");
    private final Song morning = song("Music/morning_walk.wav");
    private final Song night = song("Music/night_drive.wav");

    /**
     * Reassigned by every open, so a later pause().resume() reaches only the screen opened last.
     */
    private ActivityController<ActivityListSong> screen;

    /**
     * Covers the common case of one serializable extra, under the key names ActivityListSong
     * reads.
     */
    private ActivityListSong open(String extra, Serializable value) {
        return open(new Intent(app, ActivityListSong.class).putExtra(extra, value));
    }

    private ActivityListSong open(Intent intent) {
        // setup runs create, start and resume, and the idle then runs posted work such as the song
        // load; without it the adapter can still be empty when the test reads it.
        screen = Robolectric.buildActivity(ActivityListSong.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private static List<String> shown(ActivityListSong list) {
        // Reads the adapter's live list, so the result reflects any sort or drag applied so far.
        return titles(list.songAdapter.songs);
    }

    private static String folder(String name) {
        // Builds an absolute path under external storage, which is the form the folder list
        // compares against the media store's paths.
        return new File(Environment.getExternalStorageDirectory(), name).getPath();
    }

    /** A new playlist named Road holding these songs. */
    private Playlist road(Song... songs) {
        FavoriteDao dao = new FavoriteDao(app, new FavoriteDbHelper(app));
        // A fresh database per test means Road is the only user playlist.
        dao.addPlaylist("Road");
        // Takes the fifth entry as the new playlist, so this relies on exactly four lists being
        // returned ahead of it.
        Playlist road = dao.getPlaylists().get(4);
        for (Song song : songs) {
            // Songs are added in argument order, which becomes the playlist's stored order.
            new FavoriteManager(new PlaylistSongTable(app, road.favoriteId)).addSong(song);
        }
        return road;
    }

    private static Dialog sortDialog(ActivityListSong list) {
        // The sort button shows a dialog, and the latest dialog is taken to be that one.
        list.findViewById(R.id.btnSort).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Every sort choice is expected to close the dialog as soon as it is tapped.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachKindOfListShowsItsSongsAndPlaysThem() {
        // The screen takes its title from the album name and its songs from the album id, here the
        // id of Morning Walk's album.
        ActivityListSong album = open("data_album", new Album(morning.albumId, "Open Roads", null, null, 0, null));
        assertEquals("Open Roads", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(asList("Morning Walk", "Night Drive"), shown(album));
        album.findViewById(R.id.btnPlayAll).performClick();
        // Play All hands the list to the service in the order shown.
        assertEquals(asList("Morning Walk", "Night Drive"), titles(service.songs));

        ActivityListSong artist = open("data_artist", new Artist(bell.artistId, "Carl Dunn", 0, 0));
        assertEquals(asList("Bell", "Harbor Lights"), shown(artist));
        // Tapping row 1 plays the whole list starting at that row, so the queue is both songs and
        // songPosn becomes 1.
        row(artist.findViewById(R.id.rv_Song), 1).performClick();
        assertEquals(asList("Bell", "Harbor Lights"), titles(service.songs));
        assertEquals(1, service.songPosn);

        // A folder lists the songs whose path lies under it, and Music/Live holds only Harbor
        // Lights; the Music listing further down includes it as well.
        assertEquals(asList("Harbor Lights"), shown(open("data_goto_folder", folder("Music/Live"))));
        // Favorites are added as Night Drive and then Bell, but they are shown as Bell and Night
        // Drive, so the list is not in insertion order.
        new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).addSong(night);
        new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).addSong(bell);
        // Favorites are opened as a Playlist whose id and table are both DEFAULT_FAVORITE; the
        // heading is still "Favorites".
        ActivityListSong favorites = open("FAVORITE_DATA", new Playlist(0, "DEFAULT_FAVORITE", "DEFAULT_FAVORITE", null));
        assertEquals("Favorites", ((TextView) favorites.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(asList("Bell", "Night Drive"), shown(favorites));
        // the fast scroller's labels; an empty title gives NULL, as a missing one does
        favorites.songAdapter.songs.get(0).title = "";
        assertEquals(asList("NULL", "N"), asList(favorites.songAdapter.getSectionName(0), favorites.songAdapter.getSectionName(1)));
        // the album shortcut, as the launch screen hands it on
        assertEquals(asList("Morning Walk", "Night Drive"), shown(open(new Intent(app, ActivityListSong.class)
                .putExtra("SHORTCUT_ALBUM_ID", String.valueOf(morning.albumId)).putExtra("SHORTCUT_ALBUM_NAME", "Open Roads"))));
    }

    @Test
    public void recentlyAddedListsTheLibrarysSongsNewestFirst() {
        ContentValues later = new ContentValues();
        // date_added is in seconds, so a value one minute in the future makes Night Drive the
        // newest song in the library.
        later.put("date_added", System.currentTimeMillis() / 1000 + 60);
        app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, later, "_id = ?", new String[]{String.valueOf(night.id)});
        // Sort key 0 keeps the list's own order, which for this list is newest first.
        AppPrefs.putInt("PREF_SORT_LIST_BY", 0);
        ActivityListSong recent = open("FAVORITE_DATA", new Playlist(1, "TABLE_RECENT_ADDED", "TABLE_RECENT_ADDED", null));
        assertEquals("Recently added", ((TextView) recent.findViewById(R.id.tvTitle)).getText().toString());
        // Recently added covers the whole library, all five songs.
        assertEquals(5, shown(recent).size());
        assertEquals("Night Drive", shown(recent).get(0));
    }

    @Test
    public void theChosenSortKeyAndOrderAreKeptAndKeyZeroIsTheListsOwnOrder() {
        ActivityListSong list = open("data_goto_folder", folder("Music"));
        // With nothing saved yet, the folder is sorted by title in ascending order.
        assertEquals(asList("Bell", "Harbor Lights", "Morning Walk", "Night Drive", "untitled_memo"), shown(list));
        Dialog dialog = sortDialog(list);
        // a folder has no custom order
        assertEquals(app.getString(R.string.txt_default), ((TextView) dialog.findViewById(R.id.ckbCustom)).getText().toString());
        // Choosing descending reverses the title order.
        choose(dialog, R.id.ckbOrderDesc);
        assertEquals(asList("untitled_memo", "Night Drive", "Morning Walk", "Harbor Lights", "Bell"), shown(list));
        // Choosing album changes only the key; the descending order chosen before still applies.
        choose(sortDialog(list), R.id.ckbSortByAlbum);
        assertEquals(asList("Bell", "Morning Walk", "Night Drive", "untitled_memo", "Harbor Lights"), shown(list));

        list = open("data_goto_folder", folder("Music"));
        // A freshly opened screen shows the album order again, so both the key and the order were
        // saved.
        assertEquals(asList("Bell", "Morning Walk", "Night Drive", "untitled_memo", "Harbor Lights"), shown(list));
        choose(sortDialog(list), R.id.ckbCustom);
        // Custom on a folder falls back to the media store's own order for paths under it, so the
        // expected list comes from the same query.
        assertEquals(titles(FragmentSong.querySongs(app, "_data LIKE ?", folder("Music") + "/%")), shown(list));
        assertTrue(list.songAdapter.showIndicator);
        // the order has no say in the list's own order
        assertFalse(sortDialog(list).findViewById(R.id.ckbOrderAsc).isEnabled());
    }

    @Test
    public void aPlaylistDraggedIntoANewOrderKeepsIt() {
        // The playlist is stored as Bell, Morning Walk, Night Drive, and key 0 shows it in that
        // order.
        Playlist road = road(bell, morning, night);
        AppPrefs.putInt("PREF_SORT_LIST_BY", 0);
        ActivityListSong list = open("FAVORITE_DATA", road);
        assertEquals(app.getString(R.string.custom), ((RadioButton) sortDialog(list).findViewById(R.id.ckbCustom)).getText().toString());
        assertEquals(asList("Bell", "Morning Walk", "Night Drive"), shown(list));
        assertTrue(list.songAdapter.showIndicator);

        // The shared drag helper moves the first row to the end, as the next assertion shows.
        PlaylistsPageTest.drag(list.findViewById(R.id.rv_Song));
        assertEquals(asList("Morning Walk", "Night Drive", "Bell"), shown(list));
        // Reopening the playlist shows the dragged order, so the drag was written to the
        // playlist's table and not only to the adapter.
        assertEquals(asList("Morning Walk", "Night Drive", "Bell"), shown(open("FAVORITE_DATA", road)));
    }

    @Test
    public void theMenuShufflesOpensTheEqualizerAndPinsAShortcutThatOpensTheList() {
        ActivityListSong list = open("FAVORITE_DATA", road(bell, morning));
        list.findViewById(R.id.btnMore).performClick();
        // Shuffle hands both playlist songs to the service.
        list.actionMenu.getMenu().performIdentifierAction(R.id.menuShuffle, 0);
        assertEquals(2, service.songs.size());
        list.actionMenu.getMenu().performIdentifierAction(R.id.menuEqualizer, 0);
        assertEquals(ActivityEqualizer.class.getName(), MainTabs.lastStarted().getComponent().getClassName());

        list.actionMenu.getMenu().performIdentifierAction(R.id.menuAddToHomeScreen, 0);
        // Only one shortcut is pinned in this test, so the first pinned shortcut is Road's.
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        // Building the screen straight from the shortcut's intent stands for the launcher opening
        // it.
        ActivityListSong opened = open(shortcut);
        assertEquals("Road", ((TextView) opened.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(asList("Bell", "Morning Walk"), shown(opened));

        opened.findViewById(R.id.btnAddSong).performClick();
        // Add Song starts another screen and passes the playlist under FAVORITE_DATA, so that
        // screen knows where to add.
        assertEquals("Road", ((Playlist) MainTabs.lastStarted().getSerializableExtra("FAVORITE_DATA")).name);
        // The song is added outside the screen, and pausing and resuming makes the list reload and
        // show it.
        new FavoriteManager(new PlaylistSongTable(app, opened.playlist.favoriteId)).addSong(night);
        screen.pause().resume();
        assertEquals(asList("Bell", "Morning Walk", "Night Drive"), shown(opened));
    }

    @Test
    public void aSongsOptionsShareItAndSetItAsRingtoneInTheEditorOnceSettingsMayBeWritten() {
        ActivityListSong list = open("data_album", new Album(morning.albumId, "Open Roads", null, null, 0, null));
        Dialog options = options(list);
        options.findViewById(R.id.menuShare).performClick();
        // Sharing goes through a chooser, and EXTRA_INTENT holds the share intent itself.
        Intent share = MainTabs.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.cydelin.musicplayer.mp3player.wtfprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The subject is the file name without its extension.
        assertEquals("morning_walk", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(options.isShowing());

        // While the app may not write system settings, setting a ringtone opens the settings page
        // where the user can allow it.
        mayWriteSettings(AppOpsManager.MODE_ERRORED);
        options(list).findViewById(R.id.menuSetRingtone).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, MainTabs.lastStarted().getAction());
        mayWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Returning with the permission granted carries the waiting ringtone request on to the
        // sound editor, which receives the song's path and title.
        screen.pause().resume();
        Intent editor = MainTabs.lastStarted();
        assertEquals(asList(ActivityEditorAudio.class.getName(), morning.path, "Morning Walk"),
                asList(editor.getComponent().getClassName(), editor.getStringExtra("path"), editor.getStringExtra("title")));
    }

    /** The options of the first song. */
    private static Dialog options(ActivityListSong list) {
        // Each row's more button opens that song's options dialog.
        row(list.findViewById(R.id.rv_Song), 0).findViewById(R.id.btn_more_album).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void mayWriteSettings(int mode) {
        // Sets the app-op for writing system settings for this app's uid and package, which is
        // what the ringtone path checks.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void rowsBoundAgainAfterLongClicksAreTurnedOffStartNoSelection() {
        ActivityListSong list = open("data_goto_folder", folder("Music"));
        RecyclerView rows = list.findViewById(R.id.rv_Song);
        // Binds row 0 once, so the bind after notifyDataSetChanged reuses an existing holder and
        // must reset its long-click state.
        row(rows, 0);
        list.songAdapter.longClickEnabled = false;
        list.songAdapter.notifyDataSetChanged();
        row(rows, 0).performLongClick();
        assertFalse(list.songAdapter.selectionMode);
    }

    @Test
    public void aSongLeavesThePlaylistByItsOptionsAndSelectedSongsGoToAnotherPlaylist() {
        Playlist road = road(bell, morning);
        ActivityListSong list = open("FAVORITE_DATA", road);
        RecyclerView rows = list.findViewById(R.id.rv_Song);
        // Delete in a playlist's song options removes the song from both the shown list and the
        // playlist's table.
        row(rows, 0).findViewById(R.id.btn_more_album).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(asList("Morning Walk"), shown(list));
        assertEquals(asList("Morning Walk"), titles(new FavoriteManager(new PlaylistSongTable(app, road.favoriteId)).getSongs()));

        // A long click starts selection mode with that row selected.
        row(rows, 0).performLongClick();
        list.actionMode.getMenu().performIdentifierAction(R.id.menuAddToPlaylist, 0);
        // Row 0 of the chooser is Favorites, and adding the selection there also ends the action
        // mode and clears the selection.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_favorite), 0).performClick();
        assertEquals(asList("Morning Walk"), titles(new FavoriteManager(new PlaylistSongTable(app, "DEFAULT_FAVORITE")).getSongs()));
        assertNull(list.actionMode);
        assertFalse(list.songAdapter.selectionMode);
    }
}
