/*
 * Accepts text only when some line starts with a time tag and the base class also accepts it.
 * cleanText repeats each tagged line once per tag, sorts the copies by time in milliseconds and
 * joins them with newlines.
 */
package app.lyrics.provider;

import app.lyrics.LyricProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Synced lyrics (LRC): lines led by one or more [mm:ss.xx] time tags. The text shown is their lines
 * in the order the song plays them, a line with several tags once per tag; the tags, and header
 * lines such as [ar:...], are left out.
 */
public class LyricSourceProvider extends LyricProvider {
    /**
     * Minutes are whole, and seconds may have a fraction, as in [01:02.50].
     */
    public static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    public static final Pattern SYNCED_LINE = Pattern.compile("^\\s*" + TIME_TAG.pattern(), Pattern.MULTILINE);

    /** Only synced text is taken. */
    @Override
    public boolean resolve() {
        return SYNCED_LINE.matcher(this.text).find() && super.resolve();
    }

    @Override
    public String cleanText() {
        List<Map.Entry<Long, String>> lines = new ArrayList<>();
        for (String line : this.text.trim().split("\r?\n")) {
            line = line.trim();
            Matcher tag = TIME_TAG.matcher(line);
            List<Long> times = new ArrayList<>();
            while (tag.lookingAt()) {
                // For [01:02.50] this is 1 × 60000 + round(2.5 × 1000) = 62500 ms. A minute count
                // too large for a long throws NumberFormatException.
                times.add(Long.parseLong(tag.group(1)) * 60000 + Math.round(Double.parseDouble(tag.group(2)) * 1000));
                // Moving the region past each tag lets lookingAt read tags that follow one
                // another, as in "[00:10][00:40]chorus".
                tag.region(tag.end(), line.length());
            }
            for (Long time : times) {
                // regionStart is the end of the last tag, so only the text after it is kept. A
                // line with no tag adds nothing, which drops header lines and untagged text.
                lines.add(new AbstractMap.SimpleEntry<>(time, line.substring(tag.regionStart()).trim()));
            }
        }
        // A stable sort: lines of one time keep the file's order
        Collections.sort(lines, (a, b) -> Long.compare(a.getKey(), b.getKey()));
        StringBuilder lyrics = new StringBuilder();
        for (Map.Entry<Long, String> line : lines) {
            lyrics.append(line.getValue()).append('\n');
        }
        return lyrics.toString().trim();
    }
}
