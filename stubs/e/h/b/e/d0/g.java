// Stand-in for e.h.b.e.d0.g, a shortened class into which the shrinker merged helpers of several libraries (kotlin
// stdlib, TedPermission); each member does what the library function does, handing on to it where it is served.
package e.h.b.e.d0;

import java.io.Closeable;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class g {
    private g() {
    }

    /** TedPermission's ObjectUtils.isEmpty for an array (TedPermission's base library is not served) */
    public static boolean O(Object[] array) {
        return array == null || array.length == 0;
    }

    /** kotlin.io.closeFinally: closes, adding a close failure to cause when there is one */
    public static void p(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** kotlin.collections.sortWith */
    public static <T> void u0(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    /** kotlin.text.endsWith with its default-argument mask (the callers pass ignoreCase false) */
    public static boolean x(String string, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(string, suffix, ignoreCase);
    }

    /** kotlin.text.equals (null-safe) with its default-argument mask (the callers pass ignoreCase false) */
    public static boolean z(String a, String b, boolean ignoreCase, int mask) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
