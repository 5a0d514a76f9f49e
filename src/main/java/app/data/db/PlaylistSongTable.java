/*
 * Opens the favorites database through FavoriteDbHelper and, on every open, makes sure the table
 * of one playlist exists. Its name comes either straight from a key or from the FAVORITE_ID that
 * FAVORITE_TABLE stores for a row ID.
 */
package app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One playlist's songs: a table of the favorites database named by the playlist's key (its
 * FAVORITE_ID), made on first open. STT is a song's place in the list.
 */
public class PlaylistSongTable extends FavoriteDbHelper {
    /** The table's name, quoted for SQL. */
    public String tableName;

    public PlaylistSongTable(Context context, String key) {
        super(context);
        // Doubling inner quotes keeps the whole key one SQL identifier, e.g. a"b becomes "a""b".
        this.tableName = "\"" + key.replace("\"", "\"\"") + "\"";
    }

    /** The song table of the playlist whose ID column is id. */
    public PlaylistSongTable(Context context, int id) {
        this(context, keyOf(context, id));
    }

    private static String keyOf(Context context, int id) {
        // A separate helper is used here because this runs inside a constructor call, before this
        // object exists; finally closes it.
        FavoriteDbHelper helper = new FavoriteDbHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().query("FAVORITE_TABLE", new String[]{"FAVORITE_ID"},
                "ID = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // Expects a FAVORITE_TABLE row with this ID; the first match gives the key.
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            helper.close();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // onOpen runs at each open, so the table is made on first use, and IF NOT EXISTS makes
        // later opens leave it as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(SONG_ID INTEGER, TITLE NVARCHAR, ARTIST NVARCHAR,"
                + " ALBUM NVARCHAR, ALBUM_ID INTEGER, ARTIST_ID INTEGER, DURATION NVARCHAR, SONG_PATH NVARCHAR, STT INTEGER)");
    }
}
