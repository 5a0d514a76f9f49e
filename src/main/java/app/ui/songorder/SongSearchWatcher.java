/*
 * Filters the activity's song list on every change to the search text and shows the matches in a
 * separate search list. Clearing the text brings the main list back. Only onTextChanged does any
 * work; the other two watcher callbacks are empty.
 */
package app.ui.songorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
        String query = charSequence.toString();
        ArrayList<Song> allSongs = this.activity.presenter.songs;
        ArrayList<Song> matches = new ArrayList<>();
        matches.clear();
        // Any non-empty text switches to search mode: the search list is shown, the main list
        // becomes INVISIBLE so it keeps its layout space, and the select-all row becomes GONE.
        if (query.length() > 0) {
            this.activity.rvSearchSong.setVisibility(View.VISIBLE);
            this.activity.rvAddSongToFavorite.setVisibility(View.INVISIBLE);
            this.activity.viewSelectAll.setVisibility(View.GONE);
            for (int i = 0; i < allSongs.size(); ++i) {
                Song song = allSongs.get(i);
                // Case-insensitive substring match on the title: for example, query "LoV" matches
                // title "Glove", because both lowercase to strings containing "lov".
                if (song.title.toLowerCase().contains(query.toLowerCase())) {
                    matches.add(song);
                }
            }
            SelectSongFromSearchAdapter adapter = this.activity.searchAdapter;
            ArrayList<Song> selectedSongs = this.activity.selectedSongs;
            // The adapter's own list is cleared and refilled in place, so the adapter keeps the
            // same list object.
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
            // Empty text hides the search list and shows the main list and select-all row again;
            // the search adapter's contents are left as they were.
            this.activity.rvSearchSong.setVisibility(View.GONE);
            this.activity.viewSelectAll.setVisibility(View.VISIBLE);
            this.activity.rvAddSongToFavorite.setVisibility(View.VISIBLE);
        }
    }
}
