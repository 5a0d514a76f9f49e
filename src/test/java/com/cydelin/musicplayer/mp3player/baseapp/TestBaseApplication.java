/*
 * Prepares a new application for each test and for the start run. It resets library statics that
 * would otherwise outlive a test, grants storage permissions unless a music folder was passed in,
 * copies audio onto external storage, then registers a MediaStore provider and scans the storage
 * into it. From the provider's rows it gives ShadowMediaPlayer each song's duration under three
 * data sources, one each for opening by path, by file uri and by content uri. The static media
 * field keeps the provider for the Scanner shadow, so Scanner works only after onCreate has run.
 * tone writes small WAV files for callers that need audio without test resources.
 */
package com.cydelin.musicplayer.mp3player.baseapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import mediastore.MediaStoreProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The application Robolectric starts in the tests and the start (found by its name): the phone's part.
 * For the tests it grants the storage permissions and puts the audio files of src/test/resources/media on the
 * external storage; for the start (Start, system property start.music) it puts that folder's files in Music/
 * and leaves the permission to the app's request. Then it scans them into the MediaStore stand-in and gives
 * MediaPlayer each file's real length, by path, file uri and content uri. MediaScannerConnection.scanFile adds a new file to the stand-in and calls back
 * (Scanner, named in robolectric.properties).
 */
public class TestBaseApplication extends BaseApplication {
    /**
     * Set in onCreate and read by Scanner; each new application replaces it.
     */
    private static MediaStoreProvider media;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything below can post to the event bus or take a click.
        newStatics();
        String music = System.getProperty("start.music");
        if (music == null) {
            // Grants all three storage-related permissions up front, so the app's checks pass
            // without going through its request flow.
            shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        }
        File storage = Environment.getExternalStorageDirectory();
        // As on a phone, Music/, Ringtones/ and the other public folders lie in the storage's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        if (music == null) {
            copyAudio(media(), storage.toPath());
        } else {
            // A named folder's files go under Music/, the folder the song loaders in the tests
            // read.
            copyAudio(Paths.get(music), storage.toPath().resolve("Music"));
        }
        // The provider is registered under the MediaStore authority only after the files are in
        // place, and scan then indexes everything under the storage root.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.scan(storage);
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Columns 0, 1 and 2 are _id, _data and duration, in the order of this projection.
        try (Cursor cursor = getContentResolver().query(songs, new String[]{"_id", "_data", "duration"}, null, null, null)) {
            while (cursor.moveToNext()) {
                // duration is the length in milliseconds; the second argument, 0, is the
                // preparation delay, so a prepare finishes at once.
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(cursor.getInt(2), 0);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(1)), info);
                // ShadowMediaPlayer matches data sources exactly, so a song opened in a form not
                // registered here would have no media info.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, Uri.fromFile(new File(cursor.getString(1)))), info);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, ContentUris.withAppendedId(songs, cursor.getLong(0))), info);
            }
        }
    }

    /** Starts the playback service and has the app's bindings reach it, as on a phone. */
    public static MusicPlayerService runService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service; the app's bindService calls then receive the binder
        // from onBind.
        MusicPlayerService service = Robolectric.setupService(MusicPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(new Intent(app, MusicPlayerService.class)));
        return service;
    }

    /**
     * A new app process has a new default event bus and ButterKnife's click guard open; Robolectric keeps
     * statics from one test to the next, and drops the guard's reopening when a test ends before it runs.
     */
    private static void newStatics() {
        try {
            // defaultInstance is EventBus's private static singleton; clearing it makes the next
            // getDefault() build a new bus with no subscribers left over from an earlier test.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field stops start-up instead of leaving stale state in place.
            throw new IllegalStateException(e);
        }
    }

    /** src/test/resources/media, which holds Music/... */
    private static Path media() {
        try {
            // Converting the resource URL to a path works only while the resources lie in a
            // directory, not inside a jar.
            return Paths.get(TestBaseApplication.class.getResource("/media").toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the files under from, in their folders, into to. */
    private static void copyAudio(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            // The cast turns the filtered stream into an Iterable, so a plain loop can throw the
            // IOException from copying; directories are skipped because createDirectories makes
            // them.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // relativize keeps the folder layout, so from/Music/a.wav becomes to/Music/a.wav;
                // toString lets a path be resolved against a different file system.
                Path target = to.resolve(from.relativize(file).toString());
                Files.createDirectories(target.getParent());
                // REPLACE_EXISTING lets a new application overwrite files left on storage by an
                // earlier one.
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a WAV file of seconds of rising tone (8 kHz, 16-bit mono). */
    public static File tone(File file, int seconds) throws IOException {
        // 8000 samples a second at 2 bytes each is 16000 bytes a second, so 4 seconds gives 64000
        // data bytes.
        int bytes = seconds * 16000;
        // 44 is the size of the standard WAV header written next, and WAV fields are
        // little-endian.
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size, 36 + bytes, counts everything after its own 8 bytes. The fmt chunk holds
        // PCM format 1, one channel, 8000 Hz, 16000 bytes a second, a block align of 2 and 16
        // bits, and the data size is bytes.
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        // Writes one short per sample, bytes / 2 of them. The amplitude i / 3 grows with i, and
        // sin(i / 4) repeats every 8π, about 25 samples, or about 318 Hz. For 4 seconds that is
        // 32000 samples, the last near 10666 in size.
        for (int i = 0; i < bytes / 2; i++) {
            wav.putShort((short) (Math.sin(i / 4.0) * i / 3));
        }
        // Creates any missing parent folders; Files.write then replaces an existing file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), wav.array());
        return file;
    }

    /** MediaScannerConnection.scanFile, which Robolectric's own shadow never answers. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // For each path it looks the file up by absolute _data, scans that one file into the
            // provider if it is absent, and reports the row's content uri, or null when the scan
            // produced no row.
            Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            for (String path : paths) {
                String[] byPath = {new File(path).getAbsolutePath()};
                Cursor row = context.getContentResolver().query(songs, new String[]{"_id"}, "_data = ?", byPath, null);
                // An already indexed file is not scanned again, so its id stays the same.
                if (row.getCount() == 0) {
                    row.close();
                    media.scan(new File(path));
                    row = context.getContentResolver().query(songs, new String[]{"_id"}, "_data = ?", byPath, null);
                }
                // BaseFragmentTest relies on a null uri here, which the listener receives as a
                // failed scan.
                Uri uri = row.moveToFirst() ? ContentUris.withAppendedId(songs, row.getLong(0)) : null;
                row.close();
                // A null callback is allowed, and the file is still scanned.
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
