/*
 * Carries the target page index as a plain int; no range check is made here.
 */
package app.event;

/** Asks the player's pager to show another page. */
public class PageChangeEvent {
    public int page;

    public PageChangeEvent(int page) {
        this.page = page;
    }
}
