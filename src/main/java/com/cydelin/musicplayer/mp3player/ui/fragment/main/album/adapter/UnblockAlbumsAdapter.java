/*
 * Lists blocked albums with tick boxes for the unblock dialog. blockedAlbums is the list shown,
 * and each bind reads it. A row click toggles that row's album in albums, refreshes the box, and
 * tells the listener whether anything is still ticked.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.ArrayList;

/**
 * The blocked albums of the unblock dialog, each with a check box. albums holds the ticked ones,
 * which the dialog's unblock button takes out of the block table.
 */
public class UnblockAlbumsAdapter extends RecyclerView.Adapter<UnblockAlbumsAdapter.Holder> {
    public final Context context;
    public final ArrayList<Album> blockedAlbums;
    public final ArrayList<Album> albums = new ArrayList<>();
    public final OnSelectionChangedListener listener;

    public UnblockAlbumsAdapter(Context context, ArrayList<Album> blockedAlbums, OnSelectionChangedListener listener) {
        this.context = context;
        // The caller's list is kept, not copied, so any change to it must be followed by an
        // adapter notify call.
        this.blockedAlbums = blockedAlbums;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_block_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Album album = blockedAlbums.get(position);
        holder.name.setText(album.title);
        // The tick comes from albums, not from the recycled view, so a reused row shows its own
        // album's state.
        holder.check.setChecked(albums.contains(album));
        // Each bind sets a new click listener that captures this row's album and replaces any
        // listener left on the recycled view.
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the album is absent, and the add then runs, so this one
            // test toggles. Both calls match albums by Album.equals.
            if (!albums.remove(album)) {
                albums.add(album);
            }
            holder.check.setChecked(albums.contains(album));
            // Example: ticking the first album leaves one album selected, which sends true;
            // unticking it empties albums and sends false.
            listener.updateButtonState(!albums.isEmpty());
        });
    }

    @Override
    public int getItemCount() {
        return blockedAlbums.size();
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

    public interface OnSelectionChangedListener {
        /** True while at least one album is ticked. */
        void updateButtonState(boolean state);
    }
}
