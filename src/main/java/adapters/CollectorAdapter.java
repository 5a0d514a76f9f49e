/*
 * Presents a platform java.util.stream.Collector as a j$ Collector. Each accessor asks the
 * delegate for its function on every call and wraps the result in the matching adapter, and
 * nothing is cached between calls.
 */
package adapters;

import j$.util.function.BiConsumer;
import j$.util.function.Function;

import java.util.Set;

public final class CollectorAdapter implements j$.util.stream.Collector {

    final java.util.stream.Collector delegate;

    private CollectorAdapter(java.util.stream.Collector delegate) {
        this.delegate = delegate;
    }

    /**
     * A null collector yields null rather than an adapter around null. Any other collector gets a
     * new adapter on every call.
     */
    public static j$.util.stream.Collector wrap(java.util.stream.Collector delegate) {
        if (delegate == null) {
            return null;
        } else {
            return new CollectorAdapter(delegate);
        }
    }

    /**
     * Each part of the platform collector is adapted to the j$ side.
     */
    @Override
    public BiConsumer accumulator() {
        return BiConsumerAdapter.wrap(delegate.accumulator());
    }

    @Override
    public j$.util.function.BinaryOperator combiner() {
        return BinaryOperatorAdapter.wrap(delegate.combiner());
    }

    @Override
    public j$.util.function.Supplier supplier() {
        return SupplierAdapter.wrap(delegate.supplier());
    }

    @Override
    public Set characteristics() {
        // Both Collector types use java.util.Set here, so whatever set the delegate returns is
        // handed back without conversion.
        return delegate.characteristics();
    }

    @Override
    public Function finisher() {
        return FunctionAdapter.wrap(delegate.finisher());
    }
}
