package app.editor.ringtone;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;

/**
 * Scan callback that makes the scanned file the default ringtone and repeats the success toast.
 */
public final class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ActivityEditorAudio activity;
    public final CharSequence title;

    public RingtoneScanListener(ActivityEditorAudio activity, CharSequence title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Uses the uri from the scan, not the one from the earlier insert.
        // A failed scan gives no uri: the default ringtone stays and no success is shown.
        if (uri == null) {
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        String message = activity.getString(R.string.set_ringtone_success) + '\n' +
                activity.getString(R.string.songs) + ": " + title;
        activity.showToast(message);
    }
}
