/*
 * Carries one public, mutable flag set by the constructor, and nothing else.
 */
package app.event;

/** Asks the lyrics page to look for the lyrics again. */
public class LyricsSearchEvent {
    public boolean reload;

    public LyricsSearchEvent(boolean reload) {
        this.reload = reload;
    }
}
