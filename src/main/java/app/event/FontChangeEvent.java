/*
 * Carries one public, mutable flag set by the constructor, and nothing else.
 */
package app.event;

/** Posted when the font size setting changed. */
public class FontChangeEvent {
    public boolean changed;

    public FontChangeEvent(boolean changed) {
        this.changed = changed;
    }
}
