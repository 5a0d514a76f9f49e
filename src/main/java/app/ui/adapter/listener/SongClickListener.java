/*
 * Handles taps on a song row and on its more button for SongAdapter. Action 0 toggles the song in
 * the adapter's selection when selectionMode is on, and otherwise forwards the tap through
 * onSongClick. Action 1 forwards to onSongMoreClick together with the holder's btnMore view. Every
 * callback goes through selectionListener and is skipped while that listener is null.
 */
package app.ui.adapter.listener;

import android.graphics.Color;
import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.ui.adapter.SongAdapter;
import app.ui.adapter.holder.SongHolder;

public final class SongClickListener implements View.OnClickListener {
    public final int action;
    public final Object adapter;
    public final Object holder;
    public final int position;
    public final Object song;

    public SongClickListener(int action, int position, Object adapter, Object song, Object holder) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            SongListener songListener = ((SongAdapter) this.adapter).selectionListener;
            if (songListener != null) {
                songListener.onSongMoreClick((Song) this.song, this.position, ((SongHolder) this.holder).btnMore);
            }
            return;
        }
        SongAdapter songAdapter = (SongAdapter) this.adapter;
        if (songAdapter.selectionMode) {
            // In selection mode a click toggles the song's selection and highlight.
            Song song = (Song) this.song;
            View rowView;
            int backgroundColor;
            // The assignment flips the flag and the branch uses the new value. False drops the
            // song from selectedSongs and sets color 0, which is fully transparent; true adds the
            // song and uses half-transparent white.
            if (!(song.selected = !song.selected)) {
                songAdapter.selectedSongs.remove(song);
                rowView = ((SongHolder) this.holder).itemView;
                backgroundColor = 0;
            } else {
                songAdapter.selectedSongs.add(song);
                rowView = ((SongHolder) this.holder).itemView;
                backgroundColor = Color.parseColor("#80FFFFFF");
            }
            rowView.setBackgroundColor(backgroundColor);
            SongAdapter songAdapter2 = (SongAdapter) this.adapter;
            SongListener songListener2 = songAdapter2.selectionListener;
            if (songListener2 != null) {
                // The count is reported after every toggle, whether the song was added or removed,
                // so 0 tells the listener that nothing is selected.
                songListener2.onSongRemoved(songAdapter2.selectedSongs.size());
            }
        } else {
            SongListener songListener = songAdapter.selectionListener;
            if (songListener != null) {
                songListener.onSongClick((Song) this.song, this.position);
            }
        }
    }
}
