/*
 * Binds each preset's name into a row and hands the row's tap and its delete button to callbacks
 * supplied by the caller. The list is held as passed, not copied, so the notifyDataSetChanged that
 * follows onDelete shows whatever that callback did to it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.holder.EqualizerHolder;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The preset dialog's list: a tap on a row hands its position to onPick, its delete button to
 * onDelete, which removes it from the list.
 */
public final class EqualizerAdapter extends RecyclerView.Adapter<EqualizerHolder> {
    public final Context context;
    public final List<CustomPreset> presets;
    public final Function1<Integer, Unit> onPick;
    public final Function1<Integer, Unit> onDelete;

    public EqualizerAdapter(Context context, List<CustomPreset> presets, Function1<Integer, Unit> onPick, Function1<Integer, Unit> onDelete) {
        this.context = context;
        this.presets = presets;
        this.onPick = onPick;
        this.onDelete = onDelete;
    }

    @Override
    public EqualizerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EqualizerHolder(context, LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(EqualizerHolder holder, int position) {
        holder.tvName.setText(presets.get(position).name);
        // The position is read at tap time rather than taken from the bind's position, so it stays
        // correct after earlier rows are removed; it is NO_POSITION (-1) when the row is no longer
        // bound.
        holder.itemView.setOnClickListener(v -> onPick.invoke(holder.getBindingAdapterPosition()));
        holder.btnDelete.setOnClickListener(v -> {
            onDelete.invoke(holder.getBindingAdapterPosition());
            // A full refresh rather than notifyItemRemoved, so every remaining row is bound again
            // with its new position.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }
}
