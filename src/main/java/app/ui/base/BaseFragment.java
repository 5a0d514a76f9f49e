/*
 * Gives song-list fragments shared song actions: setting a song as the phone ringtone, deleting a
 * song, and opening the audio editor, plus helpers for toasts and for binding the music player
 * service. Actions that need the system write-settings permission park their song in
 * pendingWriteSong or pendingRingtoneSong, send the user to the settings screen, and are retried
 * in onResume once Settings.System.canWrite is true. From API 30, deletion goes through a
 * MediaStore confirmation prompt. Its result comes back to onActivityResult, matched by
 * deleteRequestCode, with songToDelete as the shared state. The fragment is registered on the
 * EventBus from onAttach to onDetach.
 */
package app.ui.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.action.SongActionDialog;
import app.ads.MediaUtilsKt;
import app.event.FavoriteChangedEvent;
import app.event.SongDeletedEvent;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for fragments that act on songs. The pending song fields outlast the trip to the system
 * write-settings screen and are acted on in onResume.
 */
public abstract class BaseFragment extends Fragment implements SongActionDialog.Callback {

    /**
     * Song to set as ringtone once write-settings permission is present; onResume passes it to
     * setAsRingtone and clears it only after that call. It is never assigned inside this class, so
     * it is filled in from outside.
     */
    public Song pendingRingtoneSong;
    /**
     * Request code that ties the delete prompt started in deleteSong to its result in
     * onActivityResult; results with other codes are passed over there.
     */
    public final int deleteRequestCode = 111;
    /**
     * Song awaiting the user's answer to the API 30+ delete prompt; read and cleared in
     * onActivityResult on RESULT_OK.
     */
    public Song songToDelete;
    /**
     * Song waiting for the audio editor; set by setRingtone and requestWriteSettingsPermission,
     * and cleared once openEditor runs or the permission check passes.
     */
    public Song pendingWriteSong;

    /**
     * Empty by default; onDestroyView calls it after super.onDestroyView, so an override runs on
     * every view teardown rather than on onPause.
     */
    public void onPauseHook() { }

