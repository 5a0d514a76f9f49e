package app.folder.block;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.Folder;

import java.util.ArrayList;

/**
 * Provides access to blocked folder within database. Can get a list of blocked folders,
 * add a folder to it, or remove folders from it.
 * Methods:
 * getBlockedFolders(), addFolder(folder), removeFolders(folders)
 */
public class BlockedFolderStore {
    public BlockFolderDbHelper dbHelper;
    public SQLiteDatabase database;

    public BlockedFolderStore(BlockFolderDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * return all blocked folder ad an List of folder
     * @return List of folder that is blocked, return empty list if no blocked folder
     */
    public ArrayList<Folder> getBlockedFolders() {
        ArrayList<Folder> folders = new ArrayList();
        // The database field is reopened on every call.
        database = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM BLOCK_FOLDER", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String folderName = cursor.getString(
                                cursor.getColumnIndex(BlockFolderDbHelper.FOLDER_NAME));
                        String folderPath = cursor.getString(
                                cursor.getColumnIndex(BlockFolderDbHelper.FOLDER_PATH));
                        int folderID = cursor.getInt(
                                cursor.getColumnIndex(BlockFolderDbHelper.FOLDER_ID));
                        folders.add(new Folder(folderName, 0, folderPath, folderID));
                    }
                }
                cursor.close();
                // Closing the helper here means the next call to either method has to open the
                // database again.
                this.dbHelper.close();
            }
        } finally {
            // Also closes the cursor if the query or a read throws.
            if (cursor != null) cursor.close();
        }
        return folders;
    }

    /**
     * Add the passed folder to database
     * @param folder the folder to block
     * @return the new row id, or -1 when the folder is blocked already
     */
    public long addFolder(Folder folder) {
        database = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BlockFolderDbHelper.FOLDER_PATH, folder.path);
        values.put(BlockFolderDbHelper.FOLDER_NAME, folder.name);
        values.put(BlockFolderDbHelper.FOLDER_ID, folder.id);
        return this.database.insert(BlockFolderDbHelper.BLOCK_FOLDER_TABLE, null, values);
    }

    /**
     * Delete the passed folder from database
     * @param folders the list of folders
     * @return number of rows affected by the last deletion
     */
    public long removeFolders(ArrayList<Folder> folders) {
        // Each folder is deleted by its path, which is the primary key. An empty list returns 0.
        database = this.dbHelper.getWritableDatabase();
        long rows = 0;
        for (int i = 0; i < folders.size(); i++) {
            Folder folder = folders.get(i);
            rows = this.database.delete(BlockFolderDbHelper.BLOCK_FOLDER_TABLE,
                    "FOLDER_PATH = ?",
                    new String[] {folder.path});
        }
        return rows;
    }
}
