/*
 * Presents a j$ DoubleUnaryOperator as a platform DoubleUnaryOperator, mirroring
 * LegacyDoubleUnaryOperatorAdapter. andThen and compose convert their argument to j$ form, combine
 * on the j$ side, and wrap the result back.
 */
package adapters;

public final class PlatformDoubleUnaryOperatorAdapter implements java.util.function.DoubleUnaryOperator {

    final j$.util.function.DoubleUnaryOperator delegate;

    private PlatformDoubleUnaryOperatorAdapter(j$.util.function.DoubleUnaryOperator delegate) {
        this.delegate = delegate;
    }

    public static java.util.function.DoubleUnaryOperator wrap(j$.util.function.DoubleUnaryOperator delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof LegacyDoubleUnaryOperatorAdapter) {
            // A LegacyDoubleUnaryOperatorAdapter already holds a platform operator, so that
            // operator is returned directly.
            return ((LegacyDoubleUnaryOperatorAdapter) delegate).delegate;
        } else {
            return new PlatformDoubleUnaryOperatorAdapter(delegate);
        }
    }

    @Override
    public java.util.function.DoubleUnaryOperator andThen(java.util.function.DoubleUnaryOperator after) {
        // The delegate's andThen decides the order. With this as x * 3 and after as x - 1, the
        // usual order applies this first and maps 2 to 5.
        j$.util.function.DoubleUnaryOperator current = delegate;
        j$.util.function.DoubleUnaryOperator wrap = LegacyDoubleUnaryOperatorAdapter.wrap(after);
        return wrap(current.andThen(wrap));
    }

    @Override
    public double applyAsDouble(double operand) {
        // The operand goes straight to the j$ delegate, and its double result is returned
        // unchanged.
        return delegate.applyAsDouble(operand);
    }

    @Override
    public java.util.function.DoubleUnaryOperator compose(java.util.function.DoubleUnaryOperator before) {
        j$.util.function.DoubleUnaryOperator current = delegate;
        j$.util.function.DoubleUnaryOperator wrap = LegacyDoubleUnaryOperatorAdapter.wrap(before);
        // compose applies before first. With this as x * 3 and before as x - 1, 2 becomes 1 and
        // then 3.
        return wrap(current.compose(wrap));
    }
}
