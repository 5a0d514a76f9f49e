// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
// a accumulator, b combiner, c supplier, d finisher, under their shortened names.
package j$.util.stream;

import j$.util.function.BiConsumer;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.util.Set;

public interface Collector<T, A, R> {
    BiConsumer<A, T> a();

    BinaryOperator<A> b();

    Supplier<A> c();

    Set<java.util.stream.Collector.Characteristics> characteristics();

    Function<A, R> d();
}
