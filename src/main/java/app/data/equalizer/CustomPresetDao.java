/*
 * Stores equalizer presets as table rows, one per name with five band levels, through the given
 * helper. addPreset reads all presets with getAllPresets to refuse a name already stored, then
 * inserts. addDefaultPreset and removeDefaultPreset add and delete the row named "Custom", and
 * updatePreset rewrites levels by name. Each method fetches the database from the helper again
 * into the shared field, because getAllPresets closes the helper before returning.
 */
package app.data.equalizer;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;

import java.util.ArrayList;

public class CustomPresetDao {
    public EqualizerDatabaseHelper helper;
    public SQLiteDatabase database;

    public CustomPresetDao(EqualizerDatabaseHelper helper) {
        this.helper = helper;
    }

    public boolean addPreset(CustomPreset preset) {
        // The name check uses String.equals through contains, so it is case-sensitive: "Rock" is
        // refused when "Rock" exists, but "rock" is accepted.
        ArrayList<CustomPreset> list = getAllPresets();
        ArrayList<String> arr = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            arr.add(list.get(i).name);
        }
        if (arr.contains(preset.name)) {
            return false; //Name already exists
        }
        // This must come after getAllPresets, which closed the helper, so that a fresh writable
        // database is opened.
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Band levels shift by one in the column names: band1Level goes to CL_SLIDER0, band5Level
        // to CL_SLIDER4; getAllPresets and updatePreset keep the same mapping.
        values.put("CL_NAME", preset.name);
        values.put("CL_SLIDER0", preset.band1Level);
        values.put("CL_SLIDER1", preset.band2Level);
        values.put("CL_SLIDER2", preset.band3Level);
        values.put("CL_SLIDER3", preset.band4Level);
        values.put("CL_SLIDER4", preset.band5Level);
        database.insert("TABLE_MAME", null, values);

        return true;
    }

    /**
     * Gives false, adding nothing, when a preset named "Custom" already exists.
     */
    public boolean addDefaultPreset() {
        return addPreset(new CustomPreset("Custom", 0, 0, 0, 0, 0));
    }

    /**
     * Returns how many rows were deleted, 0 when no "Custom" row exists.
     */
    public long removeDefaultPreset() {
        database = helper.getWritableDatabase();
        return database.delete("TABLE_MAME","CL_NAME = ?",new String[]{"Custom"});
    }

    public ArrayList<CustomPreset> getAllPresets() {
        ArrayList<CustomPreset> returnValue = new ArrayList<>();
        database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM TABLE_MAME", null);
            if (cursor != null) {
                // An empty table leaves the returned list empty, but never null.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Columns are found by name on every row, so their order in the table does
                        // not matter.
                        @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("CL_NAME"));
                        @SuppressLint("Range") int slider0 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER0"));
                        @SuppressLint("Range") int slider1 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER1"));
                        @SuppressLint("Range") int slider2 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER2"));
                        @SuppressLint("Range") int slider3 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER3"));
                        @SuppressLint("Range") int slider4 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER4"));
                        CustomPreset item = new CustomPreset(name, slider0, slider1, slider2, slider3, slider4);
                        returnValue.add(item);
                    }
                }
                cursor.close();
                helper.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnValue;
    }

    /**
     * Rows are matched by CL_NAME, so slider values change but a preset cannot be renamed; an
     * unknown name changes no rows and gives false.
     */
    public boolean updatePreset(CustomPreset preset) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CL_NAME", preset.name);
        values.put("CL_SLIDER0", preset.band1Level);
        values.put("CL_SLIDER1", preset.band2Level);
        values.put("CL_SLIDER2", preset.band3Level);
        values.put("CL_SLIDER3", preset.band4Level);
        values.put("CL_SLIDER4", preset.band5Level);
        // update returns the count of matched rows, so only a stored name yields true.
        long returnValue = database.update("TABLE_MAME", values, "CL_NAME = ?", new String[]{preset.name});
        return returnValue > 0;
    }
}
