// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
package j$.util.function;

public interface DoubleUnaryOperator {
    double applyAsDouble(double operand);
    DoubleUnaryOperator andThen(DoubleUnaryOperator after);
    DoubleUnaryOperator compose(DoubleUnaryOperator before);
}
