/*
 * Creates the favorites table and seeds it with the built-in lists once, when SQLite first creates
 * the database file.
 */
package app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites database. FAVORITE_TABLE lists the playlists: ID is the display order, FAVORITE_ID
 * the stable key that names the playlist's song table (PlaylistSongTable), FAVORITE_NAME the name
 * shown.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    /** The built-in lists, shown by these keys; each is its own FAVORITE_ID and FAVORITE_NAME. */
    public static final String[] BUILT_IN_LISTS = {"DEFAULT_FAVORITE", "TABLE_RECENT_ADDED", "TABLE_LAST_PLAYING", "TABLE_MOST_PLAYING"};

    public FavoriteDbHelper(Context context) {
        // Opens the favorite_db file at schema version 1 with the default cursor factory.
        super(context, "favorite_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives the NVARCHAR columns text affinity.
        db.execSQL("CREATE TABLE FAVORITE_TABLE(ID INTEGER, FAVORITE_ID NVARCHAR, FAVORITE_NAME NVARCHAR)");
        // Each built-in key gets its array index as its ID, so the seeded order runs from 0 for
        // DEFAULT_FAVORITE to 3 for TABLE_MOST_PLAYING.
        for (int i = 0; i < BUILT_IN_LISTS.length; i++) {
            ContentValues values = new ContentValues();
            values.put("ID", i);
            values.put("FAVORITE_ID", BUILT_IN_LISTS[i]);
            values.put("FAVORITE_NAME", BUILT_IN_LISTS[i]);
            db.insert("FAVORITE_TABLE", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
