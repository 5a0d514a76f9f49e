/*
 * Queries the MediaStore external audio table and turns every returned row into a Song through
 * readSong. Any failure is swallowed, so callers get the songs read so far, which may be an empty
 * list. The sortOrder field defaults to the title key, but getSongList uses its own parameter of
 * the same name instead.
 */
package app.folder.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;
import kotlin.io.CloseableKt;

public final class SongCursorMapper {
    public String sortOrder;
    public Context context;

    public SongCursorMapper(Context context) {
        this.context = context;
        this.sortOrder = MediaStore.Audio.Media.TITLE_KEY;
    }

    /***
     * Converting a cursor information to an list of song information
     * @param sortSelection: The condition to filter the files
     * @param sortOrder: The sort order that we need to set
     * @return a list of songs
     */
    public ArrayList<Song> getSongList(String sortSelection, String sortOrder) {
        Cursor cursor = null;
        ArrayList<Song> songList = new ArrayList<>();

        // SecurityException, for example when storage read permission is missing, and every other
        // exception end the loop silently without rethrowing.
        try {
            ContentResolver cr;
            // A null context or content resolver leaves cursor null, so the method returns an
            // empty list.
            if(this.context != null && (cr = this.context.getContentResolver()) != null) {
                // A null projection returns all columns, which readSong needs because it looks up
                // each column by name.
                cursor = cr.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,       // projection - default all tables
                        sortSelection, // selection :where clause
                        null,      // selection args
                        sortOrder
                );
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    songList.add(readSong(cursor));
                }
            }
        } catch (SecurityException se) {
        }
        catch (Exception e) {
        } finally {
            // closeFinally does nothing for a null cursor and otherwise closes it, whether or not
            // an exception occurred.
            CloseableKt.closeFinally(cursor, null);
        }
        return songList;
    }

    /**
     * Reads only the row the cursor is currently on, so the caller must position it first. Column
     * indexes are looked up again for every row.
     */
    public Song readSong(Cursor cursor) {
        int audio_ID_COL = cursor.getColumnIndex(MediaStore.Audio.Media._ID);

        int audio_TITLE_COL = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int audio_DURATION_COL = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int audio_ARTIST_COL = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int audio_ALBUM_COL = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int audio_ALBUM_ID_COL = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int audio_TRACK_COL = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
        int audio_DATA_COL = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int audio_YEAR_COL = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
        int audio_ARTIST_ID_COL = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);

        long audio_ID = cursor.getLong(audio_ID_COL);

        String audio_TITLE = cursor.getString(audio_TITLE_COL);
        String audio_ARTIST =  cursor.getString(audio_ARTIST_COL);
        String audio_ALBUM =  cursor.getString(audio_ALBUM_COL);
        long audio_ALBUM_ID = cursor.getLong(audio_ALBUM_ID_COL);
        int audio_TRACK = cursor.getInt(audio_TRACK_COL);
        String audio_DATA =  cursor.getString(audio_DATA_COL);
        String audio_YEAR = cursor.getString(audio_YEAR_COL);
        long audio_ARTIST_ID = cursor.getLong(audio_ARTIST_ID_COL);
        // Duration is read as a string and passed through unchanged.
        String audio_DURATION = cursor.getString(audio_DURATION_COL);

        // The Song arguments not taken from the cursor are filled with empty strings, false, 0L
        // and 0.
        Song song = new Song(audio_ID, audio_TITLE, audio_ARTIST, audio_ALBUM,
                audio_TRACK, audio_ALBUM_ID, "", audio_DATA,
                false, audio_YEAR,"", audio_ARTIST_ID, audio_DURATION, 0L, 0);
        return song;
    }
}
