/*
 * A lyrics lookup reports back through one of these two methods.
 */
package app.callback;

/** The answer of a lyrics search: the lyrics found (HTML), or none. */
public interface LyricsResultCallback {
    void onFound(String lyrics);

    void onNotFound();
}
