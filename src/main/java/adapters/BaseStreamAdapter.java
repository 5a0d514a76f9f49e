/*
 * Builds no view of its own: the argument is cast to a j$ Stream, and StreamAdapter's wrapper for
 * it is returned as the platform BaseStream.
 */
package adapters;

/**
 * Presents a j$ BaseStream as a platform one. Only StreamAdapter calls it, with what a j$ Stream's onClose,
 * parallel, sequential or unordered returns: a j$ Stream, which StreamAdapter presents.
 */
public final class BaseStreamAdapter {
    private BaseStreamAdapter() {
    }

    public static java.util.stream.BaseStream wrap(j$.util.stream.BaseStream delegate) {
        return StreamAdapter.wrap((j$.util.stream.Stream) delegate);
    }
}
