/*
 * Checks FavoriteDao's list of playlists in FAVORITE_TABLE and the per-playlist song tables
 * reached through PlaylistSongTable and FavoriteManager. A song table is opened from a playlist's
 * favoriteId, so the tests find a playlist with last() and read its songs with titles, ordered by
 * the STT column that holds each song's place. The rename test edits rows directly, as the app's
 * dialogs do, and then checks that the songs follow the playlist rather than its name.
 */
package app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.ads.MediaUtilsKt;
import app.ui.database.favorite.FavoriteDao;

import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playlists of FAVORITE_TABLE and their song tables, each named by the playlist's key. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSongTablesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new dao and helper are made per test; the ids checked below assume the database starts
     * with only the four built-in lists.
     */
    private final FavoriteDao dao = new FavoriteDao(context, new FavoriteDbHelper(context));
    private final Song first = song(1, "First");
    private final Song second = song(2, "Second");

    private static Song song(long id, String title) {
        return new Song(id, title, "Artist", "Album", 3, 4, "60000", "/music/" + title + ".mp3", null, null, null, null, null, null, null, false);
    }

    private FavoriteManager songsOf(Playlist playlist) {
        return new FavoriteManager(new PlaylistSongTable(context, playlist.favoriteId));
    }

    private Playlist last() {
        ArrayList<Playlist> playlists = dao.getPlaylists();
        // The newest playlist is last, and the built-in lists keep the list from being empty.
        return playlists.get(playlists.size() - 1);
    }

    private static List<String> titles(FavoriteManager manager) {
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = manager.dbHelper.getReadableDatabase().query(manager.tableName, new String[]{"TITLE"},
                null, null, null, null, "STT")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    @Test
    public void theBuiltInListsComeFirstAndANewPlaylistNeedsANewNonEmptyName() {
        List<String> keys = new ArrayList<>();
        for (Playlist playlist : dao.getPlaylists()) {
            keys.add(playlist.favoriteId);
        }
        assertEquals(Arrays.asList("DEFAULT_FAVORITE", "TABLE_RECENT_ADDED", "TABLE_LAST_PLAYING", "TABLE_MOST_PLAYING"), keys);

        assertTrue(dao.addPlaylist("Road"));
        assertEquals("Road", last().name);
        // 4 follows the four built-in lists.
        assertEquals(4, last().id);
        assertFalse(dao.addPlaylist("Road"));
        // A built-in key counts as a taken name too.
        assertFalse(dao.addPlaylist("DEFAULT_FAVORITE"));
        assertFalse(dao.addPlaylist(""));
        // Four built-ins plus Road: none of the rejected adds left a row.
        assertEquals(5, dao.getPlaylists().size());
    }

    @Test
    public void aSongIsAddedOnceAtTheEndAndADeletedSongLeavesEveryList() {
        FavoriteManager favorites = new FavoriteManager(new PlaylistSongTable(context, "DEFAULT_FAVORITE"));
        favorites.addSong(first);
        favorites.addSong(second);
        // The second add of First is ignored, so it keeps its first place.
        favorites.addSong(first);
        assertEquals(Arrays.asList("First", "Second"), titles(favorites));
        dao.addPlaylist("Road");
        FavoriteManager road = songsOf(last());
        road.addSong(first);

        // Deleting the song reaches every song table, favorites and Road alike.
        MediaUtilsKt.deleteFavoritesForSong(context, first);
        assertEquals(Arrays.asList("Second"), titles(favorites));
        assertEquals(Arrays.asList(), titles(road));

        favorites.removeFavorite(second);
        assertEquals(Arrays.asList(), titles(favorites));
    }

    @Test
    public void aPlaylistKeepsItsSongsWhenRenamedOrMovedAndItsSongsKeepTheirNewOrder() {
        dao.addPlaylist("Road");
        FavoriteManager road = songsOf(last());
        road.addSong(first);
        road.addSong(second);

        // rename and move the playlist the way the name dialog and the sort screen do
        dao.database = dao.dbHelper.getWritableDatabase();
        ContentValues name = new ContentValues();
        name.put("FAVORITE_NAME", "Trip");
        dao.database.update("FAVORITE_TABLE", name, "FAVORITE_NAME = ?", new String[]{"Road"});
        ContentValues order = new ContentValues();
        order.put("ID", 9);
        // Matched by the new name, so the rename above must run first.
        dao.database.update("FAVORITE_TABLE", order, "FAVORITE_NAME = ?", new String[]{"Trip"});
        // move the songs the way the song list's drag does
        road.database = road.dbHelper.getWritableDatabase();
        ContentValues place = new ContentValues();
        place.put("STT", 5);
        // STT 5 puts First after Second.
        road.database.update(road.tableName, place, "SONG_ID = ?", new String[]{String.valueOf(first.id)});

        // The table reached through 9 still holds both songs, in their new order.
        assertEquals(Arrays.asList("Second", "First"), titles(new FavoriteManager(new PlaylistSongTable(context, 9))));
        // The old name is free again, and the new Road starts with an empty song table rather than
        // the renamed playlist's songs.
        assertTrue(dao.addPlaylist("Road"));
        assertEquals(Arrays.asList(), titles(songsOf(last())));
    }
}
