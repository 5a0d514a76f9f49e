package adapters;

/**
 * Presents a platform DoubleUnaryOperator as a j$ one. PlatformDoubleUnaryOperatorAdapter.wrap
 * unwraps it back to the original.
 */
public final class LegacyDoubleUnaryOperatorAdapter implements j$.util.function.DoubleUnaryOperator {

    final java.util.function.DoubleUnaryOperator
            delegate;

    private LegacyDoubleUnaryOperatorAdapter(java.util.function.DoubleUnaryOperator delegate) {
        this.delegate = delegate;
    }

    public static j$.util.function.DoubleUnaryOperator wrap(java.util.function.DoubleUnaryOperator delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof PlatformDoubleUnaryOperatorAdapter) {
            return ((PlatformDoubleUnaryOperatorAdapter) delegate).delegate;
        } else {
            return new LegacyDoubleUnaryOperatorAdapter(delegate);
        }
    }

    @Override
    public j$.util.function.DoubleUnaryOperator andThen(j$.util.function.DoubleUnaryOperator after) {
        // andThen runs this operator first and then after. With this as x+1 and after as x*2, the result
        // maps 3 to 8.
        return wrap(delegate.andThen(PlatformDoubleUnaryOperatorAdapter.wrap(after)));
    }

    @Override
    public double applyAsDouble(double operand) {
        return delegate.applyAsDouble(operand);
    }

    @Override
    public j$.util.function.DoubleUnaryOperator compose(j$.util.function.DoubleUnaryOperator before) {
        // compose uses the reverse order, so before runs first. With the same pair, the result maps 3 to
        // 7.
        return wrap(delegate.compose(PlatformDoubleUnaryOperatorAdapter.wrap(before)));
    }
}
