/*
 * Reads every row of the LYRICS table as a LyricEntry and writes one lyric row at a time, each
 * call getting its database from the helper.
 */
package app.database.lyric;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads and stores the lyrics of the LYRICS table. */
public class LyricDao {
    public LyricDatabaseHelper helper;
    public SQLiteDatabase database;

    public LyricDao(LyricDatabaseHelper helper) {
        this.helper = helper;
    }

    public List<LyricEntry> getAll() {
        List<LyricEntry> lyrics = new ArrayList<>();
        database = helper.getReadableDatabase();
        // The whole table is loaded; NAME_SONG is written by save but not read back here.
        try (Cursor cursor = database.rawQuery("SELECT * FROM LYRICS", null)) {
            while (cursor.moveToNext()) {
                lyrics.add(new LyricEntry(cursor.getString(cursor.getColumnIndexOrThrow("PATH_SONG")),
                        cursor.getString(cursor.getColumnIndexOrThrow("LYRIC_SONG")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("TYPE_LYRIC"))));
            }
        }
        return lyrics;
    }

    /** Stores a song's lyric in place of the one it had (PATH_SONG, LyricEntry's songId, is the key). */
    public void save(String songId, String name, String lyric, int format) {
        ContentValues values = new ContentValues();
        values.put("PATH_SONG", songId);
        values.put("NAME_SONG", name);
        values.put("LYRIC_SONG", lyric);
        values.put("TYPE_LYRIC", format);
        database = helper.getWritableDatabase();
        // With CONFLICT_REPLACE, a row that clashes on a unique column is removed before the new
        // row goes in, instead of the insert failing.
        database.insertWithOnConflict("LYRICS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
