/*
 * Queries the MediaStore audio table for music rows whose title contains query and maps each row
 * to a Song. The list, in sortOrder, goes to the callback. Set query and sortOrder before calling
 * execute.
 */
package app.library.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.folder.query.SongCursorMapper;
import app.music.player.core.callback.search.SearchCallback;

import java.util.ArrayList;

/** Finds the songs whose title contains query, in sortOrder, and hands them to the callback. */
public final class SearchTask {
    public final Context context;
    public final SearchCallback callback;
    public String query;
    public String sortOrder;

    public SearchTask(Context context, SearchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Runs on the caller's thread. */
    public void execute() {
        ArrayList<Song> songs = new ArrayList<>();
        SongCursorMapper mapper = new SongCursorMapper(context);
        // query is a bound argument, so quotes cannot break the SQL, but % and _ in it still act
        // as wildcards. A null query searches for "%null%", and a null sortOrder leaves the order
        // to the provider.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "is_music != 0 AND title LIKE ?", new String[]{"%" + query + "%"}, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                songs.add(mapper.readSong(cursor));
            }
        }
        // Also reached with a null cursor, which passes an empty list; the cursor is already
        // closed here.
        callback.onSearchCompleted(songs);
    }
}
