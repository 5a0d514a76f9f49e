/*
 * Makes a song's file the device's default ringtone once the media scanner has indexed it, then
 * names the song in a toast through the activity.
 */
package app.ui.base;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

public final class ActivityRingtoneListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BaseActivity activity;
    public final Song song;

    public ActivityRingtoneListener(BaseActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A failed scan gives no uri: the default ringtone stays and no success is shown.
        if (uri == null) {
            return;
        }
        // Writing this system setting needs the write-settings grant on Android M and later.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        activity.showToast(activity.getString(R.string.set_ringtone_success) + "\n" + activity.getString(
                R.string.songs) + ": " + song.title);
    }
}
