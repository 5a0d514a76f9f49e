package app.database.pin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;

import app.database.block.AppBlockDao;

import java.util.ArrayList;

/**
 * Looks up pinned albums and artists by id in the pin database, and lists them.
 */
public class PinDao {
    public PinDatabaseHelper helper;
    public SQLiteDatabase database;

    public PinDao(PinDatabaseHelper helper) {
        this.helper = helper;
    }


    public boolean isAlbumPinned(Album value) {
        database = helper.getReadableDatabase();
        // An album counts as pinned when any row has its id; no other column is compared.
        try (Cursor cursor = database.query("TABLE_ALBUM", null,
                "ALBUM_ID = ?", new String[]{String.valueOf(value.id)}, null, null, null)) {
            if (cursor.getCount() > 0) {
                cursor.close();
                helper.close();
                return true;
            }
            return false;
        }
    }

    public boolean isArtistPinned(Artist value) {
        database = helper.getReadableDatabase();
        // An artist counts as pinned when any row has its id; no other column is compared.
        try (Cursor cursor = database.query("TABLE_ARTIST", null,
                "ARTIST_ID = ?", new String[]{String.valueOf(value.id)}, null, null, null)) {
            if (cursor.getCount() > 0) {
                cursor.close();
                helper.close();
                return true;
            }
            cursor.close();
            helper.close();
            return false;
        }
    }

    /** The pinned albums as they were stored when pinned, in id order. */
    public ArrayList<Album> getPinnedAlbums() {
        database = helper.getReadableDatabase();
        return AppBlockDao.readAlbums(database);
    }

    /** The pinned artists as they were stored when pinned, in id order. */
    public ArrayList<Artist> getPinnedArtists() {
        database = helper.getReadableDatabase();
        return AppBlockDao.readArtists(database);
    }
}
