/*
 * Handles the more button of an AlbumAdapter row. On click it reports the album held in the shared
 * reference, its bind-time position and the holder's btnMore view to onAlbumMoreClick. It does
 * nothing when the adapter has no listener.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.ui.adapter.holder.AlbumHolder;
import app.ui.adapter.listener.AlbumListener;

import kotlin.jvm.internal.Ref;

public final class AlbumMenuClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final Ref.ObjectRef<Album> albumRef;
    public final int position;
    public final AlbumHolder holder;

    @Override
    public final void onClick(View view) {
        AlbumListener albumListener = this.adapter.listener;
        if (albumListener != null) {
            albumListener.onAlbumMoreClick(this.albumRef.element, this.position, this.holder.btnMore);
        }
    }

    public AlbumMenuClickListener(AlbumAdapter adapter, Ref.ObjectRef<Album> albumRef, int i,
                                  AlbumHolder albumHolder) {
        this.adapter = adapter;
        this.albumRef = albumRef;
        this.position = i;
        this.holder = albumHolder;
    }
}
