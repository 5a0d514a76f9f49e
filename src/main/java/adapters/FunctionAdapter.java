/*
 * The j$ Function result binds the delegate's apply, so each call hands its argument over and
 * returns the delegate's value.
 */
package adapters;

/**
 * Presents a platform Function as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class FunctionAdapter {
    private FunctionAdapter() {
    }

    public static j$.util.function.Function wrap(java.util.function.Function delegate) {
        return delegate == null ? null : delegate::apply;
    }
}
