/*
 * Long-press handler that starts selection mode in SongAdapter and always consumes the press. If
 * selection mode is already on, it changes nothing. Otherwise it marks this song selected, rebinds
 * all rows and reports the position.
 */
package app.ui.adapter;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

public final class SongLongClickListener implements View.OnLongClickListener {
    public final SongAdapter adapter;
    public final Song song;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.selectionMode) {
            return true;
        }
        // setSelectionMode clears all flags and selectedSongs, so it must run before this song is
        // toggled and added.
        this.adapter.setSelectionMode(true);
        this.song.selected = !this.song.selected;
        this.adapter.selectedSongs.add(this.song);
        this.adapter.notifyDataSetChanged();
        this.adapter.songIndexListener.invoke(Integer.valueOf(this.position));
        return true;
    }

    public SongLongClickListener(SongAdapter adapter, Song song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }
}
