package adapters;

import j$.util.function.BiConsumer;
import j$.util.function.Function;

import java.util.Set;

/**
 * Exposes a platform Collector to j$ streams. Each accessor builds a fresh adapter on every call,
 * and a null component comes back as null.
 */
public final class CollectorAdapter implements j$.util.stream.Collector {

    final java.util.stream.Collector delegate;

    private CollectorAdapter(java.util.stream.Collector delegate) {
        this.delegate = delegate;
    }

    public static j$.util.stream.Collector wrap(java.util.stream.Collector delegate) {
        if (delegate == null) {
            return null;
        } else {
            return new CollectorAdapter(delegate);
        }
    }

    /**
     * a() adapts the accumulator, b() the combiner, c() the supplier and d() the finisher.
     */
    @Override
    public BiConsumer a() {
        return BiConsumerAdapter.wrap(delegate.accumulator());
    }

    @Override
    public j$.util.function.BinaryOperator b() {
        return BinaryOperatorAdapter.wrap(delegate.combiner());
    }

    @Override
    public j$.util.function.Supplier c() {
        return SupplierAdapter.wrap(delegate.supplier());
    }

    @Override
    public Set characteristics() {
        return delegate.characteristics();
    }

    @Override
    public Function d() {
        return FunctionAdapter.wrap(delegate.finisher());
    }
}
