/*
 * The returned reference is the argument itself, so advancing or splitting it changes the caller's
 * spliterator state.
 */
package adapters;

/**
 * Presents a j$ Spliterator as a platform one. Here the j$ Spliterator is the platform's, so it passes as it is.
 */
public final class SpliteratorAdapter {
    private SpliteratorAdapter() {
    }

    public static java.util.Spliterator wrap(j$.util.Spliterator delegate) {
        return delegate;
    }
}
