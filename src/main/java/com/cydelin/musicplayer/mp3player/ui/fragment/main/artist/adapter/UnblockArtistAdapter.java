/*
 * Keeps the blocked artists shown in the unblock dialog and the set of ticked ones. A row tap
 * toggles that artist in selectedArtists, redraws its check box and tells the listener whether
 * anything is still ticked. Rows take their tick from selectedArtists, never from the recycled
 * view.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.ArrayList;

/**
 * The blocked artists of the unblock dialog, each with a check box. selectedArtists holds the
 * ticked ones, which the dialog's unblock button takes out of the block table.
 */
public class UnblockArtistAdapter extends RecyclerView.Adapter<UnblockArtistAdapter.Holder> {
    public final Context context;
    public final ArrayList<Artist> artists;
    /**
     * Membership is tested with contains and remove, so it follows Artist's equality. It starts
     * empty, so a new adapter begins with nothing ticked.
     */
    public final ArrayList<Artist> selectedArtists = new ArrayList<>();
    public final OnStateChangeListener listener;

    public UnblockArtistAdapter(Context context, ArrayList<Artist> artists, OnStateChangeListener listener) {
        this.context = context;
        this.artists = artists;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_block_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Artist artist = artists.get(position);
        holder.name.setText(artist.name);
        // Row views are recycled, so the box is reset from selectedArtists on every bind. Without
        // this, a recycled row would keep another artist's tick.
        holder.check.setChecked(selectedArtists.contains(artist));
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the artist was not ticked, so one tap toggles it: a ticked
            // artist is removed, an unticked one is added.
            if (!selectedArtists.remove(artist)) {
                selectedArtists.add(artist);
            }
            holder.check.setChecked(selectedArtists.contains(artist));
            // The listener is told after every tap. Unticking the last ticked artist sends false,
            // and ticking the first sends true.
            listener.onStateChanged(!selectedArtists.isEmpty());
        });
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvTitle);
            check = itemView.findViewById(R.id.ckbUnlock);
        }
    }

    public interface OnStateChangeListener {
        /** True while at least one artist is ticked. */
        void onStateChanged(boolean validState);
    }
}
