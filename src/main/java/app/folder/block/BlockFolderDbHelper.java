/*
 * Creates and opens a one-table SQLite database that stores blocked folders, one row per folder
 * path, with the folder's name and numeric id alongside it.
 */
package app.folder.block;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlockFolderDbHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The path is the primary key and cannot be null, so inserting the same path twice fails
        // instead of adding a duplicate row. SQLiteDatabase.insert then returns -1.
        String query = "CREATE TABLE IF NOT EXISTS " + BLOCK_FOLDER_TABLE + "(" +
                FOLDER_PATH + " NVARCHAR PRIMARY KEY NOT NULL,"
                + FOLDER_NAME + " NVARCHAR,"
                + FOLDER_ID + " INTEGER)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String FOLDER_PATH = "FOLDER_PATH";
    public static final String FOLDER_ID = "FOLDER_ID";
    private static final String BLOCK_FOLDER_DB_NAME = "BLOCK_FOLDER_DB_Example";

    public static final String BLOCK_FOLDER_TABLE = "BLOCK_FOLDER";

    public BlockFolderDbHelper(Context context) {
        // Passing null as the factory uses the default cursor factory. The schema version is fixed
        // at 1.
        super(context, BLOCK_FOLDER_DB_NAME, null, 1);
    }
}
