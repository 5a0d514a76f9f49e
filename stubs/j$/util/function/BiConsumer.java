// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.function;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
