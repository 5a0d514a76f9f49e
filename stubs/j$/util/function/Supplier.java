// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.function;

public interface Supplier<T> {
    T get();
}
