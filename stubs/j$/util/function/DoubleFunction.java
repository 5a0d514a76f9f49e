// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
package j$.util.function;

public interface DoubleFunction<R> {
    R apply(double value);
}
