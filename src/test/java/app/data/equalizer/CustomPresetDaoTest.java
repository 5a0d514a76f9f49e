/*
 * Exercises CustomPresetDao on a fresh equalizer database: it adds the default preset and a named
 * one, updates by name, removes the default, then reads back what is left.
 */
package app.data.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Equalizer presets: one per name, updated by name, the default one removable. */
@RunWith(RobolectricTestRunner.class)
public class CustomPresetDaoTest {
    @Test
    public void presetsAreAddedUnderNewNamesUpdatedByNameAndDeleted() {
        CustomPresetDao dao = new CustomPresetDao(new EqualizerDatabaseHelper(RuntimeEnvironment.getApplication()));
        assertTrue(dao.addDefaultPreset());
        // A second default is refused.
        assertFalse(dao.addDefaultPreset());
        assertTrue(dao.addPreset(new CustomPreset("Rock", 1, 2, 3, 4, 5)));

        assertTrue(dao.updatePreset(new CustomPreset("Rock", 5, 4, 3, 2, 1)));
        // No preset is named Jazz, so nothing is updated.
        assertFalse(dao.updatePreset(new CustomPreset("Jazz", 0, 0, 0, 0, 0)));
        // 1 here: the one default row was removed.
        assertEquals(1, dao.removeDefaultPreset());

        List<CustomPreset> presets = dao.getAllPresets();
        assertEquals(1, presets.size());
        assertEquals("Rock", presets.get(0).name);
        // The update replaced the levels: band 1 is now 5 and band 5 is now 1.
        assertEquals(5, presets.get(0).band1Level);
        assertEquals(1, presets.get(0).band5Level);
    }
}
