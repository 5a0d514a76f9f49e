/*
 * Presents a j$ Stream as a java.util.stream.Stream. Each method forwards to the j$ delegate,
 * converting platform functional arguments to j$ form with the matching adapter on the way in.
 * Results come back through conversion on the way out: Stream results are wrapped by this class,
 * primitive streams by their own adapters, and Optionals by OptionalConversions. Arguments and
 * results whose types both sides share pass through unchanged.
 */
package adapters;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

public final class StreamAdapter implements java.util.stream.Stream {

    /**
     * The j$ stream behind this adapter. Stream-returning calls do not replace it; they return new
     * adapters around the j$ results.
     */
    final j$.util.stream.Stream delegate;

    private StreamAdapter(j$.util.stream.Stream delegate) {
        this.delegate = delegate;
    }

    /**
     * Null gives null. Otherwise each call builds a new adapter around the given j$ stream.
     */
    public static java.util.stream.Stream wrap(j$.util.stream.Stream delegate) {
        if (delegate == null) {
            return null;
        } else {
            return new StreamAdapter(delegate);
        }
    }

    @Override
    public boolean allMatch(java.util.function.Predicate predicate) {
        // The platform predicate is converted to j$ form before the terminal call, and the boolean
        // result needs no conversion.
        return delegate.allMatch(LegacyPredicateAdapter.wrap(predicate));
    }

    @Override
    public boolean anyMatch(java.util.function.Predicate predicate) {
        return delegate.anyMatch(LegacyPredicateAdapter.wrap(predicate));
    }


    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Object collect(java.util.function.Supplier supplier, java.util.function.BiConsumer biConsumer, java.util.function.BiConsumer biConsumer2) {
        // The supplier and both BiConsumers are converted separately. The container the supplier
        // makes is an Object, so it passes through untouched.
        return delegate.collect(SupplierAdapter.wrap(supplier), BiConsumerAdapter.wrap(biConsumer), BiConsumerAdapter.wrap(biConsumer2));
    }

    @Override
    public Object collect(java.util.stream.Collector collector) {
        // CollectorAdapter converts the collector, so the j$ stream drives the platform supplier,
        // accumulator, combiner and finisher through adapters.
        return delegate.collect(CollectorAdapter.wrap(collector));
    }

    @Override
    public long count() {
        return delegate.count();
    }

    @Override
    public java.util.stream.Stream distinct() {
        return wrap(delegate.distinct());
    }

    @Override
    public java.util.stream.Stream filter(java.util.function.Predicate predicate) {
        return wrap(delegate.filter(LegacyPredicateAdapter.wrap(predicate)));
    }

    @Override
    public Optional findAny() {
        // The j$ Optional is turned into java.util.Optional so callers see the platform type.
        return j$.util.OptionalConversions.convert(delegate.findAny());
    }

    @Override
    public Optional findFirst() {
        return j$.util.OptionalConversions.convert(delegate.findFirst());
    }

    @Override
    public java.util.stream.Stream flatMap(java.util.function.Function function) {
        // Stream-returning steps wrap the new j$ stream again, so chained calls such as filter
        // then map stay on this adapter type.
        return wrap(delegate.flatMap(FunctionAdapter.wrap(function)));
    }

    @Override
    public DoubleStream flatMapToDouble(java.util.function.Function function) {
        // Primitive results go to DoubleStreamAdapter, IntStreamAdapter or LongStreamAdapter
        // rather than to this class.
        return DoubleStreamAdapter.wrap(delegate.flatMapToDouble(FunctionAdapter.wrap(function)));
    }

    @Override
    public IntStream flatMapToInt(java.util.function.Function function) {
        return IntStreamAdapter.wrap(delegate.flatMapToInt(FunctionAdapter.wrap(function)));
    }

    @Override
    public LongStream flatMapToLong(java.util.function.Function function) {
        return LongStreamAdapter.wrap(delegate.flatMapToLong(FunctionAdapter.wrap(function)));
    }

    @Override
    public void forEach(java.util.function.Consumer consumer) {
        delegate.forEach(ConsumerAdapter.wrap(consumer));
    }

    @Override
    public void forEachOrdered(java.util.function.Consumer consumer) {
        delegate.forEachOrdered(ConsumerAdapter.wrap(consumer));
    }

    @Override
    public boolean isParallel() {
        return delegate.isParallel();
    }

