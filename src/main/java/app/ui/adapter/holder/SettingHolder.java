package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;

import y.k.b.c;

/**
 * Row in item_setting with a label and an icon.
 */
public final class SettingHolder extends RecyclerView.ViewHolder {
    public TextView tvSetting;
    public ImageView imgThumb;
    public final Context context;

    public SettingHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater.inflate(R.layout.item_setting, viewGroup, false));
        c.d(layoutInflater, "inflater");
        c.d(viewGroup, "parent");
        // The context is kept for binding code; the constructor itself does not use it.
        this.context = context;
        View settingView = this.itemView.findViewById(R.id.tvSetting);
        c.c(settingView, "itemView.findViewById(R.id.tvSetting)");
        this.tvSetting = (TextView) settingView;
        View thumbView = this.itemView.findViewById(R.id.imgThumb);
        c.c(thumbView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = (ImageView) thumbView;
    }
}
