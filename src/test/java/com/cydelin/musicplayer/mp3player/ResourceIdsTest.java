/*
 * Reads public.xml as text and, for each id or drawable entry it pins, compares the number the
 * build wrote into R with the number written by hand in ViewIds or DrawableIds, found by the same
 * field name through reflection.
 */
package com.cydelin.musicplayer.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.resources.DrawableIds;
import app.ui.ViewIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The code finds views by ViewIds and drawables by DrawableIds or raw numbers, so aapt must give every pinned name that number. */
public class ResourceIdsTest {
    @Test
    public void pinnedIdsAndDrawablesMatchTheHandWrittenNumbers() throws Exception {
        String publicXml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(id|drawable)\" name=\"(\\w+)\"").matcher(publicXml);
        int checked = 0;
        while (m.find()) {
            // group(1) is the resource type and group(2) the entry name; for a name such as ic_123
            // the expected number is 123, taken from the name after its three-character prefix.
            boolean id = m.group(1).equals("id");
            String name = m.group(2);
            // a placeholder for a raw number in the code is named after that number
            int expected = name.matches("ic_\\d+") ? Integer.parseInt(name.substring(3))
                    : (id ? ViewIds.class : DrawableIds.class).getField(name).getInt(null);
            int actual = (id ? R.id.class : R.drawable.class).getField(name).getInt(null);
            // The message names the type and entry, so a failure shows which pinned entry is off.
            assertEquals(m.group(1) + "/" + name, expected, actual);
            checked++;
        }
        // Fails if the pattern matched too little, since a loop that found nothing would otherwise
        // pass without checking anything.
        assertTrue(checked > 300);
    }
}
