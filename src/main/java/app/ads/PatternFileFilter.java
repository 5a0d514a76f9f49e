/*
 * Lets a file through when any pattern matches its name; an empty pattern list lets nothing
 * through.
 */
package app.ads;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.regex.Pattern;

/** Accepts the files whose name matches any of the patterns. */
public final class PatternFileFilter implements FileFilter {
    public final ArrayList<Pattern> patterns;

    public PatternFileFilter(ArrayList<Pattern> patterns) {
        this.patterns = patterns;
    }

    @Override
    public boolean accept(File file) {
        for (Pattern pattern : patterns) {
            // matches tests the whole name, not just a part of it, and only the name, never the
            // directory path.
            if (pattern.matcher(file.getName()).matches()) {
                return true;
            }
        }
        return false;
    }
}
