/*
 * The caller gets back the identical object, so a stream already consumed stays consumed, since
 * nothing new is built.
 */
package adapters;

/**
 * Presents a j$ LongStream as a platform one. Here the j$ LongStream is the platform's, so it passes as it is.
 */
public final class LongStreamAdapter {
    private LongStreamAdapter() {
    }

    public static java.util.stream.LongStream wrap(j$.util.stream.LongStream delegate) {
        return delegate;
    }
}
