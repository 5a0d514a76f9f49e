/*
 * The returned j$ BiFunction calls the delegate's apply with both arguments and returns its result
 * unchanged, null results included.
 */
package adapters;

/**
 * Presents a platform BiFunction as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class BiFunctionAdapter {
    private BiFunctionAdapter() {
    }

    public static j$.util.function.BiFunction wrap(java.util.function.BiFunction delegate) {
        return delegate == null ? null : delegate::apply;
    }
}
