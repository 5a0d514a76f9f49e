/*
 * Tests for null before building the method reference, because binding accept to a null receiver
 * would throw NullPointerException at once.
 */
package adapters;

/**
 * Presents a platform BiConsumer as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class BiConsumerAdapter {
    private BiConsumerAdapter() {
    }

    public static j$.util.function.BiConsumer wrap(java.util.function.BiConsumer delegate) {
        return delegate == null ? null : delegate::accept;
    }
}
