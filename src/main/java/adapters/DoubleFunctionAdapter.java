/*
 * Lets a platform DoubleFunction stand in for a j$ DoubleFunction. wrap gives null for null and
 * otherwise a new adapter.
 */
package adapters;

public final class DoubleFunctionAdapter implements j$.util.function.DoubleFunction {

    final java.util.function.DoubleFunction
            function;

    private DoubleFunctionAdapter(java.util.function.DoubleFunction function) {
        this.function = function;
    }

    public static j$.util.function.DoubleFunction wrap(java.util.function.DoubleFunction function) {
        if (function == null) {
            return null;
        } else {
            return new DoubleFunctionAdapter(function);
        }
    }

    @Override
    public Object apply(double value) {
        // The Object the delegate returns is passed back as is, with no conversion.
        return function.apply(value);
    }
}
