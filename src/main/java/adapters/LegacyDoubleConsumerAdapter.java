/*
 * Presents a platform DoubleConsumer as a j$ DoubleConsumer. It pairs with
 * PlatformDoubleConsumerAdapter, which converts in the opposite direction.
 */
package adapters;

public final class LegacyDoubleConsumerAdapter implements j$.util.function.DoubleConsumer {

    final java.util.function.DoubleConsumer
            delegate;

    private LegacyDoubleConsumerAdapter(java.util.function.DoubleConsumer delegate) {
        this.delegate = delegate;
    }

    public static j$.util.function.DoubleConsumer wrap(java.util.function.DoubleConsumer delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof PlatformDoubleConsumerAdapter) {
            // An adapter made by PlatformDoubleConsumerAdapter already holds a j$ consumer, so
            // that inner object is returned. A round trip therefore gives back the original
            // instead of two stacked adapters.
            return ((PlatformDoubleConsumerAdapter) delegate).delegate;
        } else {
            return new LegacyDoubleConsumerAdapter(delegate);
        }
    }

    @Override
    public void accept(double t) {
        delegate.accept(t);
    }

    @Override
    public j$.util.function.DoubleConsumer andThen(j$.util.function.DoubleConsumer after) {
        // after is turned into a platform consumer and chained by the delegate's andThen, and the
        // chain is wrapped back into a j$ consumer.
        return wrap(delegate.andThen(PlatformDoubleConsumerAdapter.wrap(after)));
    }
}
