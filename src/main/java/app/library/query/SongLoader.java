package app.library.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import androidx.core.content.ContextCompat;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.media.callback.SongResultListener;
import app.ui.base.BaseLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every song whose file path lies under folderPath, including files in its subfolders.
 */
public final class SongLoader extends BaseLoader<List<? extends Song>> {
    public String sortOrder;
    public final String[] projection;
    public final String folderPath;
    public final SongResultListener songListener;

    @Override
    public ArrayList<Song> loadInBackground() {
        // "/music/a" matches "/music/a/x.mp3" and "/music/a/live/y.mp3" but not "/music/ab/z.mp3".
        // Single quotes are doubled so the path stays one SQL literal.
        final String qSelection = "_data LIKE '" + String.valueOf(this.folderPath).replace("'", "''") + "/%'";
        Cursor cursor;
        final ArrayList<Song> songs = new ArrayList<>();

        // When h does not return 0 for the storage-read permission, no query runs, the listener is
        // not called, and an empty list is returned.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            cursor = this.context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                    this.projection,
                    qSelection,
                    null,
                    this.sortOrder);

            // A null or empty cursor still leads to the listener call below, with an empty list.
            if (cursor == null || !cursor.moveToFirst()) {

            } else {
                // Each column read below is in projection, so every index here is found.
                final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                final int titleIndex = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
                final int durationIndex = cursor.getColumnIndex("duration");
                final int artistIndex = cursor.getColumnIndex("artist");
                final int albumIndex = cursor.getColumnIndex("album");
                final int albumIdIndex = cursor.getColumnIndex("album_id");
                final int trackIndex = cursor.getColumnIndex("track");
                final int dataIndex = cursor.getColumnIndex("_data");
                final int yearIndex = cursor.getColumnIndex("year");
                final int artistIdIndex = cursor.getColumnIndex("artist_id");

                // moveToFirst already placed the cursor on the first row, so the loop reads before
                // advancing.
                while (true) {
                    final long id = cursor.getLong(idIndex);
                    final String title = cursor.getString(titleIndex);
                    final String artist = cursor.getString(artistIndex);
                    final String album = cursor.getString(albumIndex);
                    final long albumId = cursor.getLong(albumIdIndex);
                    final int trackNumber = cursor.getInt(trackIndex);
                    final String data = cursor.getString(dataIndex);
                    final String year = cursor.getString(yearIndex);
                    final long artistId = cursor.getLong(artistIdIndex);

                    // Duration is passed on as the stored text, not parsed into a number.
                    final String duration = cursor.getString(durationIndex);
                    final Song song = new Song(id,
                            title,
                            artist,
                            album,
                            trackNumber,
                            albumId,
                            "",
                            data,
                            false,
                            year,
                            "",
                            artistId,
                            duration,
                            0L,
                            0,
                            false);
                    songs.add(song);

                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
            // Reached only after the permission check, whether or not any rows were found.
            this.songListener.onSongsRetrieved(songs);
        }

        return songs;
    }

    public SongLoader(Context context, String folderPath, SongResultListener songListener) {
        super(context);
        this.folderPath = folderPath;
        this.songListener = songListener;
        // Results are ordered by title_key unless sortOrder is changed before loading.
        this.sortOrder = "title_key";
        this.projection = new String[]{BaseColumns._ID,
                MediaStore.MediaColumns.TITLE, "artist",
                "album", "album_id", "artist_id",
                "track", "_data","duration","year","composer"};
    }
}
