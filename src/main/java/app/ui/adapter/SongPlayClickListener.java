/*
 * Reports a tap on a now-playing song row to the NowPlayingAdapter's actionListener through
 * onSongClick.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.ui.adapter.listener.SongListener;

public final class SongPlayClickListener implements View.OnClickListener {

    public final NowPlayingAdapter owner;
    public final Song song;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set or cleared after binding takes effect, and null
        // drops the click.
        SongListener listener = owner.actionListener;
        if (listener != null) {
            listener.onSongClick(song, position);
        }
    }

    public SongPlayClickListener(NowPlayingAdapter owner, Song song, int position) {
        this.owner = owner;
        this.song = song;
        this.position = position;
    }
}
