package com.cydelin.musicplayer.mp3player.baseapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import mediastore.MediaStoreProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The application Robolectric starts in the tests (found by its name): the phone's part of the start.
 * It grants the storage permissions, puts the audio files of src/test/resources/media on the external
 * storage, scans them into the MediaStore stand-in and gives MediaPlayer each file's real length, by path,
 * file uri and content uri. MediaScannerConnection.scanFile adds a new file to the stand-in and calls back
 * (Scanner, named in robolectric.properties).
 */
public class TestBaseApplication extends BaseApplication {
    private static MediaStoreProvider media;

    @Override
    public void onCreate() {
        super.onCreate();
        newStatics();
        shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        File storage = Environment.getExternalStorageDirectory();
        // As on a phone, Music/, Ringtones/ and the other public folders lie in the storage's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        copyAudio(storage.toPath());
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.scan(storage);
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(songs, new String[]{"_id", "_data", "duration"}, null, null, null)) {
            while (cursor.moveToNext()) {
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(cursor.getInt(2), 0);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(1)), info);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, Uri.fromFile(new File(cursor.getString(1)))), info);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, ContentUris.withAppendedId(songs, cursor.getLong(0))), info);
            }
        }
    }

    /**
     * A new app process has a new default event bus and ButterKnife's click guard open; Robolectric keeps
     * statics from one test to the next, and drops the guard's reopening when a test ends before it runs.
     */
    private static void newStatics() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies src/test/resources/media (Music/...) into the storage's root. */
    private static void copyAudio(Path storage) {
        try {
            Path from = Paths.get(TestBaseApplication.class.getResource("/media").toURI());
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path target = storage.resolve(from.relativize(file).toString());
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MediaScannerConnection.scanFile, which Robolectric's own shadow never answers. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            for (String path : paths) {
                String[] byPath = {new File(path).getAbsolutePath()};
                Cursor row = context.getContentResolver().query(songs, new String[]{"_id"}, "_data = ?", byPath, null);
                if (row.getCount() == 0) {
                    row.close();
                    media.scan(new File(path));
                    row = context.getContentResolver().query(songs, new String[]{"_id"}, "_data = ?", byPath, null);
                }
                Uri uri = row.moveToFirst() ? ContentUris.withAppendedId(songs, row.getLong(0)) : null;
                row.close();
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
