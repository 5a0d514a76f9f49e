/*
 * Lists songs with checkboxes so the user can pick songs to add, and reports select-all state back
 * to an ActivityAddSongFavorite. setSongs must run first: it loads the list, flags songs already
 * present as isAdded, and computes selectableCount. Rows of added songs are drawn checked, dimmed
 * and disabled. toggleSongSelection and selectAll keep the selectedSongs field and each Song's
 * selected flag in step. The listener is cast to ActivityAddSongFavorite in both
 * toggleSongSelection and setSongs, so it must be that activity.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.ThemeUtilsKt;
import app.ads.MediaUtilsKt;
import app.shared.util.sorting.CompareUtils;

import java.util.ArrayList;

public class SelectSongAdapter extends RecyclerView.Adapter<SelectSongAdapter.SelectSongViewHolder> {

    public final Context context;
    public final SongSelectionListener listener;
    /**
     * Refilled by setSongs; the Song objects are shared with the caller, so flag changes made here
     * show in the caller's list.
     */
    public final ArrayList<Song> songs = new ArrayList<>();
    /**
     * Holds the songs picked in this screen, never the ones already added.
     */
    public final ArrayList<Song> selectedSongs = new ArrayList<>();
    /**
     * The number of songs not yet added; toggleSongSelection compares selectedSongs.size() with it
     * to decide whether everything is selected.
     */
    public int selectableCount = 0;

    public SelectSongAdapter(Context context, SongSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface SongSelectionListener {

    }

    @Override
    public SelectSongViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_add_song, parent, false);
        return new SelectSongViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final SelectSongViewHolder holder, int position) {
        Song curSong = songs.get(position);
        // Extra bottom padding on the last item
        if (position == songs.size() - 1) {
            holder.parentLayout.setPadding(0, 0, 0, 170);
        } else {
            // Holders are recycled, so the 170-pixel bottom padding of the last row must be
            // cleared on every other row.
            holder.parentLayout.setPadding(0, 0, 0, 0);
        }
        // Songs already in the list are shown checked and disabled
        if (curSong.isAdded) {
            holder.ckbSelectSong.setChecked(true);
            // A disabled item view does not fire the click listener set below, so added songs
            // cannot be toggled.
            holder.itemView.setEnabled(false);
            CompareUtils.setTextColorRes(context, R.color.white, holder.tvTitle);
            CompareUtils.setTextColorRes(context, R.color.white, holder.tv_duration);
            holder.itemView.setAlpha(0.5f);
        } else {
            CompareUtils.setTextColorRes(context, R.color.white, holder.tvTitle);
            CompareUtils.setTextColorRes(context, R.color.white, holder.tv_duration);
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setEnabled(true);
            // A recycled holder keeps the previous row's check state, so it is reset from the
            // song's own selected flag.
            holder.ckbSelectSong.setChecked(curSong.selected);
        }

        Glide
            .with(context)
            .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), curSong.albumId))
            .placeholder(ThemeUtilsKt.getRandomThumb())
            .into(holder.imgThumb);
        holder.tvTitle.setText(curSong.title);

        // set song duration
        String duration = curSong.artist;

        if (curSong.duration != null) {
            // The duration string is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException. When the duration is null, only the artist is shown.
            duration = MediaUtilsKt.formatDurationMs(Integer.parseInt(curSong.duration)) + " - " + curSong.artist;
        }

        holder.tv_duration.setText(duration);

        holder.itemView.setOnClickListener(v -> {
            holder.toggleSongSelection(curSong, v);
        });
    }

    @SuppressLint("NonConstantResourceId")
    public class SelectSongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgThumb)
        public CircleImageView imgThumb;

        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        @BindView(R.id.tv_duration)
        public TextView tv_duration;

        @BindView(R.id.ckbSelectSong)
        public CheckBox ckbSelectSong;

        @BindView(R.id.parent)
        public ConstraintLayout parentLayout;


        public SelectSongViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void toggleSongSelection(Song curSong, View v) {
            // The flag is set from the state before the flip, so it equals the new state: an
            // unchecked box gives selected true, the box is then checked, and the song is
            // appended.
            curSong.selected = !ckbSelectSong.isChecked();
            ckbSelectSong.setChecked(!ckbSelectSong.isChecked());
            if (ckbSelectSong.isChecked()) {
                selectedSongs.add(curSong);
            } else {
                selectedSongs.remove(curSong);
            }

            if (listener != null) {
                // With selectableCount 7, the seventh pick makes the sizes equal and turns
                // select-all on; unpicking any one song turns it off again.
                boolean isSelectAll = selectedSongs.size() == selectableCount;
                ((ActivityAddSongFavorite) listener).isSelectAll = isSelectAll;
                ((ActivityAddSongFavorite) listener).ckbSelectAll.setImageResource(isSelectAll ? R.drawable.checkbox_on : R.drawable.checkbox_off);
            }
        }

    }

    /**
     * The selectedSongs parameter shadows the field and means songs already in the target list;
     * the field is left untouched.
     */
    public void setSongs(ArrayList<Song> allSongs, ArrayList<Song> selectedSongs) {

        songs.clear();
        songs.addAll(allSongs);

        // Lọc bài hát có trong thư mục từ dữ liệu
        for (Song song : selectedSongs) {
            for (int i = 0; i < songs.size(); i++) {
                // Matching is by id, and the inner loop stops at the first hit, so a duplicate id
                // in allSongs flags only its first copy.
                if (song.id == songs.get(i).id) {
                    songs.get(i).isAdded = true;
                    break;
                }
            }
        }

        // With 10 songs and 3 of them already present, 7 songs remain selectable.
        selectableCount = songs.size() - selectedSongs.size();

        // When every song is already present, select-all is shown as on, because nothing is left
        // to pick.
        if (songs.size() == selectedSongs.size()) {
            ((ActivityAddSongFavorite) listener).isSelectAll = true;
            ((ActivityAddSongFavorite) listener).ckbSelectAll.setImageResource(R.drawable.checkbox_on);
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < songs.size(); i++) {
            // Added songs keep their state, so only the selectable songs change their selected
            // flag.
            if (songs.get(i).isAdded) {
                continue;
            }
            songs.get(i).selected = select;
        }
        if (select) {
            selectedSongs.clear();
            selectedSongs.addAll(songs);
            // Songs already added are not chosen again, so the count matches selectableCount.
            for (Song song : songs) {
                if (song.isAdded) {
                    selectedSongs.remove(song);
                }
            }
        } else {
            // Deselecting empties the picked list completely, matching the cleared flags.
            selectedSongs.clear();
        }
        notifyDataSetChanged();
    }
}
