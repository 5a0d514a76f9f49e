package com.cydelin.musicplayer.mp3player.ui.activity.scanmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioButton;

import app.library.query.AlbumLoader;
import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test songs last under 5 s; a 40 s one (album Long Roads) joins them here. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScanMusicTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> albums() {
        List<String> titles = new ArrayList<>();
        for (Album album : new AlbumLoader(app, found -> { }).loadInBackground()) {
            titles.add(album.title);
        }
        return titles;
    }

    private static boolean checked(ActivityScanMusic screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void aScanWithASkipDurationHidesShorterSongs() {
        ContentValues song = new ContentValues();
        song.put("_data", new File(Environment.getExternalStorageDirectory(), "Music/long_road.wav").getPath());
        song.put("duration", 40000);
        song.put("is_music", 1);
        song.put("album", "Long Roads");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        ActivityScanMusic screen = Robolectric.buildActivity(ActivityScanMusic.class).setup().get();
        assertTrue(checked(screen, ViewIds.rd0s));
        assertEquals(5, albums().size());

        screen.findViewById(ViewIds.rd30s).performClick();
        screen.findViewById(ViewIds.btnStartScan).performClick();
        assertEquals(Arrays.asList("Long Roads"), albums());
        assertTrue(checked(Robolectric.buildActivity(ActivityScanMusic.class).setup().get(), ViewIds.rd30s));
    }
}
