/*
 * Lets a platform DoubleToLongFunction stand in for a j$ DoubleToLongFunction. wrap gives null for
 * null and otherwise a new adapter.
 */
package adapters;

public final class DoubleToLongFunctionAdapter implements j$.util.function.DoubleToLongFunction {

    final java.util.function.DoubleToLongFunction
            function;

    private DoubleToLongFunctionAdapter(java.util.function.DoubleToLongFunction function) {
        this.function = function;
    }

    public static j$.util.function.DoubleToLongFunction wrap(java.util.function.DoubleToLongFunction function) {
        if (function == null) {
            return null;
        } else {
            return new DoubleToLongFunctionAdapter(function);
        }
    }

    @Override
    public long applyAsLong(double value) {
        // The long comes straight from the delegate, and this adapter adds no rounding or range
        // handling of its own.
        return function.applyAsLong(value);
    }
}
