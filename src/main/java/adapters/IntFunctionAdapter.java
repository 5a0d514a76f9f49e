/*
 * The int argument reaches the delegate's apply as a primitive, and the object it returns is
 * passed back as it is.
 */
package adapters;

/**
 * Presents a platform IntFunction as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class IntFunctionAdapter {
    private IntFunctionAdapter() {
    }

    public static j$.util.function.IntFunction wrap(java.util.function.IntFunction delegate) {
        return delegate == null ? null : delegate::apply;
    }
}
