/*
 * Opens SongActionDialog for the song Bell on a bare screen of the base activity and follows each
 * option to its result: playlists, rename, delete, and the plain choices passed to the listener.
 * Every outcome lands in heard, with listener calls as short strings and bus events as the event
 * objects, in the order they arrive, so a test can check both what was reported and in what
 * sequence. tap runs the UI thread's pending and delayed tasks and returns the newest dialog,
 * which is how a test follows one dialog opening another.
 */
package app.dialog.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.FavoriteDbHelper;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.event.SongDeletedEvent;
import app.event.SongRenamedEvent;
import app.ui.base.BaseActivity;
import app.ui.database.favorite.FavoriteDao;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The song options as the player opens them (remove hidden, delete shown) for Bell (Music/bell.wav), on a
 * screen of the app's base activity; the listener notes each choice (a screen's share and set as ringtone:
 * ActivityListSongTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SongActionDialogTest {
    /**
     * Adds nothing, so the dialog and the activity result run on BaseActivity's own code.
     */
    public static class Host extends BaseActivity {
    }

    private final Host host = Robolectric.buildActivity(Host.class).setup().get();
    private final Song bell = song("Music/bell.wav");
    /**
     * These fields are rebuilt for each test, so heard starts empty.
     */
    private final List<Object> heard = new ArrayList<>();
    private final SongOptionsListener player = new SongOptionsListener() {
        public void onAddToPlaylist() { heard.add("add"); }
        public void onPlayNext() { heard.add("next"); }
        public void onShare() { heard.add("share"); }
        public void onDelete() { heard.add("delete"); }
        public void onRemove() { heard.add("remove"); }
        public void onCancel() { heard.add("cancel"); }
        public void onSetRingtone() { heard.add("ringtone"); }
    };

    /** The song of the media store row of this file under the storage's root. */
    public static Song song(String file) {
        // The store's _data column holds the full path, so the file name is joined to the storage
        // root before matching.
        String path = new File(Environment.getExternalStorageDirectory(), file).getPath();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist", "album", "album_id", "artist_id", "duration"}, "_data=?", new String[]{path}, null)) {
            // With no matching row, the getters below throw, so the file must be in the store.
            c.moveToFirst();
            return new Song(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(5),
                    c.getString(6), path, null, null, null, null, null, null, null, false);
        }
    }

    @Before
    public void listen() {
        // Registered for each test and unregistered after it, so the bus never delivers to an
        // earlier test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(SongRenamedEvent event) {
        heard.add(event);
    }

    @Subscribe
    public void on(SongDeletedEvent event) {
        heard.add(event);
    }

    private void assertToast(int message) {
        assertEquals(host.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private Dialog open(boolean showRemove, boolean showDelete) {
        // showRemove and showDelete set which of the two delete-style buttons appear; the last
        // test shows which is which.
        Dialog options = new SongActionDialog(host, player, showRemove, showDelete, bell, host).createDialog(bell);
        options.show();
        return options;
    }

    /** Taps the view; the dialog on top afterwards. */
    private static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs delayed tasks too, so a dialog opened from a posted task is already on screen; if
        // no new dialog opened, the latest one is returned.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog type(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        // Returns whatever dialog is on top after create: the list after an accepted name, or the
        // same name dialog after a rejected one.
        return tap(dialog, R.id.tv_create);
    }

    /** The playlists a chooser shows, tapping the one named tap. */
    private static List<String> playlists(Dialog chooser, String tap) {
        RecyclerView list = chooser.findViewById(R.id.rv_favorite);
        List<String> names = new ArrayList<>();
        // Counts only the child views the list has laid out; the index i of a row and of its name
        // match, and a tap of null clicks nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_playlist_name)).getText().toString());
            if (names.get(i).equals(tap)) {
                row.performClick();
            }
        }
        return names;
    }

    private List<String> songsOf(String key) {
        PlaylistSongTable table = new PlaylistSongTable(host, key);
        List<String> rows = new ArrayList<>();
        // No order is given, so rows come back in the table's own order; the tests check at most
        // one row.
        try (Cursor c = table.getReadableDatabase().query(table.tableName, new String[]{"TITLE", "SONG_PATH"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void addToPlaylistStoresTheSongInAPlaylistCreatedFromTheList() {
        Dialog list = tap(open(false, true), R.id.menuAddToPlaylist);
        // The chooser opens with the four built-in lists under their display names.
        assertEquals(Arrays.asList("Favorites", "Recently added", "Last played", "Most played"), playlists(list, null));
        list = type(tap(list, R.id.btnCreatePlaylist), "Road");
        // Creating Road returns to the list with Road in fifth place; tapping it stores the song
        // there.
        assertEquals("Road", playlists(list, "Road").get(4));
        // Reads the fifth playlist's key from the dao to find its song table.
        assertEquals(Arrays.asList("Bell " + bell.path), songsOf(new FavoriteDao(host, new FavoriteDbHelper(host)).getPlaylists().get(4).favoriteId));
        assertToast(R.string.done);
        // Choosing a playlist closes the chooser and reports add once.
        assertFalse(list.isShowing());
        assertEquals(Arrays.asList("add"), heard);
    }

    @Test
    public void aNewPlaylistNeedsANameNotTakenYet() {
        // The options dialog's own create button opens the name dialog directly, skipping the
        // chooser.
        Dialog name = tap(open(false, true), R.id.btnCreatePlaylist);
        type(name, "");
        assertToast(R.string.empty_playlist);
        Dialog list = type(name, "Road");
        assertEquals("Road", playlists(list, null).get(4));
        // the list's own create button keeps the same rules
        name = tap(list, R.id.btnCreatePlaylist);
        type(name, "");
        assertToast(R.string.empty_playlist);
        type(name, "Road");
        assertToast(R.string.duplicate_playlist);
        // A rejected name leaves the name dialog open for another try.
        assertTrue(name.isShowing());
    }

    @Test
    public void renameMovesTheFileAndUpdatesItsRowAndPlaylists() {
        // Putting Bell in favorites first shows whether rename rewrites playlist rows.
        new FavoriteManager(new PlaylistSongTable(host, "DEFAULT_FAVORITE")).addSong(bell);
        Dialog rename = tap(open(false, true), R.id.menuRename);
        assertEquals("Bell", ((EditText) rename.findViewById(R.id.edt_name)).getText().toString());
        type(rename, "Sea");

        // The renamed file stays in the same folder and keeps the .wav extension.
        String sea = new File(new File(bell.path).getParent(), "Sea.wav").getPath();
        assertTrue(new File(sea).exists());
        assertFalse(new File(bell.path).exists());
        try (Cursor c = host.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "_data", "relative_path"}, "_id=?", new String[]{String.valueOf(bell.id)}, null)) {
            c.moveToFirst();
            // The store row gets the new title and path, while its relative folder stays Music/.
            assertEquals(Arrays.asList("Sea", sea, "Music/"), Arrays.asList(c.getString(0), c.getString(1), c.getString(2)));
        }
        assertEquals(Arrays.asList("Sea " + sea), songsOf("DEFAULT_FAVORITE"));
        SongRenamedEvent event = (SongRenamedEvent) heard.get(0);
        // The event carries the old song and a newName song with the new title and path.
        assertEquals(Arrays.asList("Bell", "Sea", sea), Arrays.asList(event.song.title, event.newName.title, event.newName.path));
        assertToast(R.string.rename_successfull);
    }

    @Test
    public void aNameWithAForbiddenCharacterOrNoNameRenamesNothing() {
        Dialog rename = tap(open(false, true), R.id.menuRename);
        // A colon is refused, and so is an empty name; neither touches the file or reports
        // anything.
        type(rename, "Sea:Side");
        assertToast(R.string.name_contain_symbol);
        type(rename, "");
        assertToast(R.string.blank_title_song);
        assertTrue(new File(bell.path).exists());
        assertTrue(rename.isShowing());
        assertTrue(heard.isEmpty());

        // a song whose store row is gone cannot be renamed: its playlists keep it as it was
        new FavoriteManager(new PlaylistSongTable(host, "DEFAULT_FAVORITE")).addSong(bell);
        host.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(bell.id)});
        type(rename, "Sea");
        // Once the store has no row for the id, the same valid name gets cant_rename.
        assertToast(R.string.cant_rename);
        assertEquals(Arrays.asList("Bell " + bell.path), songsOf("DEFAULT_FAVORITE"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void deleteAsksTheSystemAndReportsTheSongDeletedOnceAllowed() {
        new FavoriteManager(new PlaylistSongTable(host, "DEFAULT_FAVORITE")).addSong(bell);
        Dialog options = open(false, true);
        // Delete closes the options and hands the system an intent sender under request code 111.
        tap(options, R.id.menuDelete);
        assertFalse(options.isShowing());
        assertEquals(111, shadowOf(host).getLastIntentSenderRequest().requestCode);
        // a cancelled prompt keeps the song in its playlists
        host.onActivityResult(111, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Bell " + bell.path), songsOf("DEFAULT_FAVORITE"));

        // Only RESULT_OK for 111 clears the favorites row, shows the toast, and reports delete to
        // the listener ahead of the bus event carrying the same song.
        host.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(songsOf("DEFAULT_FAVORITE").isEmpty());
        assertToast(R.string.delete_success);
        assertEquals(Arrays.asList("delete", bell), Arrays.asList(heard.get(0), ((SongDeletedEvent) heard.get(1)).song));
    }

    @Test
    public void theOtherChoicesGoToTheScreenAndRemoveShowsOnlyWhenAsked() {
        Dialog options = open(false, true);
        assertEquals("Bell", ((TextView) options.findViewById(R.id.tvTitle)).getText().toString());
        // btnDelete follows showRemove: it is hidden here and, when shown, reports remove;
        // menuDelete follows showDelete.
        assertEquals(View.GONE, options.findViewById(R.id.btnDelete).getVisibility());
        tap(options, R.id.menuPlayNext);
        tap(options, R.id.tv_cancel);
        options = open(true, false);
        assertEquals(View.GONE, options.findViewById(R.id.menuDelete).getVisibility());
        tap(options, R.id.btnDelete);
        // Play next, cancel and remove reach the listener in the order they were tapped.
        assertEquals(Arrays.asList("next", "cancel", "remove"), heard);
    }
}
