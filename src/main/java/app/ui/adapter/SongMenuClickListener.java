package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.music.player.ui.adapter.holder.SongViewHolder;
import app.music.player.ui.adapter.listener.SongActionListener;

/**
 * Sends a delete-button tap to the adapter's action listener, with the button of the holder bound
 * to this row.
 */
public final class SongMenuClickListener implements View.OnClickListener {

    public final SongAdapter2 owner;
    public final Song song;
    public final int position;
    public final SongViewHolder holder;

    public SongMenuClickListener(SongAdapter2 owner, Song song, int position, SongViewHolder holder) {
        this.owner = owner;
        this.song = song;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SongActionListener listener = owner.actionListener;
        // A null listener drops the tap.
        if (listener != null) {
            listener.onDeleteClick(song, position, holder.deleteButton);
        }
    }
}
