/*
 * Inflates one item_favorite row and caches its thumbnail, playlist name and More button. Each is
 * found by id and checked not-null before being cast to its field type, so a layout lacking any of
 * these ids fails when the holder is built.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for a playlist in item_favorite. PlaylistAdapter binds the title, thumbnail and More
 * button.
 */
public final class FavoriteHolder extends RecyclerView.ViewHolder {
    /**
     * Must be a ShapeableImageView in the layout, or the cast in the constructor throws
     * ClassCastException.
     */
    public ShapeableImageView imgThumb;
    public TextView tvPlaylistName;
    public ImageView btnMore;
    public final Context context;

    public FavoriteHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // super() must come first, so the layout is inflated before the inflater and parent checks
        // run; false leaves attaching to the RecyclerView.
        super(layoutInflater.inflate(R.layout.item_favorite, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The context may be null; PlaylistAdapter checks it before loading strings or images.
        this.context = context;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (ShapeableImageView) thumbView;
        View nameView = this.itemView.findViewById(R.id.tv_playlist_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_playlist_name)");
        this.tvPlaylistName = (TextView) nameView;
        View moreView = this.itemView.findViewById(R.id.btn_more_playlist);
        Intrinsics.checkNotNullExpressionValue(moreView, "itemView.findViewById(R.id.btn_more_playlist)");
        this.btnMore = (ImageView) moreView;
    }
}
