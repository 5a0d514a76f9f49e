/*
 * applyAsDouble on the result forwards to the delegate's applyAsDouble, and its primitive double
 * comes back with no boxing between the two interfaces.
 */
package adapters;

/**
 * Presents a platform ToDoubleFunction as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class ToDoubleFunctionAdapter {
    private ToDoubleFunctionAdapter() {
    }

    public static j$.util.function.ToDoubleFunction wrap(java.util.function.ToDoubleFunction delegate) {
        return delegate == null ? null : delegate::applyAsDouble;
    }
}
