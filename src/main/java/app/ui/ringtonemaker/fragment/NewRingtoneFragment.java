/*
 * Lists the ringtones found in an "Example Ringtone" folder under the public Ringtones directory
 * and offers share, delete and set-as-ringtone actions for each one through a bottom sheet.
 * initViews sets up the RecyclerView and its adapter, then starts a SongLoader, which reports back
 * through onSongsRetrieved. A sticky SongDeletedEvent removes the matching row. View lookups go
 * through a per-fragment cache that is emptied on pause and when the view is destroyed.
 * pendingRingtoneSong holds the chosen song while write-settings permission is pending.
 */
package app.ui.ringtonemaker.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import app.dialog.RingtoneBottomSheet;
import app.library.query.SongLoader;
import app.media.callback.SongResultListener;
import app.event.SongDeletedEvent;
import app.ui.ViewIds;
import app.ui.adapter.RingtoneAdapter;
import app.ui.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment display data from [SongLoader]
 * contains ringtone we made
 *
 */
public final class NewRingtoneFragment extends BaseFragment implements SongResultListener, RingtoneAdapter.RingtoneListener {
    public SongLoader songLoader;
    public RingtoneAdapter ringtoneAdapter;
    /**
     * Built once per instance and passed to SongLoader in initViews as the folder to query.
     */
    public String ringtoneDirectory = (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "Example Ringtone")).getPath();
    public HashMap viewCache;

    /**
     * Returns the cached view for an id. On a miss it looks the id up in the current root view and
     * caches the result, so it returns null before onCreateView has produced a view or after it is
     * gone.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View)viewCache.get(id);
        if (cachedView == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            else {
                cachedView = v.findViewById(id);
                viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // Emptied so a later lookup cannot return views from a destroyed layout.
            viewCache.clear();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // BaseFragment's onViewCreated runs initViews once the view exists, as it reads it through
        // findCachedView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Context context = this.requireContext();
        ringtoneAdapter = new RingtoneAdapter(context, this);
        // The same id is looked up three times; after the first call the cache returns the same
        // RecyclerView.
        RecyclerView ringtoneList = (RecyclerView) findCachedView(ViewIds.rvNewRingtone);
        ringtoneList.setHasFixedSize(true);
        RecyclerView layoutList = (RecyclerView) findCachedView(ViewIds.rvNewRingtone);
        // Orientation 1 is LinearLayoutManager.VERTICAL and the list is not reversed.
        layoutList.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));
        RecyclerView adapterList = (RecyclerView) findCachedView(ViewIds.rvNewRingtone);
        adapterList.setAdapter(this.ringtoneAdapter);
        SongLoader loader = new SongLoader(this.requireContext(), this.ringtoneDirectory, this);
        // Sort order given to the loader, naming the title_key column.
        loader.sortOrder = "title_key";
        this.songLoader = loader;
        // Results come back through onSongsRetrieved, since this fragment was passed as the
        // listener.
        songLoader.loadSongs();
    }

    @Override
    public void onPauseHook() {
        if (viewCache != null) {
            // Cleared on pause too, so lookups after resuming go back to the live view.
            viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_new_ringtone, container, false);
    }


    /**
     * Sticky delivery means a deletion posted before this fragment registered is still received;
     * MAIN runs it on the UI thread, where adapter changes belong.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onDeleteSong(SongDeletedEvent item) {
        Song song = item.song;
        // indexOf matches by equals. A deleted copy of a song may not match, so the fallback loop
        // compares ids. For example, with [A(id 5), B(id 7)] and a copy of B, indexOf gives -1 and
        // the loop removes position 1.
        int index = ringtoneAdapter.songs.indexOf(song);
        if (index != -1) {
            ringtoneAdapter.songs.remove(song);
            ringtoneAdapter.notifyItemRemoved(index);
            // Rebinds the rows from index onward so they pick up their shifted positions.
            ringtoneAdapter.notifyItemRangeChanged(index, ringtoneAdapter.getItemCount());
        } else {
            // Not found as the same object, so match by id instead
            for (int i = 0; i < ringtoneAdapter.songs.size(); i++) {
                if (song.id == ringtoneAdapter.songs.get(i).id) {
                    ringtoneAdapter.songs.remove(i);
                    ringtoneAdapter.notifyItemRemoved(i);
                    ringtoneAdapter.notifyItemRangeChanged(i, ringtoneAdapter.getItemCount());
                }
            }
        }
    }

    @Override
    public void onSongsRetrieved(ArrayList<Song> songList) {
        ringtoneAdapter.showMore = true;
        ringtoneAdapter.notifyDataSetChanged();
        // The adapter's own list is refilled in place rather than replaced.
        ringtoneAdapter.songs.clear();
        ringtoneAdapter.songs.addAll(songList);
        ringtoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRingtoneMore(final Song song, int position) {
        RingtoneBottomSheet bottomSheet = new RingtoneBottomSheet(new RingtoneBottomSheet.RingtoneListener() {
            @Override
            public void onShareRingtone() {
                String path;
                // Sharing is skipped when the song has no file path.
                if ((path = song.path) != null) {
                    FileProvider provider = new FileProvider();
                    Context context = requireContext();
                    provider.shareFile(context, path);
                }

            }

            @Override
            public void onDeleteRingtone() {
                deleteSong(song);
            }

            @Override
            public void onSetRingtone() {
                Song ringtoneSong = song;
                // Stored so the song is still known after the permission request returns.
                pendingRingtoneSong = ringtoneSong;
                // From API 23 on, writing system settings needs a granted permission
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(getContext())) {
                        ringtoneSong = pendingRingtoneSong;
                        if (ringtoneSong != null) {
                            setAsRingtone(ringtoneSong);
                        }

                        // Cleared after use so the same song is not applied again later.
                        pendingRingtoneSong = null;
                    } else {
                        showToastResource(R.string.txt_need_permission);
                        // Passes the song along so it can be set once the user grants the
                        // permission.
                        requestWriteSettingsPermission(song);
                    }
                } else {
                    if (ringtoneSong != null) {
                        setAsRingtone(song);
                    }

                    pendingRingtoneSong = null;
                }

            }
        });
        // The child manager ties the sheet to this fragment's lifecycle; "more_ringtone" is its
        // tag.
        FragmentManager fragmentManager = getChildFragmentManager();
        bottomSheet.show(fragmentManager, "more_ringtone");
    }

    /**
     * This screen ignores the row click; the More button opens the bottom sheet instead.
     */
    @Override
    public void onRingtoneClick(Song song) {
    }

}
