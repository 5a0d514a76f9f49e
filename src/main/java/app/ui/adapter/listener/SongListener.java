package app.ui.adapter.listener;

import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Song;

/**
 * Song row callbacks, including selection-mode changes and the count of selected rows.
 */
public interface SongListener {
    void onSongMoreClick(Song song, int position, View view);

    void onSongRemoved(int selectedCount);

    void onSongClick(Song song, int position);

    void onSelectionModeChanged(boolean selectionMode);
}
