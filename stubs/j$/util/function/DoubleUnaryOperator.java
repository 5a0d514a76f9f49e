// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.function;

public interface DoubleUnaryOperator {
    double applyAsDouble(double operand);
    DoubleUnaryOperator andThen(DoubleUnaryOperator after);
    DoubleUnaryOperator compose(DoubleUnaryOperator before);
}
