/*
 * Lets a platform DoubleToIntFunction stand in for a j$ DoubleToIntFunction. wrap gives null for
 * null and otherwise a new adapter.
 */
package adapters;

public final class DoubleToIntFunctionAdapter implements j$.util.function.DoubleToIntFunction {

    final java.util.function.DoubleToIntFunction
            function;

    private DoubleToIntFunctionAdapter(java.util.function.DoubleToIntFunction function) {
        this.function = function;
    }

    public static j$.util.function.DoubleToIntFunction wrap(java.util.function.DoubleToIntFunction function) {
        if (function == null) {
            return null;
        } else {
            return new DoubleToIntFunctionAdapter(function);
        }
    }

    @Override
    public int applyAsInt(double value) {
        // The int comes straight from the delegate, and this adapter does no rounding or range
        // check of its own.
        return function.applyAsInt(value);
    }
}
