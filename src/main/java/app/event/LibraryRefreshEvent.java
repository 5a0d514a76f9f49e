/*
 * Carries one public, mutable flag chosen by whoever creates it; it has no other state or
 * behavior.
 */
package app.event;

/** Posted when songs left the library, so the lists reload. */
public class LibraryRefreshEvent {
    public boolean refresh;

    public LibraryRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
