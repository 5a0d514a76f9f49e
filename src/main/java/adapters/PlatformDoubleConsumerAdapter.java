/*
 * Presents a j$ DoubleConsumer as a platform DoubleConsumer, the reverse of
 * LegacyDoubleConsumerAdapter. The two wrap methods unwrap each other, so converting back and
 * forth does not pile up adapters.
 */
package adapters;

public final class PlatformDoubleConsumerAdapter implements java.util.function.DoubleConsumer {

    final j$.util.function.DoubleConsumer delegate;

    private PlatformDoubleConsumerAdapter(j$.util.function.DoubleConsumer doubleConsumer) {
        this.delegate = doubleConsumer;
    }

    public static java.util.function.DoubleConsumer wrap(j$.util.function.DoubleConsumer doubleConsumer) {
        if (doubleConsumer == null) {
            return null;
        } else if (doubleConsumer instanceof LegacyDoubleConsumerAdapter) {
            // A LegacyDoubleConsumerAdapter already holds a platform consumer, so that consumer is
            // returned directly instead of being wrapped again.
            return ((LegacyDoubleConsumerAdapter) doubleConsumer).delegate;
        } else {
            return new PlatformDoubleConsumerAdapter(doubleConsumer);
        }
    }

    @Override
    public void accept(double value) {
        delegate.accept(value);
    }

    @Override
    public java.util.function.DoubleConsumer andThen(java.util.function.DoubleConsumer after) {
        // after becomes a j$ consumer, the j$ delegate's andThen builds the chain, and wrap turns
        // the chain back into a platform consumer.
        return wrap(delegate.andThen(LegacyDoubleConsumerAdapter.wrap(after)));
    }
}
