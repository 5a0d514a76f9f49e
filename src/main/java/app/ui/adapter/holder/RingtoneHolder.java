/*
 * Holds the views of one item_ringtone row for RingtoneAdapter, which loads album art into
 * imgThumb, writes the title and a "duration - artist" line, and shows or hides btnMore by its
 * showMore flag. The constructor inflates the row unattached and checks each looked-up view for
 * null before casting it.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView imgThumb;
    public TextView tvTitle;
    public TextView tvDuration;
    public ImageButton btnMore;
    /**
     * May be null; RingtoneAdapter checks it before loading art and before reading the fallback
     * string.
     */
    public final Context context;

    public RingtoneHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_ringtone, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        this.context = context;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (ShapeableImageView) thumbView;
        // The title uses the tvTittle id exactly as spelled in the layout.
        View titleView = this.itemView.findViewById(R.id.tvTittle);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tvTittle)");
        this.tvTitle = (TextView) titleView;
        View durationView = this.itemView.findViewById(R.id.tvDuration);
        Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.tvDuration)");
        this.tvDuration = (TextView) durationView;
        View moreView = this.itemView.findViewById(R.id.btnMore);
        Intrinsics.checkNotNullExpressionValue(moreView, "itemView.findViewById(R.id.btnMore)");
        this.btnMore = (ImageButton) moreView;
    }
}
