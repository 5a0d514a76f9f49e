/*
 * Holds the views of one item_now_playing row: a drag handle, title, duration, delete button and a
 * Lottie equalizer animation, plus the context it was built with. The layout is inflated
 * unattached and each view is found by id, checked not-null and cast. A missing id or a view of
 * another type fails while the holder is being built.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cydelin.musicplayer.mp3player.R;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingHolder extends RecyclerView.ViewHolder {
    public ImageView btnDrag;
    public TextView tvTitle;
    public TextView tvDuration;
    public ImageButton btnDelete;
    /**
     * A LottieAnimationView, whereas SongHolder's equalizer field is a FrameLayout.
     */
    public LottieAnimationView equalizer;
    /**
     * Stored as passed, with no null check.
     */
    public final Context context;

    public NowPlayingHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_now_playing, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        this.context = context;
        View dragView = this.itemView.findViewById(R.id.btnDrag);
        Intrinsics.checkNotNullExpressionValue(dragView, "itemView.findViewById(R.id.btnDrag)");
        this.btnDrag = (ImageView) dragView;
        // The title is found under the tv_album_name id, the same id SongHolder uses for its
        // title.
        View titleView = this.itemView.findViewById(R.id.tv_album_name);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_album_name)");
        this.tvTitle = (TextView) titleView;
        View durationView = this.itemView.findViewById(R.id.tv_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.tv_duration)");
        this.tvDuration = (TextView) durationView;
        View deleteView = this.itemView.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(deleteView, "itemView.findViewById(R.id.btnDelete)");
        this.btnDelete = (ImageButton) deleteView;
        View equalizerView = this.itemView.findViewById(R.id.equalizer);
        Intrinsics.checkNotNullExpressionValue(equalizerView, "itemView.findViewById(R.id.equalizer)");
        this.equalizer = (LottieAnimationView) equalizerView;
    }
}
