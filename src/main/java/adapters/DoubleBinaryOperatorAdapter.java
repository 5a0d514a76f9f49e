/*
 * Lets a platform DoubleBinaryOperator stand in for a j$ DoubleBinaryOperator. wrap turns null
 * into null, and applyAsDouble forwards both operands.
 */
package adapters;

public final class DoubleBinaryOperatorAdapter implements j$.util.function.DoubleBinaryOperator {

    final java.util.function.DoubleBinaryOperator
            operator;

    private DoubleBinaryOperatorAdapter(java.util.function.DoubleBinaryOperator operator) {
        this.operator = operator;
    }

    public static j$.util.function.DoubleBinaryOperator wrap(java.util.function.DoubleBinaryOperator delegate) {
        if (delegate == null) {
            return null;
        } else {
            return new DoubleBinaryOperatorAdapter(delegate);
        }
    }

    @Override
    public double applyAsDouble(double left, double right) {
        // Operand order is kept. For (a, b) -> a - b, applyAsDouble(5, 2) returns 3.
        return operator.applyAsDouble(left, right);
    }
}
