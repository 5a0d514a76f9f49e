/*
 * Shares audio files through Android send intents, building on the AndroidX FileProvider so files
 * can be handed out as content URIs. toContentUri picks the URI form by platform level. Both share
 * methods pass each path through it, tag the intent with the fixed mimeType and, on API 24 and
 * later, grant the receiver temporary read access before opening a chooser. shareFile sends one
 * stream with the file's base name as subject, while shareSongs sends a list of streams.
 */
package com.cydelin.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.io.File;
import java.util.ArrayList;

public final class FileProvider extends androidx.core.content.FileProvider {
    /**
     * MIME type put on every share intent; the constructor sets it to audio/mpeg for whatever file
     * is shared.
     */
    public final String mimeType;

    /**
     * @param filePath the file path
     * @return convert file to content uri by FileProvider
     */
    public final Uri toContentUri(Context context, String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(filePath);
            uri = androidx.core.content.FileProvider.getUriForFile(context, "com.cydelin.musicplayer.mp3player.wtfprovider", file);
        } else {
            uri = Uri.parse("file://" + filePath);
        }
        return uri;
    }

    public FileProvider() {
        mimeType = "audio/mpeg";
    }

    /**
     * Share single file by intent from FileProvider!
     */
    public final void shareFile(Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, toContentUri(context, path));
        // Subject is the base name: for "/sdcard/Music/song.mp3" the text between the last slash
        // and the last dot is "song".
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        shareIntent.setType(mimeType);
        if (Build.VERSION.SDK_INT >= 24) {
            //temp permission for receiving app to read this file
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // FLAG_ACTIVITY_NEW_TASK on the chooser lets it start from a context that is not an
        // activity.
        context.startActivity(
                Intent.createChooser(shareIntent, context.getString(R.string.share)).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
        );
    }

    /**
     * Share multiple file by intent from FileProvider!
     */
    public final void shareSongs(Context context, ArrayList<Song> paths) {
        // Songs with a null path are skipped, so the URI list can be shorter than the input or
        // empty.
        ArrayList<Uri> uriList = new ArrayList<>(paths.size());
        for (Song song : paths) {
            String path = song.path;
            if (path != null) {
                uriList.add(toContentUri(context, path));
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setType(mimeType);
        if (Build.VERSION.SDK_INT >= 24) {
            //temp permission for receiving app to read this file
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
