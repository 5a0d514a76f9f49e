/*
 * Posts a sticky AlbumsChangedEvent(true) on the default EventBus when run, so subscribers that
 * register later still receive it.
 */
package app.artist.menu;

import app.event.AlbumsChangedEvent;

import org.greenrobot.eventbus.EventBus;

public final class StickyEventPoster implements Runnable {
    @Override
    public final void run() {
        EventBus.getDefault().postSticky(new AlbumsChangedEvent(true));
    }

    public static final StickyEventPoster INSTANCE = new StickyEventPoster();
}
