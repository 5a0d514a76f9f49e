/*
 * Carries one public, mutable flag chosen by whoever creates it; it has no other state or
 * behavior.
 */
package app.event;

/** Posted when songs were added to the favorite list. */
public class FavoriteChangedEvent {
    public boolean changed;

    public FavoriteChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
