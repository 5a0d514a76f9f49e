/*
 * Returns its argument under the platform type without copying it, so both references point to one
 * stream.
 */
package adapters;

/**
 * Presents a j$ IntStream as a platform one. Here the j$ IntStream is the platform's, so it passes as it is.
 */
public final class IntStreamAdapter {
    private IntStreamAdapter() {
    }

    public static java.util.stream.IntStream wrap(j$.util.stream.IntStream delegate) {
        return delegate;
    }
}
