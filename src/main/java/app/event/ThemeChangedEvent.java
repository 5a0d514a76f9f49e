/*
 * Carries one public, mutable flag set by the constructor, and nothing else.
 */
package app.event;

/** Posted when the user picked another background theme. */
public class ThemeChangedEvent {
    public boolean changed;

    public ThemeChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
