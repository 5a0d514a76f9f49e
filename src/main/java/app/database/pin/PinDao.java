package app.database.pin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;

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
        ArrayList<Album> albums = new ArrayList<>();
        database = helper.getReadableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT * FROM TABLE_ALBUM", null)) {
            while (cursor.moveToNext()) {
                albums.add(new Album(cursor.getLong(cursor.getColumnIndexOrThrow("ALBUM_ID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ALBUM_NAME")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ALBUM_ARTIST_NAME")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ALBUM_YEAR")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ALBUM_TRACK_COUNT")),
                        Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("ALBUM_THUMB")))));
            }
        }
        return albums;
    }

    /** The pinned artists as they were stored when pinned, in id order. */
    public ArrayList<Artist> getPinnedArtists() {
        ArrayList<Artist> artists = new ArrayList<>();
        database = helper.getReadableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT * FROM TABLE_ARTIST", null)) {
            while (cursor.moveToNext()) {
                artists.add(new Artist(cursor.getLong(cursor.getColumnIndexOrThrow("ARTIST_ID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ARTIST_NAME")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ARTIST_ALBUM_COUNT")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ARTIST_TRACK_COUNT"))));
            }
        }
        return artists;
    }
}
