/*
 * Helpers for deleting a song's file and its database entries, checking a file name for reserved
 * characters, and formatting millisecond durations as clock text. deleteSongFile removes the file,
 * its MediaStore row and a same-named app-private file, and shows a toast with the outcome.
 * deleteFavoritesForSong first reads every favorite from FAVORITE_TABLE, then removes the song's
 * rows from each favorite's own song table. The two duration formatters share one algorithm, one
 * taking int input and one taking long.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.data.db.FavoriteDbHelper;
import app.data.db.PlaylistSongTable;

public final class MediaUtilsKt {

    /**
     * The path serves both as the file location and as the MediaStore _data value, so the row is
     * matched by the exact path text.
     */
    public static final void deleteSongFile(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            // If the plain delete fails, a second delete is tried on the canonical path. The
            // success cleanup runs only when the file is gone afterwards, and an IOException from
            // getCanonicalFile leads to the failure toast.
            if (!file.delete()) {
                try {
                    file.getCanonicalFile().delete();
                    if (!file.exists()) {
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
                        context.getContentResolver().delete(uri, "_data=?", new String[]{path});
                        // Context.deleteFile removes a file with this name from the app's private
                        // files directory, not the song file itself.
                        context.deleteFile(file.getName());
                        Toast.makeText(context, context.getString(R.string.delete_success),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(context, context.getString(R.string.cant_delete_file),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
                context.getContentResolver().delete(uri, "_data=?", new String[]{path});
                context.deleteFile(file.getName());
                Toast.makeText(context,
                        context.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, context.getString(R.string.txt_file_not_found),
                    Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, including a missing file or a failed delete, so the MediaStore row
        // for this path is removed in each case.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        context.getContentResolver().delete(uri, "_data=?", new String[]{path});
    }

    public static final void deleteFavoritesForSong(Context context, Song song) {
        FavoriteDbHelper favoriteDao = new FavoriteDbHelper(context);
        ArrayList<Playlist> playlists = new ArrayList<>();
        SQLiteDatabase db = favoriteDao.getReadableDatabase();
        Cursor cursor = null;

        try {
            // All rows are read into a list before any deletion, so the favorites cursor is closed
            // before the per-favorite tables are opened for writing.
            cursor = db.rawQuery("SELECT * FROM FAVORITE_TABLE ORDER BY ID ASC", (String[]) null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String favoriteName = cursor.getString(cursor.getColumnIndex("FAVORITE_NAME"));
                        String favoriteId = cursor.getString(cursor.getColumnIndex("FAVORITE_ID"));
                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        // The random thumbnail only fills the constructor; only the id is used
                        // below.
                        Playlist favorite = new Playlist(id, favoriteId, favoriteName, ThemeUtilsKt.getRandomThumb());
                        playlists.add(favorite);
                    }
                }

                cursor.close();
                favoriteDao.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (Playlist favorite : playlists) {
            // Each favorite's songs live in a table chosen by its numeric id. Rows whose SONG_ID
            // equals the song id are deleted, and a favorite without that song is left unchanged.
            PlaylistSongTable playlistSongTable = new PlaylistSongTable(context, favorite.id);
            String tableName = playlistSongTable.tableName;
            SQLiteDatabase db1 = playlistSongTable.getWritableDatabase();
            db1.delete(tableName, "SONG_ID = ?", new String[]{String.valueOf(song.id)});
        }
    }

    // Trả về true khi tên (đã bỏ khoảng trắng hai đầu) không rỗng và có chứa ký tự \ * " : ? / | < >
    public static final boolean isValidFileName(String fileName) {
        if (fileName != null) {
            // True for an empty or all-whitespace name (every char <= ' ' counts as blank), which
            // makes the method return false.
            boolean state = fileName.trim().isEmpty();
            // && binds tighter than ||, so the test reads as blank OR (no reserved character at
            // all). For example, "a:b" fails the contains(":") check and the method returns true,
            // while "song" returns false.
            if (state || !fileName.contains("\\")
            && !fileName.contains("*")
            && !fileName.contains("\"")
            && !fileName.contains(":")
            && !fileName.contains("?")
            && !fileName.contains("/")
            && !fileName.contains("|")
            && !fileName.contains("<")
            && !fileName.contains(">")) {
                return false;
            }
            return true;
        }

        // A null name returns false, the same as a blank one.
        return false;
    }

    /**
     * Splits the milliseconds into whole hours, minutes and seconds by truncating division, pads
     * each part below 10 with a leading zero, and drops the hours part when it is zero. For
     * example, 3723000 ms gives 3723 s, leaving 3 s and 62 min, which leaves 2 min and 1 h, so the
     * result is "01:02:03". 65000 ms gives "01:05" and 1999 ms gives "00:01".
     */
    public static final String formatDurationMs(int durationMs) {
        int duration = durationMs / 1000;
        int remainingSeconds = duration % 60;
        duration /= 60;
        int remainingMinutes = duration % 60;
        int hours = duration / 60;
        String durationSeconds = remainingSeconds < 10 ? (new StringBuilder()).append('0').append(remainingSeconds).toString()
                : (new StringBuilder()).append(String.valueOf(remainingSeconds)).append("").toString();
        String durationMinutes = remainingMinutes < 10 ? (new StringBuilder()).append('0').append(remainingMinutes).toString()
                : (new StringBuilder()).append(String.valueOf(remainingMinutes)).append("").toString();
        String durationHours = hours < 10 ? (new StringBuilder()).append('0').append(hours).toString()
                : (new StringBuilder()).append(String.valueOf(hours)).append("").toString();
        String formattedDuration = hours == 0 ? (new StringBuilder()).toString()
                : (new StringBuilder()).append(durationHours).append(':').toString();
        formattedDuration = (new StringBuilder()).append(formattedDuration).append(durationMinutes)
                .append(':').append(durationSeconds).toString();
        return formattedDuration;
    }

    /**
     * Same steps as formatDurationMs but with long arithmetic, so inputs beyond the int range
     * work. Hours are not capped: 360000000 ms gives "100:00:00".
     */
    public static final String formatDurationLong(long durationMs) {
        long duration = durationMs / (long) 1000;
        long remainingSeconds = duration % (long) 60;
        duration /= (long) 60;
        long remainingMinutes = duration % (long) 60;
        long hours = duration / (long) 60;
        String durationSeconds = remainingSeconds < (long) 10 ? (new StringBuilder()).append('0').append(remainingSeconds).toString()
                : (new StringBuilder()).append(String.valueOf(remainingSeconds)).append("").toString();
        String durationMinutes = remainingMinutes < (long) 10 ? (new StringBuilder()).append('0').append(remainingMinutes).toString()
                : (new StringBuilder()).append(String.valueOf(remainingMinutes)).append("").toString();
        String durationHours = hours < (long) 10 ? (new StringBuilder()).append('0').append(hours).toString()
                : (new StringBuilder()).append(String.valueOf(hours)).append("").toString();
        String formattedDuration = hours == 0L ? (new StringBuilder()).toString()
                : (new StringBuilder()).append(durationHours).append(':').toString();
        formattedDuration = (new StringBuilder()).append(formattedDuration).append(durationMinutes)
                .append(':').append(durationSeconds).toString();
        return formattedDuration;
    }
}
