/*
 * Click handler for a RingtoneAdapter row that passes its song, fixed when the listener is
 * created, to the adapter listener's onRingtoneClick.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

public final class SongClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final Song song;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onRingtoneClick(this.song);
    }

    public SongClickListener(RingtoneAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }
}