    /**
     * Called from onViewCreated, so implementations run with the fragment's view already created.
     */
    public abstract void initViews();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void event(FavoriteChangedEvent event) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach; registering the same subscriber twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    /**
     * On API 29+ copies the song into the public Ringtones folder and inserts a MediaStore row for
     * the copy; below 29 it marks the song's existing MediaStore row as a ringtone and sets it as
     * the default. Exceptions in the API 29+ MediaStore steps are caught inside, so the success
     * toast follows any copy over 512 bytes.
     */
    public void setAsRingtone(Song song) {

        File newFile;

        File file = new File(song.path);
        if (Build.VERSION.SDK_INT >= 29) {
            // Creates the Ringtones folder, with any missing parents, before the copy target is
            // built inside it.
            newFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            // The copy keeps the source file name, so a file of that name already in Ringtones is
            // overwritten when FileOutputStream opens it.
            newFile = new File(newFile, file.getName());
            try {
                copyFile(file, newFile);
            } catch (IOException ignored) {
            }

            String newPath = newFile.getPath();
            File toUpdate = new File(newPath);
            // length() returns 0 for a file that does not exist, so a copy that failed also lands
            // in the small-file branch below.
            long fileSize = toUpdate.length();

            if (fileSize <= 512) {
                // Discard copies of 512 bytes or less
                toUpdate.delete();
            } else {
                ContentValues values = new ContentValues();

                // Mime type is chosen by case-sensitive extension: song.m4a gives audio/mp4a-latm,
                // song.wav gives audio/wav, and anything else, including song.M4A, gives
                // audio/mpeg.
                String mimeType;
                if (newPath.endsWith(".m4a")) {
                    mimeType = "audio/mp4a-latm";
                } else if (newPath.endsWith(".wav")) {
                    mimeType = "audio/wav";
                } else {
                    mimeType = "audio/mpeg";
                }

                // Raw MediaStore column names; is_ringtone true with notification, alarm and music
                // false files the copy under ringtones only.
                values.put("_data", newPath);
                values.put("title", song.title);
                values.put("_size", fileSize);
                values.put("mime_type", mimeType);
                values.put("artist", "ExampleSoft");
                values.put("duration", song.duration);
                values.put("is_ringtone", Boolean.TRUE);
                values.put("is_notification", Boolean.FALSE);
                values.put("is_alarm", Boolean.FALSE);
                values.put("is_music", Boolean.FALSE);

                try {
                    Uri newUri = MediaStore.Audio.Media.getContentUriForPath(newPath);
                    Context context = requireContext();
                    // The insert returns the new row's content URI, used below either as the
                    // default ringtone or as the target for the file's bytes.
                    Uri uri = context.getContentResolver().insert(newUri, values);
                    // Below API 30 the new row is made the default ringtone directly; from 30 the
                    // file's bytes are written through the content resolver and then scanned, with
                    // the scan result going to FragmentRingtoneListener along with this fragment
                    // and the song.
                    if (Build.VERSION.SDK_INT < 30) {
                        RingtoneManager.setActualDefaultRingtoneUri(
                                requireContext(),
                                RingtoneManager.TYPE_RINGTONE,
                                uri);
                    } else {
                        // The stream is closed on leaving the block, also when it was already closed
                        try (OutputStream outs = requireContext().getContentResolver().openOutputStream(uri)) {
                            // One buffer holds the whole copied file, sized by its current length.
                            byte[] bArr = new byte[((int) toUpdate.length())];

                            try {
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(toUpdate));
                                bufferedInputStream.read(bArr, 0, bArr.length);
                                bufferedInputStream.close();

                                outs.write(bArr);
                                outs.close();
                                outs.flush();
                            } catch (IOException ignored) {
                            }
                        } catch (Exception e2) {
                        }
                        MediaScannerConnection.scanFile(requireContext(), new String[]{toUpdate.getPath()}, null, new FragmentRingtoneListener(this, song));
                    }
                } catch (Exception e3) {
                }
                showToast(
                        getString(R.string.set_ringtone_success)
                                + "\n"
                                + getString(R.string.songs) + ": " + song.title);
            }
        } else {
            // Below API 29 the file stays where it is and its existing MediaStore row is updated,
            // matched on the _data column equal to song.path.
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.title);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, song.title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.path);
            Context context = requireContext();
            Cursor cur = context.getContentResolver().query(uri, null, "_data=?", new String[]{song.path}, null);
            // If no row matches, nothing is updated, no default is set and no toast is shown.
            if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
                // The first column's value is parsed as a long below and appended to the table URI
                // to address this one row.
                String string = cur.getString(0);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);
                Context context1 = requireContext();
                context1.getContentResolver().update(uri, values, "_data=?", new String[]{song.path});

                uri = ContentUris.withAppendedId(uri, java.lang.Long.valueOf(string));
                try {
                    // Any failure while setting the default, such as a SecurityException, is
                    // caught and shown as the error toast.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            requireContext(),
                            RingtoneManager.TYPE_RINGTONE,
                            uri);
                    showToast(
                            getString(R.string.set_ringtone_success)
                                    + "\n"
                                    + getString(R.string.songs) + ": " + song.title);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    showToast(getString(R.string.error));
                }
                cur.close();
            }
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * only run while attached.
     */
    public final void showToastResource(int messageId) {
        Toast.makeText(requireActivity(), getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteSong(Song song) {
        // Stored before branching so onActivityResult can find the song after the confirmation
        // prompt; below API 30 it is set but not read back.
        songToDelete = song;

        if (Build.VERSION.SDK_INT >= 30) {

            File file = new File(song.path);
            String songPath = file.getAbsolutePath();

            Context context = requireActivity();

            ContentResolver contentResolver = context.getContentResolver();
            Uri baseUri = MediaStore.Files.getContentUri("external");
            String selection = "_data=?";
            String[] selectionArgs = {songPath};
            // Finds the MediaStore id by file path in the Files table. If several rows match, the
            // last one's id is kept, and if none match, mediaId stays 0.
            Cursor idCursor = contentResolver.query(baseUri, new String[]{MediaStore.Files.FileColumns._ID}, selection, selectionArgs, null);
            long mediaId = 0;
            if (idCursor != null) {
                while (idCursor.moveToNext()) {
                    int columnIndex = idCursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    String songId = idCursor.getString(columnIndex);
                    mediaId = Long.parseLong(songId);
                }
            }

            // The id is applied to the external Audio table URI; for example, id 42 gives that URI
            // with /42 appended.
            Uri listUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.getContentUri("external"),
                    mediaId);
            List<Uri> list = new ArrayList<Uri>();
            list.add(listUri);

            Activity activity2 = requireActivity();
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity2.getContentResolver(), list);

            IntentSender intentSender = pendingIntent.getIntentSender();

            Activity activity = requireActivity();
            // createDeleteRequest returns a PendingIntent for the system confirmation dialog;
            // starting it through the fragment routes the answer to this fragment's
            // onActivityResult with deleteRequestCode.
            PendingIntent pendingIntent1 = MediaStore.createDeleteRequest(activity.getContentResolver(), list);
            try {
                startIntentSenderForResult(pendingIntent1.getIntentSender(), deleteRequestCode, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else {
            // Favorites go with the song; from API 30 only once the prompt is confirmed.
            MediaUtilsKt.deleteFavoritesForSong(requireActivity(), song);
            // Below API 30 the favorites and the file are removed at once, with no prompt and no
            // SongDeletedEvent posted from this class.
            MediaUtilsKt.deleteSongFile(requireActivity(), song.path);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the subclass hook after the base teardown on every view destruction.
        onPauseHook();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances register in onAttach; staying registered would keep delivering events to a
        // detached fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        Context context;
        super.onResume();
        // Below API 23 the permission is granted at install, so the editor opens at once. From 23
        // it opens only if canWrite now returns true; otherwise the song stays pending for the
        // next resume.
        if (pendingWriteSong != null) {
            if (Build.VERSION.SDK_INT < 23) {
                context = getContext();
                if (context != null) {
                    openEditor(context, pendingWriteSong);
                }
                pendingWriteSong = null;
            } else if (Settings.System.canWrite(getContext())) {
                context = getContext();
                if (context != null) {
                    openEditor(context, pendingWriteSong);
                }
                pendingWriteSong = null;
            }
        }
        // Same gate for the ringtone: setAsRingtone runs once the permission is present, and the
        // field is cleared only then.
        if (pendingRingtoneSong != null) {
            if (Build.VERSION.SDK_INT < 23) {
                Song song = pendingRingtoneSong;
                setAsRingtone(song);
                pendingRingtoneSong = null;
            } else if (Settings.System.canWrite(getContext())) {
                Song song2 = pendingRingtoneSong;
                setAsRingtone(song2);
                pendingRingtoneSong = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled prompt returns RESULT_CANCELED and leaves songToDelete set until the next
        // deleteSong overwrites it.
        if (requestCode == deleteRequestCode && resultCode == Activity.RESULT_OK) {
            showToast(getString(R.string.delete_success));
            if (songToDelete != null) {
                MediaUtilsKt.deleteFavoritesForSong(requireActivity(), songToDelete);
                // After a confirmed prompt, listeners learn of the deletion only through this
                // event.
                EventBus.getDefault().post(new SongDeletedEvent(songToDelete));
            }

            songToDelete = null;
        }
    }

    /**
     * Copies through a 1 KB buffer: a 2,500-byte file takes reads of 1024, 1024 and 452, and the
     * next read returns -1, ending the loop. Both streams close through try-with-resources, also
     * when a read or write throws.
     */
    public void copyFile(File file, File file2) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream outs = new FileOutputStream(file2)) {
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read > 0) {
                    outs.write(bArr, 0, read);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A null song yields null extras. Clearing pendingWriteSong stops onResume from opening the
     * editor a second time.
     */
    public final void openEditor(Context context, Song song) {
        Intent putExtra = new Intent(context, ActivityEditorAudio.class).putExtra(
                "path", song != null ? song.path : null).putExtra(
                "title", song != null ? song.title : null).putExtra(
                "artist", song != null ? song.artist : null);
        context.startActivity(putExtra);
        pendingWriteSong = null;
    }

    /**
     * BIND_AUTO_CREATE starts MusicPlayerService if it is not running; the connection's
     * onServiceConnected fires once binding completes.
     */
    public void bindMusicService(ServiceConnection connection) {
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The caller tracks whether it is bound; any exception from unbindService, such as one for an
     * unknown connection, is dropped.
     */
    public void unbindMusicService(ServiceConnection connection, boolean isMusicServiceBound) {
        if (isMusicServiceBound) {
            try {
                requireContext().unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    public final void showToast(String text) {
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The data URI is "package:" followed by this app's package name, so the settings screen opens
     * on this app's entry. The song is stored for onResume to pick up on return.
     */
    public final void requestWriteSettingsPermission(Song song) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        StringBuilder stringBuilder = new StringBuilder("package:");
        Context context = requireContext();
        stringBuilder.append(context.getPackageName());
        intent.setData(Uri.parse(stringBuilder.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireActivity().startActivity(intent);
        pendingWriteSong = song;
    }

    /**
     * Opens the audio editor for the song, gated on write-settings. If the permission is present,
     * the editor opens now and the pending song is cleared. If not, the need-permission toast is
     * shown, the user is sent to settings, and onResume opens the editor on return.
     */
    public void setRingtone(Song song) {
        Context context;
        pendingWriteSong = song;
        if (Build.VERSION.SDK_INT < 23) {
            context = getContext();
            if (context != null) {
                openEditor(context, pendingWriteSong);
            }
            pendingWriteSong = null;
        } else if (Settings.System.canWrite(getContext())) {
            context = getContext();
            if (context != null) {
                openEditor(context, pendingWriteSong);
            }
            pendingWriteSong = null;
        } else {
            showToastResource(R.string.txt_need_permission);
            requestWriteSettingsPermission(song);
        }
    }
}
