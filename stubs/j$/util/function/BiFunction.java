// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
package j$.util.function;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
