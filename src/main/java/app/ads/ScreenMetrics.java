/*
 * A bare static int that any class reads and assigns directly.
 */
package app.ads;

/** The screen width in pixels, measured once by whoever needs it first (0 until then). */
public final class ScreenMetrics {
    public static int width;
}
