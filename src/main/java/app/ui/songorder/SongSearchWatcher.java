package app.ui.songorder;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydelin.musicplayer.mp3player.adapter_recycleview.SelectSongFromSearchAdapter;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;

import java.util.ArrayList;

public class SongSearchWatcher
implements TextWatcher {
    public final ActivityAddSongFavorite activity;

    public SongSearchWatcher(ActivityAddSongFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ActivityAddSongFavorite activity = this.activity;
        String query = charSequence.toString();
        ArrayList<Song> allSongs = activity.presenter.songs;
        ArrayList<Song> matches = new ArrayList<>();
        matches.clear();
        // Any non-empty query shows the search list. The full list stays INVISIBLE so it keeps its
        // space, while select-all is GONE.
        if (query.length() > 0) {
            activity.rvSearchSong.setVisibility(0);
            activity.rvAddSongToFavorite.setVisibility(4);
            activity.viewSelectAll.setVisibility(8);
            for (int i = 0; i < allSongs.size(); ++i) {
                Song song = allSongs.get(i);
                // Matching is a case-insensitive substring test on the title, so "ove" matches
                // "Love Song".
                if (song.title.toLowerCase().contains(query.toLowerCase())) {
                    matches.add(song);
                }
            }
            SelectSongFromSearchAdapter adapter = activity.searchAdapter;
            ArrayList<Song> selectedSongs = activity.selectedSongs;
            // The adapter's list is replaced wholesale on every text change.
            adapter.songs.clear();
            adapter.songs.addAll(matches);
            // mark the results that are already selected
            for (Song song : selectedSongs) {
                for (int i = 0; i < adapter.songs.size(); ++i) {
                    if (song.id == adapter.songs.get(i).id) {
                        adapter.songs.get(i).selected = true;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            activity.rvSearchSong.setVisibility(8);
            activity.viewSelectAll.setVisibility(0);
            activity.rvAddSongToFavorite.setVisibility(0);
        }
    }
}
