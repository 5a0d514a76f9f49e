package app.data.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cydelin.musicplayer.mp3player.model.Song;

/** Adds and removes the songs of one playlist's song table. */
public class FavoriteManager {
    public SQLiteDatabase database;
    public PlaylistSongTable dbHelper;
    public String tableName;

    public FavoriteManager(PlaylistSongTable dbHelper) {
        this.dbHelper = dbHelper;
        this.tableName = dbHelper.tableName;
    }

    /** Puts the song at the end of the list; a song already in it keeps its place. */
    public void addSong(Song song) {
        database = dbHelper.getWritableDatabase();
        String[] songId = {String.valueOf(song.id)};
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
        values.put("STT", DatabaseUtils.longForQuery(database, "SELECT IFNULL(MAX(STT) + 1, 0) FROM " + tableName, null));
        database.insert(tableName, null, values);
    }

    public void removeFavorite(Song song) {
        database = dbHelper.getWritableDatabase();
        database.delete(tableName, "SONG_ID = ?", new String[]{String.valueOf(song.id)});
    }
}
