// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.function;

public interface Predicate<T> {
    boolean test(T t);
    Predicate<T> and(Predicate<? super T> other);
    Predicate<T> negate();
    Predicate<T> or(Predicate<? super T> other);
}
