// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.stream;

import j$.util.function.BiConsumer;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.util.Set;

public interface Collector<T, A, R> {
    BiConsumer<A, T> accumulator();

    BinaryOperator<A> combiner();

    Supplier<A> supplier();

    Set<java.util.stream.Collector.Characteristics> characteristics();

    Function<A, R> finisher();
}
