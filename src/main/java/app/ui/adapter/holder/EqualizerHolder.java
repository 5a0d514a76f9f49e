/*
 * Holds the name label and delete button of one item_equalizer row, found by id right after the
 * layout is inflated without attaching it to the parent.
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

import kotlin.jvm.internal.Intrinsics;

public final class EqualizerHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    /**
     * Typed as ImageButton, so the btn_delete view in item_equalizer must be one, or the cast
     * throws ClassCastException.
     */
    public ImageButton btnDelete;

    public EqualizerHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_equalizer, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each lookup is checked not-null before its cast, so a missing id fails here with the
        // lookup expression in the message.
        View deleteView = this.itemView.findViewById(R.id.btn_delete);
        Intrinsics.checkNotNullExpressionValue(deleteView, "itemView.findViewById(R.id.btn_delete)");
        this.btnDelete = (ImageButton) deleteView;
        View nameView = this.itemView.findViewById(R.id.tv_name_equalizer);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_name_equalizer)");
        this.tvName = (TextView) nameView;
    }
}
