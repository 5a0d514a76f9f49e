/*
 * Holds the label and icon of one item_setting row, inflated unattached to the parent, with each
 * view found by id and checked not-null before its cast.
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

import kotlin.jvm.internal.Intrinsics;

public final class SettingHolder extends RecyclerView.ViewHolder {
    public TextView tvSetting;
    /**
     * A plain ImageView here, while the other holders' imgThumb fields use shaped or rounded image
     * views.
     */
    public ImageView imgThumb;
    public final Context context;

    public SettingHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_setting, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Kept as passed, with no null check, for use when binding.
        this.context = context;
        View settingView = this.itemView.findViewById(R.id.tvSetting);
        Intrinsics.checkNotNullExpressionValue(settingView, "itemView.findViewById(R.id.tvSetting)");
        this.tvSetting = (TextView) settingView;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (ImageView) thumbView;
    }
}
