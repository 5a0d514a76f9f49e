/*
 * Checks that choosing a theme in the themes grid changes the root background of the themes screen
 * at once and of another screen opened afterwards, and that a new themes screen marks the same
 * grid position as selected. Backgrounds are compared by the drawable resource id they were
 * created from, not by their pixels.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.scanmusic.ActivityScanMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemesTest {

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int background(Activity screen) {
        // getCreatedFromResId gives the id of the resource the background drawable was loaded
        // from, so a background set in another way would not match these ids.
        return shadowOf(screen.findViewById(ViewIds.coordinator).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aThemeChangesTheBackgrounds() {
        ActivityThemes themes = open(ActivityThemes.class);
        // Before any choice the background is bg12.
        assertEquals(R.drawable.bg12, background(themes));
        RecyclerView grid = themes.findViewById(ViewIds.rvThemes);
        assertEquals(21, grid.getAdapter().getItemCount());
        // Grid position 3 is expected to give bg3.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(R.drawable.bg3, background(themes));
        assertEquals(R.drawable.bg3, background(open(ActivityScanMusic.class)));
        // A fresh themes screen marks position 3 as selected, so the choice outlives the screen
        // that made it.
        assertEquals(3, open(ActivityThemes.class).natureFragment.themeAdapter.selectedPosition);
    }
}
