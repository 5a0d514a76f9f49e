// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
// Members under shortened names: U allMatch, a anyMatch, c0 noneMatch, q flatMap, B/h/V flatMapToDouble/Int/Long,
// j forEachOrdered, h0/o/e0 mapToDouble/Int/Long, S peek.
package j$.util.stream;

import j$.util.Optional;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.IntFunction;
import j$.util.function.Predicate;
import j$.util.function.Supplier;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public interface Stream<T> extends BaseStream<T, Stream<T>> {
    boolean U(Predicate<? super T> predicate);

    boolean a(Predicate<? super T> predicate);

    boolean c0(Predicate<? super T> predicate);

    <R> R collect(Supplier<R> supplier, BiConsumer<R, ? super T> accumulator, BiConsumer<R, R> combiner);

    <R, A> R collect(Collector<? super T, A, R> collector);

    long count();

    Stream<T> distinct();

    Stream<T> filter(Predicate<? super T> predicate);

    Optional<T> findAny();

    Optional<T> findFirst();

    <R> Stream<R> q(Function<? super T, ? extends Stream<? extends R>> mapper);

    DoubleStream B(Function<? super T, ? extends DoubleStream> mapper);

    IntStream h(Function<? super T, ? extends IntStream> mapper);

    LongStream V(Function<? super T, ? extends LongStream> mapper);

    void forEach(Consumer<? super T> action);

    void j(Consumer<? super T> action);

    Stream<T> limit(long maxSize);

    <R> Stream<R> map(Function<? super T, ? extends R> mapper);

    DoubleStream h0(ToDoubleFunction<? super T> mapper);

    IntStream o(ToIntFunction<? super T> mapper);

    LongStream e0(ToLongFunction<? super T> mapper);

    Optional<T> max(Comparator<? super T> comparator);

    Optional<T> min(Comparator<? super T> comparator);

    Stream<T> S(Consumer<? super T> action);

    T reduce(T identity, BinaryOperator<T> accumulator);

    Optional<T> reduce(BinaryOperator<T> accumulator);

    <U> U reduce(U identity, BiFunction<U, ? super T, U> accumulator, BinaryOperator<U> combiner);

    Stream<T> skip(long n);

    Stream<T> sorted();

    Stream<T> sorted(Comparator<? super T> comparator);

    Object[] toArray();

    <A> A[] toArray(IntFunction<A[]> generator);
}
