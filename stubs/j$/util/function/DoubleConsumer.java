// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
package j$.util.function;

public interface DoubleConsumer {
    void accept(double value);
    DoubleConsumer andThen(DoubleConsumer after);
}
