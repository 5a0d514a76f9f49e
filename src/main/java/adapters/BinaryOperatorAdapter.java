/*
 * Calls on the returned j$ BinaryOperator run the captured platform operator's apply, so both
 * operands and the result pass through untouched.
 */
package adapters;

/**
 * Presents a platform BinaryOperator as a j$ one, the same way as SupplierAdapter. Null stays null.
 */
public final class BinaryOperatorAdapter {
    private BinaryOperatorAdapter() {
    }

    public static j$.util.function.BinaryOperator wrap(java.util.function.BinaryOperator delegate) {
        return delegate == null ? null : delegate::apply;
    }
}
