/*
 * Each run makes a new LyricsViewUpdater for the same fragment and runs it at once, so this class
 * keeps no state.
 */
package app.lyrics;

/**
 * Runs when neither the song's tag nor a file beside it holds lyrics. With the service's lyrics
 * cleared, LyricsViewUpdater goes on to the stored lyric of the song, else to the search.
 */
public final class EmptyLyricsViewUpdater implements Runnable {
    public final LyricsFragment fragment;

    public EmptyLyricsViewUpdater(LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new LyricsViewUpdater(fragment).run();
    }
}
