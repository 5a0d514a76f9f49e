// Stands for the desugar runtime (j$), which is not served: only what the app uses.
// The default bodies of j$.util.Comparator: each hands on to the java.util.Comparator default of a plain view of c.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    /** A lambda over c.compare, so that its defaults are java.util's and not c's own overrides. */
    private static <T> Comparator<T> plain(Comparator<T> c) {
        return c::compare;
    }

    public static <T> Comparator<T> $default$reversed(Comparator<T> c) {
        return plain(c).reversed();
    }

    public static <T> Comparator<T> $default$thenComparing(Comparator<T> c, Comparator<? super T> other) {
        return plain(c).thenComparing(other);
    }

    public static <T, U extends Comparable<? super U>> Comparator<T> $default$thenComparing(Comparator<T> c, Function<? super T, ? extends U> keyExtractor) {
        return plain(c).thenComparing(keyExtractor::apply);
    }

    public static <T, U> Comparator<T> $default$thenComparing(Comparator<T> c, Function<? super T, ? extends U> keyExtractor, Comparator<? super U> keyComparator) {
        return plain(c).thenComparing(keyExtractor::apply, keyComparator);
    }

    public static <T> Comparator<T> $default$thenComparingInt(Comparator<T> c, ToIntFunction<? super T> keyExtractor) {
        return plain(c).thenComparingInt(keyExtractor::applyAsInt);
    }

    public static <T> Comparator<T> $default$thenComparingLong(Comparator<T> c, ToLongFunction<? super T> keyExtractor) {
        return plain(c).thenComparingLong(keyExtractor::applyAsLong);
    }

    public static <T> Comparator<T> $default$thenComparingDouble(Comparator<T> c, ToDoubleFunction<? super T> keyExtractor) {
        return plain(c).thenComparingDouble(keyExtractor::applyAsDouble);
    }
}
