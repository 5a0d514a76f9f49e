package app.lyrics;

import app.callback.LyricsResultCallback;

import e.c.b.q;
import e.c.b.u_2;

public final class ListenerForwarder implements q.a_2 {
    public final LyricsResultCallback listener;

    public ListenerForwarder(LyricsResultCallback resultListener) {
        this.listener = resultListener;
    }

    /**
     * Every error is reported as not found; the error itself is discarded.
     */
    @Override
    public final void a(u_2 uError) {
        this.listener.onNotFound();
    }
}
