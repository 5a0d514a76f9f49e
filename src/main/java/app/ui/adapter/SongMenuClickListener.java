/*
 * Sends a click on a now-playing row's menu control to the NowPlayingAdapter's actionListener,
 * together with the song and position captured at creation.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.ui.adapter.holder.NowPlayingHolder;
import app.ui.adapter.listener.SongListener;

public final class SongMenuClickListener implements View.OnClickListener {

    public final NowPlayingAdapter owner;
    public final Song song;
    public final int position;
    public final NowPlayingHolder holder;

    public SongMenuClickListener(NowPlayingAdapter owner, Song song, int position, NowPlayingHolder holder) {
        this.owner = owner;
        this.song = song;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SongListener listener = owner.actionListener;
        if (listener != null) {
            // Passes the holder's btnDelete view, not the view that was clicked; a null
            // actionListener means nothing happens.
            listener.onSongMoreClick(song, position, holder.btnDelete);
        }
    }
}
