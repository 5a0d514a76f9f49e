/*
 * The result's applyAsInt runs the delegate's applyAsInt on the same argument, and the primitive
 * int it returns passes straight back.
 */
package adapters;

/**
 * Presents a platform ToIntFunction as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class ToIntFunctionAdapter {
    private ToIntFunctionAdapter() {
    }

    public static j$.util.function.ToIntFunction wrap(java.util.function.ToIntFunction delegate) {
        return delegate == null ? null : delegate::applyAsInt;
    }
}
