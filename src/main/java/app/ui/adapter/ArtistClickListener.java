/*
 * Row click handler for ArtistAdapter. When a listener is set, it fetches the artist at the stored
 * position from the adapter's current list and reports it with that position. If the list has
 * changed since binding, whichever artist now sits at that index is reported.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.ui.adapter.listener.ArtistListener;

public final class ArtistClickListener implements View.OnClickListener {
    public final ArtistAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        ArtistListener artistListener = this.adapter.listener;
        if (artistListener != null) {
            Object obj = this.adapter.artists.get(this.position);
            artistListener.onArtistClick((Artist) obj, this.position);
        }
    }

    public ArtistClickListener(ArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
