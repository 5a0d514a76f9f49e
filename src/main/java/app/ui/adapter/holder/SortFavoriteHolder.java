/*
 * Holds the circular thumbnail and playlist name of one item_sort_favorite row; unlike
 * FavoriteHolder it has no More button. Both views are found by id and checked not-null before
 * their casts.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;

import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.jvm.internal.Intrinsics;

public final class SortFavoriteHolder extends RecyclerView.ViewHolder {
    /**
     * Must be a CircleImageView in item_sort_favorite, or the constructor's cast throws
     * ClassCastException.
     */
    public CircleImageView imgThumb;
    public TextView tvPlaylistName;
    /**
     * Kept as passed, with no null check.
     */
    public final Context context;

    public SortFavoriteHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_sort_favorite, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        this.context = context;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (CircleImageView) thumbView;
        View nameView = this.itemView.findViewById(R.id.tv_playlist_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_playlist_name)");
        this.tvPlaylistName = (TextView) nameView;
    }
}
