/*
 * Handles the confirm click that deletes a song. Its favorites are removed first, then the file at
 * song.path, its media store row and a same-named file in the app's private storage. Either a
 * plain delete or a canonical-path retry can succeed, and success posts a SongDeletedEvent and a
 * done toast. A missing file shows a not-found toast instead. After each outcome the store row
 * delete runs again and this listener's dialog is dismissed.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.ads.MediaUtilsKt;
import app.event.SongDeletedEvent;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.io.File;
import java.io.IOException;
import org.greenrobot.eventbus.EventBus;

public final class DeleteSongListener implements View.OnClickListener {
    public final SongActionDialog owner;
    public final Context context;
    public final Song song;
    public final Dialog dialog;

    public DeleteSongListener(SongActionDialog owner, Context context, Song song, Dialog dialog) {
        this.owner = owner;
        this.context = context;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // Favorites are removed before the existence check, so they go even when the file is
        // missing.
        MediaUtilsKt.deleteFavoritesForSong(context, this.song);
        Uri uri = null;
        File file = new File(this.song.path);
        Context ownerContext;
        String message;
        if (file.exists()) {
            if (!file.delete()) {
                // Plain delete failed: retry through the canonical path, then through the media store
                try {
                    // The boolean result is not read; the exists check below judges success. If
                    // the file is still there, no toast or event appears and only the trailing
                    // store delete and dismiss run.
                    file.getCanonicalFile().delete();
                    // Once the canonical delete worked, the song is reported deleted as on the
                    // plain path.
                    if (!file.exists()) {
                        String path = this.song.path;
                        Uri contentUri;
                        if (path != null) {
                            contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
                        } else {
                            contentUri = null;
                        }
                        if (contentUri != null) {
                            // The _data selection limits the delete to rows whose stored path
                            // equals song.path, within the volume URI that getContentUriForPath
                            // picks.
                            this.owner.context.getContentResolver().delete(contentUri, "_data=?", new String[]{this.song.path});
                        }
                        // Context.deleteFile removes a file with the same base name from the app's
                        // private files directory, not the song file itself.
                        this.owner.context.deleteFile(file.getName());
                        this.owner.optionsDialog.dismiss();
                        EventBus.getDefault().post(new SongDeletedEvent(this.song));
                        Toast.makeText(this.owner.context, this.owner.context.getString(R.string.done), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    // getCanonicalFile can throw IOException; after the cant_delete_file toast,
                    // control still reaches the trailing store delete and dismiss.
                    Context errorContext = this.owner.context;
                    Toast.makeText(errorContext, errorContext.getString(R.string.cant_delete_file), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                this.owner.optionsDialog.dismiss();
                String path = this.song.path;
                Uri contentUri;
                if (path != null) {
                    contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
                } else {
                    contentUri = null;
                }
                if (contentUri != null) {
                    this.owner.context.getContentResolver().delete(contentUri, "_data=?", new String[]{this.song.path});
                }
                EventBus.getDefault().post(new SongDeletedEvent(this.song));
                this.owner.context.deleteFile(file.getName());
                ownerContext = this.owner.context;
                message = ownerContext.getString(R.string.done);
                Toast.makeText(ownerContext, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A missing file still dismisses the options dialog but posts no SongDeletedEvent.
            this.owner.optionsDialog.dismiss();
            ownerContext = this.owner.context;
            message = ownerContext.getString(R.string.txt_file_not_found);
            Toast.makeText(ownerContext, message, Toast.LENGTH_SHORT).show();
        }
        // Always drop the media store entry for the song's path
        String path = this.song.path;
        if (path != null) {
            uri = MediaStore.Audio.Media.getContentUriForPath(path);
        }
        if (uri != null) {
            this.owner.context.getContentResolver().delete(uri, "_data=?", new String[]{this.song.path});
        }
        // This is the listener's own dialog, separate from owner.optionsDialog dismissed above.
        dialog.dismiss();
    }
}