    @Override
    public Iterator iterator() {
        // Both stream types use java.util.Iterator, so the delegate's iterator is returned without
        // an adapter.
        return delegate.iterator();
    }

    @Override
    public java.util.stream.Stream limit(long maxSize) {
        // The count passes to the delegate unchanged. On a stream of 1 to 10, skip(2) followed by
        // limit(3) yields 3, 4 and 5.
        return wrap(delegate.limit(maxSize));
    }

    @Override
    public java.util.stream.Stream map(java.util.function.Function function) {
        return wrap(delegate.map(FunctionAdapter.wrap(function)));
    }

    @Override
    public DoubleStream mapToDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return DoubleStreamAdapter.wrap(delegate.mapToDouble(ToDoubleFunctionAdapter.wrap(toDoubleFunction)));
    }

    @Override
    public IntStream mapToInt(java.util.function.ToIntFunction toIntFunction) {
        return IntStreamAdapter.wrap(delegate.mapToInt(ToIntFunctionAdapter.wrap(toIntFunction)));
    }

    @Override
    public LongStream mapToLong(java.util.function.ToLongFunction toLongFunction) {
        return LongStreamAdapter.wrap(delegate.mapToLong(ToLongFunctionAdapter.wrap(toLongFunction)));
    }

    @Override
    public Optional max(Comparator comparator) {
        // Comparator is the java.util type on both sides, so it is passed without an adapter. Only
        // the returned Optional is converted.
        return j$.util.OptionalConversions.convert(delegate.max(comparator));
    }

    @Override
    public Optional min(Comparator comparator) {
        return j$.util.OptionalConversions.convert(delegate.min(comparator));
    }

    @Override
    public boolean noneMatch(java.util.function.Predicate predicate) {
        return delegate.noneMatch(LegacyPredicateAdapter.wrap(predicate));
    }

    @Override
    public java.util.stream.BaseStream onClose(Runnable runnable) {
        // This method and parallel, sequential and unordered are declared to return BaseStream, so
        // the j$ result goes through BaseStreamAdapter instead of this class's wrap.
        return BaseStreamAdapter.wrap(delegate.onClose(runnable));
    }

    @Override
    public java.util.stream.BaseStream parallel() {
        return BaseStreamAdapter.wrap(delegate.parallel());
    }

    @Override
    public java.util.stream.Stream peek(java.util.function.Consumer consumer) {
        return wrap(delegate.peek(ConsumerAdapter.wrap(consumer)));
    }

    @Override
    public Object reduce(Object identity, java.util.function.BiFunction accumulator, java.util.function.BinaryOperator combiner) {
        // The identity is an Object and needs no adapter. With identity 0 and an adding
        // accumulator over 1, 2 and 3, the delegate returns 6.
        return delegate.reduce(identity, BiFunctionAdapter.wrap(accumulator), BinaryOperatorAdapter.wrap(combiner));
    }

    @Override
    public Object reduce(Object identity, java.util.function.BinaryOperator accumulator) {
        return delegate.reduce(identity, BinaryOperatorAdapter.wrap(accumulator));
    }

    @Override
    public Optional reduce(java.util.function.BinaryOperator accumulator) {
        // Without an identity, the result comes back as a j$ Optional and is converted like
        // findAny.
        return j$.util.OptionalConversions.convert(delegate.reduce(BinaryOperatorAdapter.wrap(accumulator)));
    }

    @Override
    public java.util.stream.BaseStream sequential() {
        return BaseStreamAdapter.wrap(delegate.sequential());
    }

    @Override
    public java.util.stream.Stream skip(long n) {
        return wrap(delegate.skip(n));
    }

    @Override
    public java.util.stream.Stream sorted() {
        return wrap(delegate.sorted());
    }

    @Override
    public java.util.stream.Stream sorted(Comparator comparator) {
        return wrap(delegate.sorted(comparator));
    }

    @Override
    public Spliterator spliterator() {
        return SpliteratorAdapter.wrap(delegate.spliterator());
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public Object[] toArray(java.util.function.IntFunction intFunction) {
        // The array generator is wrapped for the j$ side, and the array the delegate fills is
        // returned as is.
        return delegate.toArray(IntFunctionAdapter.wrap(intFunction));
    }

    @Override
    public java.util.stream.BaseStream unordered() {
        return BaseStreamAdapter.wrap(delegate.unordered());
    }
}
