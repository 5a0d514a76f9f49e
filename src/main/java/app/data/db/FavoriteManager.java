/*
 * Keeps one playlist's song table in step with user actions: each call takes a database from the
 * PlaylistSongTable it was built with, then adds a row, deletes rows by song ID, or reads every
 * row back as Song objects. The STT column is the thread between them: addSong writes one past the
 * largest STT, and getSongs sorts by it and copies it into each Song's order. The same table name,
 * taken from the helper once in the constructor, is used by all three calls.
 */
package app.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;

/** Adds and removes the songs of one playlist's song table. */
public class FavoriteManager {
    /**
     * Replaced by every call with the helper's readable or writable database; nothing here closes
     * it.
     */
    public SQLiteDatabase database;
    public PlaylistSongTable dbHelper;
    public String tableName;

    public FavoriteManager(PlaylistSongTable dbHelper) {
        this.dbHelper = dbHelper;
        // The name is already quoted by PlaylistSongTable, so it can go straight into the SQL
        // strings below.
        this.tableName = dbHelper.tableName;
    }

    /** Puts the song at the end of the list; a song already in it keeps its place. */
    public void addSong(Song song) {
        database = dbHelper.getWritableDatabase();
        String[] songId = {String.valueOf(song.id)};
        // Checking SONG_ID first makes a repeat add do nothing, so at most one row per song comes
        // from this method.
        if (DatabaseUtils.queryNumEntries(database, tableName, "SONG_ID = ?", songId) > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("SONG_ID", song.id);
        values.put("TITLE", song.title);
        values.put("ARTIST", song.artist);
        values.put("ALBUM", song.album);
        values.put("ALBUM_ID", song.albumId);
        values.put("ARTIST_ID", song.artistId);
        values.put("DURATION", song.duration);
        values.put("SONG_PATH", song.path);
        // One past the largest STT, e.g. places 0, 1 and 4 give 5; on an empty table MAX is NULL,
        // so IFNULL makes the first song 0.
        values.put("STT", DatabaseUtils.longForQuery(database, "SELECT IFNULL(MAX(STT) + 1, 0) FROM " + tableName, null));
        database.insert(tableName, null, values);
    }

    public void removeFavorite(Song song) {
        database = dbHelper.getWritableDatabase();
        // Deletes every row with this SONG_ID; a song that is not in the list leaves the table
        // unchanged.
        database.delete(tableName, "SONG_ID = ?", new String[]{String.valueOf(song.id)});
    }

    /** The list's songs in their order (STT), each with its place in order. */
    public ArrayList<Song> getSongs() {
        database = dbHelper.getReadableDatabase();
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor cursor = database.query(tableName, new String[]{"SONG_ID", "TITLE", "ARTIST",
                "ALBUM", "ALBUM_ID", "ARTIST_ID", "DURATION", "SONG_PATH", "STT"}, null, null, null, null, "STT")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order above, so the two lists must
                // change together.
                Song song = new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7), null, null, null,
                        null, null, null, null, false);
                song.order = cursor.getInt(8);
                songs.add(song);
            }
        }
        return songs;
    }
}
