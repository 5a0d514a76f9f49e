/*
 * Built only for a non-null delegate, because binding applyAsLong to null would throw; the long
 * result then passes back unboxed.
 */
package adapters;

/**
 * Presents a platform ToLongFunction as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class ToLongFunctionAdapter {
    private ToLongFunctionAdapter() {
    }

    public static j$.util.function.ToLongFunction wrap(java.util.function.ToLongFunction delegate) {
        return delegate == null ? null : delegate::applyAsLong;
    }
}
