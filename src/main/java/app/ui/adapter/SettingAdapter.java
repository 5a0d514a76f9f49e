/*
 * Shows settings as SettingHolder rows, each with its title and an icon that Glide loads from the
 * setting's iconUrl. Tapping a row sends its bind-time position to the DragListener's
 * onDragStarted through SettingClickListener. The settings list starts empty, and this class has
 * no method that fills it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydelin.musicplayer.mp3player.model.Setting;

import app.ui.adapter.holder.SettingHolder;
import app.ui.adapter.listener.DragListener;

import java.util.ArrayList;
import java.util.Objects;

public final class SettingAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<Setting> settings;
    public final DragListener listener;

    public SettingAdapter(Context context, DragListener dragListener) {
        this.context = context;
        this.listener = dragListener;
        this.settings = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        return new SettingHolder(this.context, layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // SettingHolder is the only type onCreateViewHolder builds, so the cast holds.
        SettingHolder holder = (SettingHolder) viewHolder;

        Object obj = this.settings.get(i);
        Setting setting = (Setting) obj;
        TextView textView = holder.tvSetting;
        textView.setText(setting.title);
        TextView textView2 = holder.tvSetting;
        textView2.setSelected(true);

        Context context = holder.context;
        // Unlike the other adapters, which skip image loading when the holder has no context, this
        // throws a NullPointerException.
        Objects.requireNonNull(context);
        RequestManager requestManager = Glide.with(context);
        requestManager.load(setting.iconUrl).into(holder.imgThumb);
        View view = holder.itemView;

        view.setOnClickListener(new SettingClickListener(this, i));

    }

    @Override
    public int getItemCount() {
        return this.settings.size();
    }

}
