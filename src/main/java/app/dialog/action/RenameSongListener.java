/*
 * Handles the rename click for a song. It checks the typed name, rewrites the song's media store
 * row, then updates the song's rows in each favorite playlist table and posts a SongRenamedEvent.
 * Empty input, and names for which MediaUtilsKt.isValidFileName returns true, only show a toast.
 * The store row, matched by song.id, receives the new title, display name and _data path. A copy
 * of the Song carries the new title and path to subscribers.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.MediaUtilsKt;
import app.ads.RenameUtilsKt;
import app.ads.ThemeUtilsKt;
import app.data.db.FavoriteDbHelper;
import app.data.db.PlaylistSongTable;
import app.event.SongRenamedEvent;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class RenameSongListener implements View.OnClickListener {
    public final SongActionDialog owner;
    public final EditText text;
    public final Song song;
    public final Dialog dialog;

    public RenameSongListener(SongActionDialog owner, EditText text, Song song, Dialog dialog) {
        this.owner = owner;
        this.text = text;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v5) {
        String newName = text.getText().toString();
        Context ownerContext;
        int messageRes;
        String message;
        // Length zero is the only blank check, so spaces count as a name.
        if (newName.length() == 0) {
            ownerContext = owner.context;
            messageRes = R.string.blank_title_song;
            message = ownerContext.getString(messageRes);
        } else if (!MediaUtilsKt.isValidFileName(newName)) {
            Song song = this.song;
            // Copies every field into a new Song so the event can carry both the unchanged
            // original and the renamed version.
            Song renamed = new Song(song.id, song.title, song.artist, song.album, song.albumId, song.artistId,
                    song.duration, song.path, song.trackNumber, song.year, song.dateAdded, song.dateModified,
                    song.composer, song.albumArtist, song.genre, false);
            renamed.path = song.path;
            renamed.title = newName;
            String oldPath = song.path;
            String newPath;
            if (oldPath != null) {
                // A null old path gives a null newPath, which is then written into the _data
                // column.
                newPath = RenameUtilsKt.renameKeepExtension(oldPath, newName);
            } else {
                newPath = null;
            }
            ContentValues values = new ContentValues();
            values.put("title", newName);
            values.put("_display_name", newName);
            values.put("_data", newPath);
            Context resultContext;
            int resultRes;
            // update returns the number of changed rows, so zero means no row had this _id.
            if (owner.context.getContentResolver()
                    .update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_id=?",
                    new String[]{String.valueOf(song.id)}) != 0) {
                resultContext = owner.context;
                resultRes = R.string.done;
            } else {
                resultContext = owner.context;
                resultRes = R.string.cant_rename;
            }
            // This toast fires for both results, so a success shows done here and
            // rename_successfull again at the end.
            Toast.makeText(resultContext, resultContext.getString(resultRes), Toast.LENGTH_SHORT).show();
            // A store update that changed no row renames nothing else.
            if (resultRes == R.string.cant_rename) {
                return;
            }
            // From here renamed.path holds newPath; until now it held the old path.
            renamed.path = newPath;
            // Update the song's entry in every favorite playlist table
            SQLiteOpenHelper helper = new FavoriteDbHelper(owner.context);
            ArrayList<Playlist> playlists = new ArrayList<>();
            // Collects every FAVORITE_TABLE row in ID order. Each Playlist's favoriteId then
            // selects a PlaylistSongTable below, and the random thumb value only serves to build
            // the object.
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = readableDatabase.rawQuery("SELECT * FROM FAVORITE_TABLE ORDER BY ID ASC", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String favoriteName = cursor.getString(cursor.getColumnIndex("FAVORITE_NAME"));
                            String favoriteId = cursor.getString(cursor.getColumnIndex("FAVORITE_ID"));
                            int id = cursor.getInt(cursor.getColumnIndex("ID"));
                            playlists.add(new Playlist(id, favoriteId, favoriteName, Integer.valueOf(ThemeUtilsKt.getRandomThumb())));
                        }
                    }
                    cursor.close();
                    // The helper is closed only when the cursor is non-null, and the finally block
                    // closes the cursor again on every path.
                    helper.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            for (Playlist playlist : playlists) {
                PlaylistSongTable table = new PlaylistSongTable(owner.context, playlist.favoriteId);
                String tableName = table.tableName;
                long songId = song.id;
                SQLiteDatabase writableDatabase = table.getWritableDatabase();
                ContentValues songValues = new ContentValues();
                songValues.put("TITLE", newName);
                songValues.put("SONG_PATH", renamed.path);
                // Rows are matched by SONG_ID, so a playlist without this song is left unchanged
                // and every copy within one playlist is updated.
                writableDatabase.update(tableName, songValues, "SONG_ID = ?", new String[]{String.valueOf(songId)});
            }
            // Subscribers get the original song first and the renamed copy second.
            EventBus.getDefault().post(new SongRenamedEvent(song, renamed));
            dialog.dismiss();
            ownerContext = owner.context;
            message = ownerContext.getString(R.string.rename_successfull);
        } else {
            ownerContext = owner.context;
            messageRes = R.string.name_contain_symbol;
            message = ownerContext.getString(messageRes);
        }
        // The blank, symbol and success branches reach this line; the cant_rename return skips it.
        Toast.makeText(ownerContext, message, Toast.LENGTH_SHORT).show();
    }
}
