/*
 * Carries one public, mutable flag chosen by whoever creates it; it has no other state or
 * behavior.
 */
package app.event;

/** Posted when playback stops for good, so the player screen closes. */
public class StopServiceMusicEvent {
    public boolean stop;

    public StopServiceMusicEvent(boolean stop) {
        this.stop = stop;
    }
}
