package app.database.lyric;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads the stored lyrics of the LYRICS table. */
public class LyricDao {
    public LyricDatabaseHelper helper;
    public SQLiteDatabase database;

    public LyricDao(LyricDatabaseHelper helper) {
        this.helper = helper;
    }

    public List<LyricEntry> getAll() {
        List<LyricEntry> lyrics = new ArrayList<>();
        database = helper.getReadableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT * FROM LYRICS", null)) {
            while (cursor.moveToNext()) {
                lyrics.add(new LyricEntry(cursor.getString(cursor.getColumnIndexOrThrow("PATH_SONG")),
                        cursor.getString(cursor.getColumnIndexOrThrow("LYRIC_SONG")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("TYPE_LYRIC"))));
            }
        }
        return lyrics;
    }
}
