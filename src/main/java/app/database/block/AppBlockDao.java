/*
 * Turns the album and artist rows of a block database into Album and Artist objects. The two
 * static readers take any open database, so other code can pass its own to them.
 */
package app.database.block;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.ArrayList;

/** Reads the blocked albums and artists of the block database. */
public class AppBlockDao {
    public BlockDatabaseHelper helper;
    /**
     * Set again by each getter from the helper and left open.
     */
    public SQLiteDatabase database;

    public AppBlockDao(BlockDatabaseHelper helper) {
        this.helper = helper;
    }

    public ArrayList<Album> getBlockedAlbums() {
        // Each getter asks the helper for its database and passes it to the shared static reader.
        database = helper.getReadableDatabase();
        return readAlbums(database);
    }

    public ArrayList<Artist> getBlockedArtists() {
        database = helper.getReadableDatabase();
        return readArtists(database);
    }

    /** The rows of TABLE_ALBUM, which the block and pin databases share. */
    public static ArrayList<Album> readAlbums(SQLiteDatabase database) {
        ArrayList<Album> albums = new ArrayList<>();
        // SELECT * with lookups by column name means column order does not matter, but a missing
        // column makes getColumnIndexOrThrow throw.
        try (Cursor cursor = database.rawQuery("SELECT * FROM TABLE_ALBUM", null)) {
            while (cursor.moveToNext()) {
                // Each cursor row gives one Album, in row order; ALBUM_THUMB's string is parsed
                // into a Uri.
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

    /** The rows of TABLE_ARTIST, which the block and pin databases share. */
    public static ArrayList<Artist> readArtists(SQLiteDatabase database) {
        ArrayList<Artist> artists = new ArrayList<>();
        // An empty table gives an empty list; the cursor is closed by try-with-resources.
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
