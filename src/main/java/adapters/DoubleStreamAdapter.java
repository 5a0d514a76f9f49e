/*
 * No wrapper is made: the result is the same object, so consuming or closing it affects the
 * caller's stream too.
 */
package adapters;

/**
 * Presents a j$ DoubleStream as a platform one. Here the j$ DoubleStream is the platform's, so it passes as it is.
 */
public final class DoubleStreamAdapter {
    private DoubleStreamAdapter() {
    }

    public static java.util.stream.DoubleStream wrap(j$.util.stream.DoubleStream delegate) {
        return delegate;
    }
}
