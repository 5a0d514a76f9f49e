/*
 * Runs on a background thread to write the span from startMs to endMs of the loaded audio to a
 * ringtone file, first as MP3 and, if that write throws, again as WAV. Once a file is written, it
 * posts a runnable to the activity's handler. That runnable checks the file size, registers the
 * file in MediaStore as a ringtone and makes it the default ringtone. Below API 30 it does this
 * directly; from API 30 on it copies the bytes into the new entry and lets RingtoneScanListener
 * set the default after a media scan. The task shares cachedFile, mSoundFile, mHandler and
 * mProgressDialog with the activity and dismisses the dialog on each return path.
 */
package app.editor.ringtone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;

import app.editor.ringtone.atom.AudioEncoder;
import app.editor.ringtone.atom.AudioEncoderImpl;
import app.ui.ViewIds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class SaveRingtoneTask extends Thread {
    public final ActivityEditorAudio activity;
    public final int startMs;
    public final int endMs;
    public final int quality;
    public final int durationSec;
    public final double scale;

    /**
     * startMs, endMs and quality go to writeFile unchanged, and durationSec is stored in the
     * MediaStore duration column.
     */
    public SaveRingtoneTask(ActivityEditorAudio activity, int startMs, int endMs, int quality, int durationSec, double scale) {
        this.activity = activity;
        this.startMs = startMs;
        this.endMs = endMs;
        this.quality = quality;
        this.durationSec = durationSec;
        this.scale = scale;
    }

    @Override
    public void run() {
        boolean fallbackToWav = false;
        // The title shown in the editor names the output file.
        TextView editSongTitleTextview = (TextView) activity.findViewById(ViewIds.Editor_song_title);

        // A null path ends the task before anything is written or posted; only the dialog goes.
        String outPath = ActivityEditorAudio.getRingtoneFile(activity, editSongTitleTextview.getText().toString(), ".mp3");
        if (outPath == null) {
            activity.mProgressDialog.dismiss();
            return;
        }
        // cachedFile is set before writing so that the catch block can find and delete a partly
        // written file.
        activity.cachedFile = new File(outPath);
        try {
            // Here mSoundFile is used through the AudioEncoder type, while the WAV retry casts it
            // to AudioEncoderImpl.
            AudioEncoder audioEncoder = activity.mSoundFile;
            audioEncoder.writeFile(activity.cachedFile, startMs, endMs, false, false, quality);
        } catch (final Exception e) {
            // Removing the partial MP3 keeps a broken file from being left behind before the WAV
            // attempt.
            if (activity.cachedFile.exists()) {
                activity.cachedFile.delete();
            }
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            fallbackToWav = true;
        }
        // The MP3 save failed, so retry it as WAV
        if (fallbackToWav) {
            TextView wavTitleTextview = (TextView) activity.findViewById(ViewIds.Editor_song_title);
            // The same title is used again, now with a ".wav" extension.
            outPath = ActivityEditorAudio.getRingtoneFile(activity, wavTitleTextview.getText().toString(), ".wav");
            if (outPath == null) {
                Handler handler = activity.mHandler;
                if (handler != null) {
                    handler.post(Noop.INSTANCE);
                }
                activity.mProgressDialog.dismiss();
                return;
            }
            activity.cachedFile = new File(outPath);
            try {
                ((AudioEncoderImpl) activity.mSoundFile).writeFile(activity.cachedFile, startMs, endMs, false, false, quality);
            } catch (final Exception e) {
                // A second failure ends the task quietly: the dialog closes and the partial WAV is
                // removed, but no message is shown.
                ProgressDialog dialog = activity.mProgressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (activity.cachedFile.exists()) {
                    activity.cachedFile.delete();
                }
                return;
            }
        }

        // outPath holds either the MP3 or the WAV path and is copied into a final local so the
        // anonymous runnable can capture it.
        final String finalPath = outPath;
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // This runs on the handler's thread, and it reads the title from the view again.
                TextView titleTextview = (TextView) activity.findViewById(ViewIds.Editor_song_title);
                CharSequence title = titleTextview.getText().toString();
                File file = new File(finalPath);
                long length = file.length();
                // A file of 512 bytes or less is treated as too small: it is deleted, an error
                // dialog is shown and the activity stays open.
                if (length <= 512) {
                    file.delete();
                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.error))
                            .setMessage(activity.getString(R.string.file_small))
                            .setPositiveButton(activity.getString(R.string.accept), null).setCancelable(false).show();
                } else {
                    // The MIME type is chosen from the extension, so ".wav" gives audio/wav and
                    // ".mp3" fails both tests and gives audio/mpeg.
                    String mimeType = finalPath.endsWith(".m4a") ? "audio/mp4a-latm"
                            : finalPath.endsWith(".wav") ? "audio/wav" : "audio/mpeg";
                    ContentValues values = new ContentValues();
                    // The keys are MediaStore column names given as plain strings: file path,
                    // title, size in bytes, MIME type, artist and duration.
                    values.put("_data", finalPath);
                    values.put("title", title.toString());
                    values.put("_size", Long.valueOf(length));
                    values.put("mime_type", mimeType);
                    values.put("artist", "Sample Studio");
                    values.put("duration", Integer.valueOf(durationSec));
                    // These two flags mark the entry as a ringtone and not as a notification
                    // sound.
                    values.put("is_ringtone", Integer.valueOf(1));
                    values.put("is_notification", Integer.valueOf(0));
                    try {
                        // The content URI is chosen from the path, so the row goes into the audio
                        // table of the volume that holds the file.
                        Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(finalPath);
                        ContentResolver contentResolver = activity.getContentResolver();
                        Uri uri = contentResolver.insert(contentUriForPath, values);
                        // Below API 30, the URI returned by the insert becomes the default
                        // ringtone right away.
                        if (Build.VERSION.SDK_INT < 30) {
                            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
                        } else {
                            // Copy the saved file into the new media entry; the ringtone is set once the scan completes
                            try (OutputStream stream = activity.getContentResolver().openOutputStream(uri)) {
                                // The whole file is read into one array whose size comes from the
                                // file length.
                                int size = (int) file.length();
                                byte[] bytes = new byte[size];
                                try {
                                    BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
                                    input.read(bytes, 0, size);
                                    input.close();
                                    stream.write(bytes);
                                    stream.close();
                                    stream.flush();
                                } catch (IOException ignored) {
                                }
                            } catch (Exception ignored) {
                            }
                            // The scan callback sets the default ringtone from the URI the scan
                            // reports.
                            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null,
                                    new RingtoneScanListener(activity, title));
                        }
                    } catch (Exception ignored) {
                    }
                    // The editor closes after this toast; on API 30 and above, the scan listener
                    // shows a second toast when the scan completes.
                    String message = activity.getString(R.string.set_ringtone_success) + '\n' +
                            activity.getString(R.string.songs) + ": " + title;
                    activity.showToast(message);
                    activity.finish();
                }
            }
        };
        // If the activity has no handler, the runnable is never posted, so the file is written but
        // never registered.
        Handler handler = activity.mHandler;
        if (handler != null) {
            handler.post(runnable);
        }

        // The dialog is dismissed right after the post, without waiting for the posted runnable to
        // run.
        ProgressDialog dialog = activity.mProgressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * This is a shared empty Runnable, posted when no WAV path can be obtained.
     */
    public static final class Noop implements Runnable {
        public static final Noop INSTANCE = new Noop();
        @Override
        public final void run() {}
    }

}
