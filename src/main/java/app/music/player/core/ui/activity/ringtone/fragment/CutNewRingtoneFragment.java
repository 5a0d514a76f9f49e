/*
 * Lists the songs found under the external storage root so that one can be picked for a ringtone.
 * initViews creates the adapter with this fragment as its tap listener and attaches it to a
 * vertical list. It then starts a SongLoader on the storage path, which reports back through
 * onSongsRetrieved. That callback replaces the adapter's songs with the result and redraws the
 * list. A tap hands the song to setRingtone, and the More button does nothing.
 */
package app.music.player.core.ui.activity.ringtone.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.library.query.SongLoader;
import app.media.callback.SongResultListener;
import app.ui.ViewIds;
import app.ui.adapter.RingtoneAdapter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * The ringtone maker's first page: every song on the storage. A tap opens the song in the sound
 * editor, once the app may write the system settings (BaseFragment.setRingtone asks first).
 */
public final class CutNewRingtoneFragment extends BaseFragment implements SongResultListener, RingtoneAdapter.RingtoneListener {
    public RingtoneAdapter ringtoneAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_new_ringtone, container, false);
    }

    @Override
    public void initViews() {
        // The adapter is built before the loader starts, so onSongsRetrieved always finds it set.
        ringtoneAdapter = new RingtoneAdapter(requireContext(), this);
        RecyclerView songList = requireView().findViewById(ViewIds.rvNewRingtone);
        songList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        songList.setAdapter(ringtoneAdapter);
        new SongLoader(requireContext(), Environment.getExternalStorageDirectory().getPath(), this).loadSongs();
    }

    @Override
    public void onSongsRetrieved(ArrayList<Song> songs) {
        // Clearing before adding means a second result replaces the list instead of appending
        // duplicates.
        ringtoneAdapter.songs.clear();
        ringtoneAdapter.songs.addAll(songs);
        // The whole list is redrawn, because any row may have changed.
        ringtoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRingtoneClick(Song song) {
        setRingtone(song);
    }

    /** The More button stays hidden on this page. */
    @Override
    public void onRingtoneMore(Song song, int position) {
    }
}
