/*
 * Carries one public, mutable flag chosen by whoever creates it; it has no other state or
 * behavior.
 */
package app.event;

/** Posted when albums or artists were blocked or unblocked. */
public class AlbumsChangedEvent {
    public boolean changed;

    public AlbumsChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
