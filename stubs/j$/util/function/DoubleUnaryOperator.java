// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
// a and c are andThen/compose, under their shortened names.
package j$.util.function;

public interface DoubleUnaryOperator {
    double applyAsDouble(double operand);
    DoubleUnaryOperator a(DoubleUnaryOperator after);
    DoubleUnaryOperator c(DoubleUnaryOperator before);
}
