package app.ui.adapter.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

/**
 * Song row callbacks, including selection changes and selected row positions.
 */
public interface SongListener {
    void onSongMore(Song song, int position, View view);

    void onPositionSelected(int position);

    void onSongClick(Song song, int position);

    void onSelectionChanged(boolean selected);
}
