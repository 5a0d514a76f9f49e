/*
 * Row click handler for AlbumAdapter: it passes the album held in the shared reference and the
 * position captured at bind time to onAlbumClick. It does nothing when the adapter's listener is
 * null.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.ui.adapter.listener.AlbumListener;

import kotlin.jvm.internal.Ref;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final Ref.ObjectRef<Album> albumRef;
    public final int position;

    @Override
    public final void onClick(View view) {
        AlbumListener albumListener = this.adapter.listener;
        if (albumListener != null) {
            albumListener.onAlbumClick(this.albumRef.element, this.position);
        }
    }

    public AlbumClickListener(AlbumAdapter adapter, Ref.ObjectRef<Album> albumRef, int position) {
        this.adapter = adapter;
        this.albumRef = albumRef;
        this.position = position;
    }
}
