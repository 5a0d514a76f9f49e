package app.ui.base;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

public final class FragmentRingtoneListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BaseFragment fragment;
    public final Song song;

    public FragmentRingtoneListener(BaseFragment fragment, Song song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Same as the activity listener, using the fragment's host context. A failed scan gives
        // no uri: the default ringtone stays and no success is shown.
        if (uri == null) {
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(fragment.getContext(), RingtoneManager.TYPE_RINGTONE, uri);
        fragment.showToast(fragment.getString(R.string.set_ringtone_success) + "\n" + fragment.getString(
                R.string.songs) + ": " + song.title);
    }
}
