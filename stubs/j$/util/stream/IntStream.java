// Stands for the desugar runtime (j$), which is not served: only what the app uses.
// Here the runtime's primitive streams are the platform's.
package j$.util.stream;

public interface IntStream extends java.util.stream.IntStream {
}
