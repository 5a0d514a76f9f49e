/*
 * Borrows SelectSongAdapter's view holder and item_add_song layout, so both lists draw songs the
 * same way, and hands each tap to the holder's toggleSongSelection. After a tap it refreshes the
 * presenter, so the full list shows the new tick too.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.ads.MediaUtilsKt;

import java.util.ArrayList;

/**
 * The songs whose titles match the add-songs screen's search (SongSearchWatcher fills songs), in
 * the rows of the full list (presenter). A tap ticks or unticks the song in the presenter's
 * selection, so both lists share one; songs already in the list show ticked and faded.
 */
public class SelectSongFromSearchAdapter extends RecyclerView.Adapter<SelectSongAdapter.SelectSongViewHolder> {
    public final SelectSongAdapter presenter;
    public final ArrayList<Song> songs = new ArrayList<>();

    public SelectSongFromSearchAdapter(SelectSongAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public SelectSongAdapter.SelectSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // presenter.new creates the inner holder class bound to the presenter instance rather than
        // to this adapter.
        return presenter.new SelectSongViewHolder(
                LayoutInflater.from(presenter.context).inflate(R.layout.item_add_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectSongAdapter.SelectSongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvTitle.setText(song.title);
        // duration must be integer millisecond text: parseInt throws NumberFormatException
        // otherwise, including past Integer.MAX_VALUE (about 24.8 days).
        holder.tv_duration.setText(MediaUtilsKt.formatDurationMs(Integer.parseInt(song.duration)) + " - " + song.artist);
        // An added song shows ticked whatever its selected flag, and disabling its item view keeps
        // the click listener below from firing, so it cannot be toggled.
        holder.ckbSelectSong.setChecked(song.isAdded || song.selected);
        holder.itemView.setEnabled(!song.isAdded);
        holder.itemView.setAlpha(song.isAdded ? 0.5f : 1.0f);
        holder.itemView.setOnClickListener(v -> {
            holder.toggleSongSelection(song, v);
            presenter.notifyDataSetChanged();
        });
    }
}
