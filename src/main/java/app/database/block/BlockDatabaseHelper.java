/*
 * Creates the local SQLite file "block_database" at version 1 with an album table and an artist
 * table, each keyed by its integer id. onUpgrade is empty, so raising the version number leaves
 * existing tables as they are.
 */
package app.database.block;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlockDatabaseHelper extends SQLiteOpenHelper {

    public BlockDatabaseHelper(Context context) {
        super(context, "block_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS makes a repeated run of onCreate leave existing tables and rows unchanged.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ALBUM(ALBUM_ID INTEGER PRIMARY KEY NOT NULL," +
                "ALBUM_NAME NVARCHAR," +
                "ALBUM_ARTIST_NAME NVARCHAR," +
                "ALBUM_YEAR INTEGER," +
                "ALBUM_TRACK_COUNT INTEGER," +
                "ALBUM_THUMB NVARCHAR)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ARTIST(ARTIST_ID INTEGER PRIMARY KEY NOT NULL," +
                "ARTIST_NAME NVARCHAR," +
                "ARTIST_ALBUM_COUNT INTEGER," +
                "ARTIST_TRACK_COUNT INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
