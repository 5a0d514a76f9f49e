/*
 * Carries one public, mutable flag chosen by whoever creates it; it has no other state or
 * behavior.
 */
package app.event;

/** Posted when playlists were added, renamed or reordered. */
public class PlaylistChangedEvent {
    public boolean changed;

    public PlaylistChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
