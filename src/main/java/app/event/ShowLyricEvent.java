/*
 * Carries one public, mutable flag set by the constructor, and nothing else.
 */
package app.event;

/** Asks the player screen to show the lyrics pane. */
public class ShowLyricEvent {
    public boolean show;

    public ShowLyricEvent(boolean show) {
        this.show = show;
    }
}
