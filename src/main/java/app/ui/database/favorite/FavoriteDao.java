/*
 * Works on FAVORITE_TABLE through FavoriteDbHelper: getPlaylists reads every row into a Playlist,
 * and addPlaylist checks the name against that read before inserting. Each call fetches the
 * database again and stores it in the database field. Art is not stored in the table; each read
 * attaches whatever ThemeUtilsKt.getRandomThumb returns.
 */
package app.ui.database.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ads.ThemeUtilsKt;
import app.data.db.FavoriteDbHelper;

import java.util.ArrayList;
import java.util.UUID;

/** Reads and adds the playlists of FAVORITE_TABLE. */
public class FavoriteDao {
    public FavoriteDbHelper dbHelper;
    public SQLiteDatabase database;

    public FavoriteDao(Context context, FavoriteDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** The playlists in display order (ID). */
    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        // try-with-resources closes the cursor even when a column is missing and
        // getColumnIndexOrThrow throws IllegalArgumentException.
        try (Cursor cursor = database.rawQuery("SELECT * FROM FAVORITE_TABLE ORDER BY ID ASC", null)) {
            while (cursor.moveToNext()) {
                playlists.add(new Playlist(cursor.getInt(cursor.getColumnIndexOrThrow("ID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("FAVORITE_ID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("FAVORITE_NAME")),
                        ThemeUtilsKt.getRandomThumb()));
            }
        }
        return playlists;
    }

    /**
     * Adds a playlist at the end of the list under a new key; false when the name is empty or
     * already taken.
     */
    public boolean addPlaylist(String name) {
        ArrayList<Playlist> playlists = getPlaylists();
        if (name.isEmpty()) {
            return false;
        }
        for (Playlist playlist : playlists) {
            // Exact, case-sensitive comparison, so "Rock" and "rock" can both exist.
            if (playlist.name.equals(name)) {
                return false;
            }
        }
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The new ID is one past the last row's, so with IDs 0, 1 and 4 it is 5, and an empty
        // table starts at 0; this rests on getPlaylists sorting by ID.
        values.put("ID", playlists.isEmpty() ? 0 : playlists.get(playlists.size() - 1).id + 1);
        // The key is "PLAYLIST_" plus a random UUID, unique whatever the name.
        values.put("FAVORITE_ID", "PLAYLIST_" + UUID.randomUUID());
        values.put("FAVORITE_NAME", name);
        database.insert("FAVORITE_TABLE", null, values);
        return true;
    }
}
