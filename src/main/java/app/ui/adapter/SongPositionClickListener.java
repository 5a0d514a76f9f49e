/*
 * Handles a secondary tap on a RingtoneAdapter row by passing its song and the position fixed at
 * creation to the listener's onRingtoneMore.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

public final class SongPositionClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final Song song;
    public final int position;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onRingtoneMore(this.song, this.position);
    }

    public SongPositionClickListener(RingtoneAdapter adapter, Song song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }
}
