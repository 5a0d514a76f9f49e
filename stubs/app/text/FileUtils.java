// Stands for Kotlin's StringsKt.equals (with its default-mask form), under the name the sort dialog calls it by.
package app.text;

import kotlin.text.StringsKt;

public final class FileUtils {
    public static boolean equalsText(String first, String second, boolean ignoreCase, int mask) {
        // Bit 2 of the mask stands for "ignoreCase left out", which means false.
        return StringsKt.equals(first, second, (mask & 2) == 0 && ignoreCase);
    }
}
