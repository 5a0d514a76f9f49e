/*
 * Shows theme thumbnails from a list of Integer values loaded by Glide and marks one of them as
 * selected. selectedPosition, -1 for none, decides on each bind whether a row gets a green border
 * and a replayed check animation. A tap reports the position to ThemeSelectListener, then stores
 * it and rebinds all rows, so the old choice loses its marker. setSelectedPosition does the same
 * without calling the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cydelin.musicplayer.mp3player.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView
        .Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Each Integer goes as-is to Glide's load, which treats an Integer as a resource id.
     */
    public ArrayList<Integer> themes;
    public Context context;

    public ThemeSelectListener themeSelectListener;
    public int selectedPosition = -1;

    public ThemeAdapter(Context context,
                        ArrayList<Integer> themes,
                        ThemeSelectListener listener) {
        this.context = context;
        this.themes = themes;
        this.themeSelectListener = listener;
    }

    @Override
    public ThemeAdapter.ThemeViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_themes, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            ThemeAdapter.ThemeViewHolder holder,
            final int position) {
        // Progress is reset to 0 before playAnimation, so the check animation plays from its start
        // each time the selected row is bound.
        if (position == selectedPosition) {
            holder.thumbnail.setBorderWidth(15);
            holder.thumbnail.setBorderColor(Color.parseColor("#6BBE0B"));
            holder.checkedAnimation.setProgress(0);
            holder.checkedAnimation.setVisibility(View.VISIBLE);
            holder.checkedAnimation.playAnimation();

        } else {
            // Unselected rows reset border and animation explicitly, because holders are recycled
            // between positions.
            holder.thumbnail.setBorderWidth(0);
            holder.thumbnail.setBorderColor(0);
            holder.checkedAnimation.setProgress(0);
            holder.checkedAnimation.setVisibility(View.GONE);
            holder.checkedAnimation.cancelAnimation();
        }
        Glide.with(context).load((themes.get(position))).into(holder.thumbnail);
        // The lambda keeps the bind-time position; every tap ends in notifyDataSetChanged, which
        // rebinds each row with its current position.
        holder.itemView.setOnClickListener(view -> onThemeClick(position, view));
    }

    /**
     * The listener runs first, while selectedPosition still holds the previous choice.
     */
    public void onThemeClick(int position, View view) {
        themeSelectListener.onThemeSelected(position);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public interface ThemeSelectListener {
        void onThemeSelected(int position);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public LottieAnimationView checkedAnimation;

        public ThemeViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgThumb);
            checkedAnimation = view.findViewById(R.id.checked_anim);
        }
    }

    /**
     * Sets the marked row without calling the listener; a value outside 0 to size-1, such as -1,
     * marks no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
