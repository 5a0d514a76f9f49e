/*
 * Works on one song and uses the SongActionsHelper for its listener. Favorites are cleared before
 * any file work, so they are removed even when the file cannot be deleted. A SongDeletedEvent is
 * posted only when the file is actually gone. The LibraryRefreshEvent, the done message and
 * onSongDeleted follow in every case that reaches the end.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.ads.MediaUtilsKt;
import app.event.LibraryRefreshEvent;
import app.event.SongDeletedEvent;

import java.io.File;
import java.io.IOException;
import org.greenrobot.eventbus.EventBus;

/**
 * Removes one song from its playlists, its file and media store row, dismisses the dialog, posts a library refresh and
 * tells the song listener.
 */
public final class DeleteSongDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final Song song;
    public final SongActionsHelper songActions;

    public DeleteSongDialogClickListener(SongActionsHelper songActionsHelper, Context context, Song song, Dialog dialog) {
        this.songActions = songActionsHelper;
        this.context = context;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MediaUtilsKt.deleteFavoritesForSong(this.context, this.song);
        Uri uri = null;
        File file = new File(this.song.path);
        if (file.exists()) {
            // On a direct delete the SongDeletedEvent goes out before the private-file cleanup; on
            // the canonical-path retry it goes out after it.
            if (file.delete()) {
                String path = this.song.path;
                Uri contentUri = path != null ? MediaStore.Audio.Media.getContentUriForPath(path) : null;
                if (contentUri != null) {
                    this.context.getContentResolver().delete(contentUri, "_data=?", new String[]{this.song.path});
                }
                EventBus.getDefault().post(new SongDeletedEvent(this.song));
                this.context.deleteFile(file.getName());
            } else {
                // Retries through the canonical path; the File object is then checked again, and
                // only its absence counts as success.
                try {
                    file.getCanonicalFile().delete();
                    if (!file.exists()) {
                        String path = this.song.path;
                        Uri contentUriForPath2 = path != null ? MediaStore.Audio.Media.getContentUriForPath(path) : null;
                        if (contentUriForPath2 != null) {
                            this.context.getContentResolver().delete(contentUriForPath2, "_data=?", new String[]{this.song.path});
                        }
                        this.context.deleteFile(file.getName());
                        EventBus.getDefault().post(new SongDeletedEvent(this.song));
                        Toast.makeText(this.context, this.context.getString(R.string.done), 0).show();
                    }
                } catch (IOException e) {
                    // A failure to resolve the canonical path is only logged, and no
                    // SongDeletedEvent is posted for this song.
                    e.printStackTrace();
                }
            }
        }
        // This media store delete runs even when the file never existed, clearing a row left
        // behind by a missing file.
        String path = this.song.path;
        if (path != null) {
            uri = MediaStore.Audio.Media.getContentUriForPath(path);
        }
        if (uri != null) {
            this.context.getContentResolver().delete(uri, "_data=?", new String[]{this.song.path});
        }
        this.dialog.dismiss();
        EventBus.getDefault().post(new LibraryRefreshEvent(true));
        Toast.makeText(this.context, this.context.getString(R.string.done), 0).show();
        // The listener is told after the dialog closes and the refresh event is posted.
        this.songActions.listener.onSongDeleted(this.song);
    }
}
