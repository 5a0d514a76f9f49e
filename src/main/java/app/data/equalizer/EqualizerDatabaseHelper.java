/*
 * Creates the preset table in the equalizer_db database on first open.
 */
package app.data.equalizer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The equalizer presets database: TABLE_MAME holds a name and five band levels per preset. */
public class EqualizerDatabaseHelper extends SQLiteOpenHelper {

    public EqualizerDatabaseHelper(Context context) {
        super(context, "equalizer_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The five CL_SLIDER columns hold one value per band, in band order.
        db.execSQL("CREATE TABLE TABLE_MAME(CL_NAME NVARCHAR, CL_SLIDER0 INTEGER, CL_SLIDER1 INTEGER,"
                + " CL_SLIDER2 INTEGER, CL_SLIDER3 INTEGER, CL_SLIDER4 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
