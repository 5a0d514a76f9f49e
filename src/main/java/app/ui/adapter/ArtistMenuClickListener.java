/*
 * Handles the more button of an ArtistAdapter row. If the adapter has a listener, it reads the
 * artist at the stored position from the adapter's list at click time. It passes that artist, the
 * position and the holder's btnMore view to onArtistMoreClick.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.ui.adapter.holder.AlbumListHolder;
import app.ui.adapter.listener.ArtistListener;

public final class ArtistMenuClickListener implements View.OnClickListener {
    public final ArtistAdapter adapter;
    public final int position;
    public final AlbumListHolder holder;

    @Override
    public final void onClick(View view) {
        ArtistListener artistListener = this.adapter.listener;
        if (artistListener != null) {
            Object obj = this.adapter.artists.get(this.position);
            artistListener.onArtistMoreClick((Artist) obj, this.position, this.holder.btnMore);
        }
    }

    public ArtistMenuClickListener(ArtistAdapter adapter, int position,
                                   AlbumListHolder albumListHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = albumListHolder;
    }
}
