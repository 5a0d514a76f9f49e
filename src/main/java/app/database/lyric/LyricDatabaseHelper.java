/*
 * Creates the SQLite file "lyric_db" with one table of lyrics keyed by song path, so each path
 * holds at most one row; onUpgrade is empty.
 */
package app.database.lyric;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LyricDatabaseHelper extends SQLiteOpenHelper {

    public LyricDatabaseHelper(Context context) {
        super(context, "lyric_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS LYRICS(PATH_SONG NVARCHAR PRIMARY KEY NOT NULL," +
                "NAME_SONG NVARCHAR," +
                "LYRIC_SONG NVARCHAR," +
                "TYPE_LYRIC INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
