// Stands for the desugar runtime (j$), which is not served: only what the app uses.
// The runtime's interface declares the java.util.Comparator defaults again; Comparator$_CC holds their bodies.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

public interface Comparator<T> {
    int compare(T first, T second);

    java.util.Comparator<T> reversed();

    java.util.Comparator<T> thenComparing(java.util.Comparator<? super T> other);

    <U extends Comparable<? super U>> java.util.Comparator<T> thenComparing(Function<? super T, ? extends U> keyExtractor);

    <U> java.util.Comparator<T> thenComparing(Function<? super T, ? extends U> keyExtractor, java.util.Comparator<? super U> keyComparator);

    java.util.Comparator<T> thenComparingInt(ToIntFunction<? super T> keyExtractor);

    java.util.Comparator<T> thenComparingLong(ToLongFunction<? super T> keyExtractor);

    java.util.Comparator<T> thenComparingDouble(ToDoubleFunction<? super T> keyExtractor);
}
