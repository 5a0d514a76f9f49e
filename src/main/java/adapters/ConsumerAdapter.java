/*
 * The returned j$ Consumer captures the delegate, and each accept call forwards its single
 * argument and any exception the delegate throws.
 */
package adapters;

/**
 * Presents a platform Consumer as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class ConsumerAdapter {
    private ConsumerAdapter() {
    }

    public static j$.util.function.Consumer wrap(java.util.function.Consumer delegate) {
        return delegate == null ? null : delegate::accept;
    }
}
