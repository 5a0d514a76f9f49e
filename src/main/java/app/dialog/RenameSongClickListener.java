/*
 * Renames a song from the text in a dialog's EditText. Blank input, and input for which
 * MediaUtilsKt.isValidFileName returns true, are refused with a message. Otherwise the media store
 * row is updated first. Only if that changed a row are the title and path copied into each
 * playlist's song table, a SongRenamedEvent posted, the listener told and the dialog dismissed.
 * SongActionsHelper supplies the context for every database, resolver and toast call.
 */
package app.dialog;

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

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.ads.MediaUtilsKt;
import app.ads.RenameUtilsKt;
import app.ads.ThemeUtilsKt;

import app.data.db.FavoriteDbHelper;
import app.data.db.PlaylistSongTable;
import app.event.SongRenamedEvent;

import java.util.ArrayList;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;

public final class RenameSongClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditText nameInput;
    public final Song song;
    public final SongActionsHelper songActions;

    public RenameSongClickListener(SongActionsHelper songActionsHelper, EditText nameInput, Song song, Dialog dialog) {
        this.songActions = songActionsHelper;
        this.nameInput = nameInput;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        Context toastContext;
        String newTitle = this.nameInput.getText().toString();
        if (!(newTitle.length() == 0)) {
            // The rename goes ahead only when isValidFileName returns false.
            if (!MediaUtilsKt.isValidFileName(newTitle)) {
                Song oldSong = this.song;
                // The copy leaves oldSong untouched, so the event can carry both the original and
                // the renamed song.
                Song renamedSong = new Song(oldSong.id, oldSong.title, oldSong.artist, oldSong.album, oldSong.albumId, oldSong.artistId, oldSong.duration, oldSong.path, oldSong.trackNumber, oldSong.year, oldSong.dateAdded, oldSong.dateModified, oldSong.composer, oldSong.albumArtist, oldSong.size, false);
                renamedSong.title = newTitle;
                String oldPath = oldSong.path;
                String newPath;
                if (oldPath != null) {
                    // The new path is derived from the old path and the new title; a song with no
                    // path gets a null _data value.
                    newPath = RenameUtilsKt.renameKeepExtension(oldPath, newTitle);
                } else {
                    newPath = null;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", newTitle);
                contentValues.put("_display_name", newTitle);
                contentValues.put("_data", newPath);
                // Matches the row by _id, so id 42 gives the selector argument "42"; the returned
                // count is the number of rows changed.
                int update = this.songActions.context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues, "_id=?", new String[]{String.valueOf(oldSong.id)});
                Context context = this.songActions.context;
                if (update != 0) {
                    str = context.getString(R.string.done);
                } else {
                    str = context.getString(R.string.cant_rename);
                }
                Toast.makeText(context, str, 0).show();
                // A media store update that changed no row renames nothing else.
                if (update == 0) {
                    return;
                }
                // The new path is set on the copy only after the update succeeded, so listeners
                // and playlist tables see the stored value.
                renamedSong.path = newPath;
                SQLiteOpenHelper favoriteDbHelper = new FavoriteDbHelper(this.songActions.context);
                ArrayList arrayList = new ArrayList();
                SQLiteDatabase readableDatabase = favoriteDbHelper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    // Every playlist is read, ordered by ID, only to learn each favoriteId; the
                    // thumbnail drawn from ThemeUtilsKt plays no part in the rename.
                    cursor = readableDatabase.rawQuery("SELECT * FROM FAVORITE_TABLE ORDER BY ID ASC", null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                arrayList.add(new Playlist(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("FAVORITE_ID")), cursor.getString(cursor.getColumnIndex("FAVORITE_NAME")), Integer.valueOf(ThemeUtilsKt.getRandomThumb())));
                            }
                        }
                        cursor.close();
                        // The helper is closed only when a cursor was returned; the finally block
                        // closes the cursor again on any path.
                        favoriteDbHelper.close();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Keep every playlist's copy of the song in step with the rename.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Playlist playlist = (Playlist) it.next();
                    // Each playlist's songs are reached through a PlaylistSongTable built from its
                    // favoriteId.
                    PlaylistSongTable playlistSongTable = new PlaylistSongTable(this.songActions.context, playlist.favoriteId);
                    String tableName = playlistSongTable.tableName;
                    long songId = oldSong.id;
                    SQLiteDatabase writableDatabase = playlistSongTable.getWritableDatabase();
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("TITLE", renamedSong.title);
                    contentValues2.put("SONG_PATH", renamedSong.path);
                    String whereClause = "SONG_ID = ?";
                    // Rows are matched on the old id, which the rename does not change; every row
                    // with SONG_ID 42 in each playlist gets the new TITLE and SONG_PATH.
                    writableDatabase.update(tableName, contentValues2, whereClause, new String[]{String.valueOf(songId)});
                }
                // The event is posted before the listener is called and the dialog closed.
                EventBus.getDefault().post(new SongRenamedEvent(oldSong, renamedSong));
                this.songActions.listener.onSongRenamed(renamedSong);
                this.dialog.dismiss();
                toastContext = this.songActions.context;
                str = toastContext.getString(R.string.rename_successfull);
            } else {
                toastContext = this.songActions.context;
                str = toastContext.getString(R.string.name_contain_symbol);
            }
        } else {
            toastContext = this.songActions.context;
            str = toastContext.getString(R.string.blank_title_song);
        }
        // This toast ends every path except the early return, showing blank_title_song,
        // name_contain_symbol or rename_successfull.
        Toast.makeText(toastContext, str, 0).show();
    }
}
