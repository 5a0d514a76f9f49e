/*
 * Creates the SQLite file "pin_db" at version 1, whose album and artist tables have the same
 * columns as those in the block database. The shared layout lets one reader handle both files.
 * onUpgrade is empty, so a version change keeps the old tables.
 */
package app.database.pin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PinDatabaseHelper extends SQLiteOpenHelper {

    public PinDatabaseHelper(Context context) {
        super(context, "pin_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Same album schema as the block database; ALBUM_ID as primary key allows one row per
        // album.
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
