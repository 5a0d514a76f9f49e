// Stands for the desugar runtime (j$), which is not served: only what the app uses.
// Here the runtime's spliterators are the platform's.
package j$.util;

public interface Spliterator<T> extends java.util.Spliterator<T> {
}
