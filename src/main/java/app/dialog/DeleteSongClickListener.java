/*
 * Deletes a list of songs once the user confirms. Playback is stopped first by sending the
 * service's stop action. Then each song's file and its media store rows are removed. Finally the
 * dialog is dismissed, a done message is shown and the DialogCallback is told.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteSongClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    public final Context context;
    public final Dialog dialog;
    public final ArrayList songs;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, MusicPlayerService.class);
        intent.setAction("com.cydelin.musicplayer.mp3player.action_stop");
        this.context.startService(intent);
        Iterator it = songs.iterator();
        while (it.hasNext()) {
            Song song = (Song) it.next();
            Uri uri = null;
            File file = new File(song.path);
            // A missing file goes straight to the media store cleanup below, so its library row is
            // still removed.
            if (file.exists()) {
                if (file.delete()) {
                    String path = song.path;
                    Uri contentUriForPath = path != null ? MediaStore.Audio.Media.getContentUriForPath(path) : null;
                    if (contentUriForPath != null) {
                        // Removes the rows of that audio collection whose _data column equals the
                        // song path.
                        context.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{song.path});
                    }
                    // Also deletes any file with the same name from the app's private files
                    // directory.
                    context.deleteFile(file.getName());
                } else {
                    // When a plain delete fails, the canonical path is tried once; success is
                    // judged by the original File no longer existing.
                    try {
                        file.getCanonicalFile().delete();
                        if (!file.exists()) {
                            String path = song.path;
                            Uri contentUriForPath2 = path != null ? MediaStore.Audio.Media.getContentUriForPath(path) : null;
                            if (contentUriForPath2 != null) {
                                context.getContentResolver().delete(contentUriForPath2, "_data=?", new String[]{song.path});
                            }
                            context.deleteFile(file.getName());
                            Toast.makeText(context, context.getString(R.string.done), 0).show();
                        }
                    } catch (IOException e) {
                        // An IOException from resolving the path is only logged; the loop goes on
                        // with the media store step and the next song.
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every song, whether or not its file was found or deleted, so a row left
            // behind by a missing file is cleared too.
            String path = song.path;
            if (path != null) {
                uri = MediaStore.Audio.Media.getContentUriForPath(path);
            }
            if (uri != null) {
                context.getContentResolver().delete(uri, "_data=?", new String[]{song.path});
            }
        }
        this.dialog.dismiss();
        Toast.makeText(this.context, this.context.getString(R.string.done), 0).show();
        this.callback.onDialogAction();
    }

    public DeleteSongClickListener(Context context, ArrayList songs, Dialog dialog, DialogCallback callback) {
        this.context = context;
        this.songs = songs;
        this.dialog = dialog;
        this.callback = callback;
    }
}
