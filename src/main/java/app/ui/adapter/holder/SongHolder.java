/*
 * Holds the six views of one item_song row: thumbnail, title, duration, More button, an equalizer
 * container and a drag handle, plus the context it was built with. The row is inflated without
 * attaching to the parent, and each view is found by id, checked not-null and cast. A layout
 * missing an id or holding a view of a different type fails during construction.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SongHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView imgThumb;
    public TextView tvTitle;
    public TextView tvDuration;
    public ImageButton btnMore;
    /**
     * A FrameLayout container, where NowPlayingHolder's equalizer is a LottieAnimationView.
     */
    public FrameLayout equalizer;
    public ImageView btnDrag;
    public final Context context;

    public SongHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_song, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        this.context = context;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (ShapeableImageView) thumbView;
        // Title and More button reuse the tv_album_name and btn_more_album ids that the album rows
        // use for their name and More views; here the More view must be an ImageButton.
        View titleView = this.itemView.findViewById(R.id.tv_album_name);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_album_name)");
        this.tvTitle = (TextView) titleView;
        View durationView = this.itemView.findViewById(R.id.tv_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.tv_duration)");
        this.tvDuration = (TextView) durationView;
        View moreView = this.itemView.findViewById(R.id.btn_more_album);
        Intrinsics.checkNotNullExpressionValue(moreView, "itemView.findViewById(R.id.btn_more_album)");
        this.btnMore = (ImageButton) moreView;
        View equalizerView = this.itemView.findViewById(R.id.equalizer);
        Intrinsics.checkNotNullExpressionValue(equalizerView, "itemView.findViewById(R.id.equalizer)");
        this.equalizer = (FrameLayout) equalizerView;
        View dragView = this.itemView.findViewById(R.id.btnDrag);
        Intrinsics.checkNotNullExpressionValue(dragView, "itemView.findViewById(R.id.btnDrag)");
        this.btnDrag = (ImageView) dragView;
    }
}
