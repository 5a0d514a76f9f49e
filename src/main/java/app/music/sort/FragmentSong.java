/*
 * Shows the library's songs and builds the filtered MediaStore query that the other lists reuse.
 * initViews creates the adapter and the sort popup with the saved choices checked, binds the music
 * service, then calls refresh. refresh rereads songList and runs it through the saved sort item.
 * The service connection stores the service and marks the playing song. EventBus events for block
 * or library changes only set needsRefresh. A deleted song is removed at once, and a renamed one
 * is replaced in the adapter.
 */
package app.music.sort;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import app.ads.AppPrefs;
import app.database.block.AppBlockDao;
import app.database.block.BlockDatabaseHelper;
import app.dialog.AddToPlaylistDialog;
import app.dialog.action.NoOpCallback;
import app.dialog.action.SongActionDialog;
import app.dialog.action.SongOptionsListener;
import app.event.AlbumsChangedEvent;
import app.event.LibraryRefreshEvent;
import app.event.SongDeletedEvent;
import app.event.SongRenamedEvent;
import app.folder.block.BlockFolderDbHelper;
import app.folder.block.BlockedFolderStore;
import app.folder.query.SongCursorMapper;
import app.ui.adapter.SongAdapter;
import app.ui.adapter.listener.SongListener;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.appcompat.widget.PopupMenu;

/**
 * The Songs page: the library's songs, sorted by the key and order saved from the popup menu
 * (SortMenuClickListener). A long press starts ActivityMain's selection mode, whose actions call
 * playSelectedSongs, shareSelectedSongs, addSeletedSongstoPlaylist and deleteSelectedSongs.
 */
public final class FragmentSong extends BaseFragment implements SongListener {
    public ArrayList<Song> songList = new ArrayList<>();
    public SongAdapter songAdapter;
    public PopupMenu popupMenu;
    public MusicPlayerService musicService;
    public Dialog songDialog;
    /**
     * Set true by the block and library change events below, instead of reloading the list at
     * once.
     */
    public boolean needsRefresh;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other kind of binder leaves the service null, and the play and queue actions
            // check for that before use.
            musicService = binder instanceof MusicPlayerService.LocalBinder ? ((MusicPlayerService.LocalBinder) binder).getService() : null;
            // Now that the service is known, the playing song is marked and the list is redrawn so
            // the highlight appears.
            refreshAdapter();
            songAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /** Orders an album's or an artist's songs by track number before they are played. */
    public static class SongComparator implements Comparator<Song> {
        @Override
        public int compare(Song first, Song second) {
            return TrackNumberDescendingComparator.INSTANCE.compare(first, second);
        }
    }

    /**
     * The library's songs that the album and artist lists also keep (not in a blocked folder, of a
     * blocked artist or album, nor shorter than SKIP_DURATION seconds), narrowed by where and its
     * args when where is not null, in title order.
     */
    public static ArrayList<Song> querySongs(Context context, String where, String... args) {
        return querySongsInOrder(context, MediaStore.Audio.Media.TITLE_KEY, where, args);
    }

    /** The Recently added list: querySongs's songs, newest first by the date they were added to the library. */
    public static ArrayList<Song> recentlyAddedSongs(Context context) {
        return querySongsInOrder(context, "date_added DESC", null, null);
    }

    /**
     * Builds one WHERE clause with a ? for each value, so the values list must stay in the same
     * order as the placeholders. For example, SKIP_DURATION 30, one blocked folder /sdcard/Ring
     * and one blocked artist 7 give is_music != 0 AND duration > ? AND _data NOT LIKE ? AND
     * artist_id != ?, with the arguments 30000, /sdcard/Ring/% and 7.
     */
    private static ArrayList<Song> querySongsInOrder(Context context, String order, String where, String[] args) {
        StringBuilder selection = new StringBuilder("is_music != 0 AND duration > ?");
        ArrayList<String> values = new ArrayList<>();
        // SKIP_DURATION is stored in seconds while MediaStore durations are in milliseconds, hence
        // the factor of 1000. The default of 0 keeps every song longer than 0 ms.
        values.add(String.valueOf(AppPrefs.INSTANCE.getIntWithDefault("SKIP_DURATION", 0) * 1000));
        for (Folder folder : new BlockedFolderStore(new BlockFolderDbHelper(context)).getBlockedFolders()) {
            selection.append(" AND _data NOT LIKE ?");
            // The trailing /% matches every file below the folder, including subfolders. A sibling
            // folder whose name only begins the same, such as /sdcard/Ringtones, is not matched.
            values.add(folder.path + "/%");
        }
        AppBlockDao blocked = new AppBlockDao(new BlockDatabaseHelper(context));
        for (Artist artist : blocked.getBlockedArtists()) {
            selection.append(" AND artist_id != ?");
            values.add(String.valueOf(artist.id));
        }
        for (Album album : blocked.getBlockedAlbums()) {
            selection.append(" AND album_id != ?");
            values.add(String.valueOf(album.id));
        }
        // The caller's where clause must use ? placeholders that match args in count and order.
        // These arguments come after all the block values.
        if (where != null) {
            selection.append(" AND ").append(where);
            Collections.addAll(values, args);
        }
        SongCursorMapper mapper = new SongCursorMapper(context);
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                selection.toString(), values.toArray(new String[0]), order)) {
            // A null cursor gives an empty list, and try-with-resources closes the cursor when the
            // loop ends.
            while (cursor != null && cursor.moveToNext()) {
                songs.add(mapper.readSong(cursor));
            }
        }
        return songs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_song, container, false);
    }

    @Override
    public void initViews() {
        View root = requireView();
        // The third argument runs after a long press selects a song and shows the new selection
        // count in the activity's title.
        songAdapter = new SongAdapter(requireContext(), this, position -> {
            // A long press has selected its song.
            ((ActivityMain) requireActivity()).setSelectionTitle(String.valueOf(songAdapter.selectedSongs.size()));
            return Unit.INSTANCE;
        });
        RecyclerView list = root.findViewById(R.id.rv_Song);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(songAdapter);
        View sort = root.findViewById(R.id.btnSort);
        popupMenu = new PopupMenu(requireContext(), sort);
        popupMenu.getMenuInflater().inflate(R.menu.popup_sort_song, popupMenu.getMenu());
        // The saved values are menu item ids. When nothing is saved, descending order and sort by
        // name are checked.
        popupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("SONG_ORDER_BY", R.id.songOrderDesc)).setChecked(true);
        popupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("SONG_SORT_BY", R.id.songSortByName)).setChecked(true);
        popupMenu.setOnMenuItemClickListener(new SortMenuClickListener(this));
        sort.setOnClickListener(v -> popupMenu.show());
        // Binding completes later, in onServiceConnected, so the list is shown first and the
        // playing song is marked once the service arrives.
        bindMusicService(connection);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindMusicService(connection, true);
    }

    /** Reloads the songs and sorts them again by the saved key, which hands them to the adapter. */
    public void refresh() {
        // Running the listener on the saved sort item reuses the popup's sort path, so a reload
        // keeps the order the user chose. popupMenu must already exist, so refresh only works
        // after initViews.
        songList = querySongs(requireContext(), null);
        new SortMenuClickListener(this).onMenuItemClick(
                popupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("SONG_SORT_BY", R.id.songSortByName)));
    }

    public SongAdapter getSongAdapter() {
        return songAdapter;
    }

    /** Marks the song the service is playing. */
    public void refreshAdapter() {
        // The service is null until it is bound, and then no row is marked.
        songAdapter.currentSong = musicService != null ? musicService.getCurrentSong() : null;
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onSongClick(Song song, int position) {
        // A tap before the service is bound does nothing.
        if (musicService != null) {
            // Plays a copy of the adapter's list from the tapped position, so later changes to the
            // list do not touch the queue.
            musicService.playSongs(requireContext(), new ArrayList<>(songAdapter.songs), position);
        }
    }

    @Override
    public void onSongMoreClick(final Song song, int position, View view) {
        songDialog = new SongActionDialog(requireActivity(), new SongOptionsListener() {
            public void onAddToPlaylist() {
            }

            public void onPlayNext() {
                if (musicService != null) {
                    musicService.enqueueNext(song);
                }
                // The dialog is dismissed even when there is no service to queue the song.
                songDialog.dismiss();
            }

            public void onShare() {
                new FileProvider().shareFile(requireContext(), song.path);
                songDialog.dismiss();
            }

            public void onDelete() {
            }

            public void onRemove() {
                songDialog.dismiss();
            }

            public void onCancel() {
                songDialog.dismiss();
            }

            public void onSetRingtone() {
                setRingtone(song);
                songDialog.dismiss();
            }
        }, false, true, song, this).createDialog(song);
        songDialog.show();
    }

    @Override
    public void onSongRemoved(int selectedCount) {
        ((ActivityMain) requireActivity()).setSelectionTitle(String.valueOf(selectedCount));
    }

    /** ActivityMain starts and ends the action mode; nothing else follows the mode here. */
    @Override
    public void onSelectionModeChanged(boolean selectionMode) {
    }

    public void playSelectedSongs() {
        // Nothing plays when the selection is empty or the service is missing. Otherwise playback
        // starts at the first selected song.
        if (musicService != null && !songAdapter.selectedSongs.isEmpty()) {
            musicService.playSongs(requireContext(), new ArrayList<>(songAdapter.selectedSongs), 0);
        }
    }

    public void shareSelectedSongs() {
        new FileProvider().shareSongs(requireContext(), new ArrayList<>(songAdapter.selectedSongs));
    }

    public void addSeletedSongstoPlaylist() {
        AddToPlaylistDialog.createAddToPlaylistDialog(requireContext(), new ArrayList<>(songAdapter.selectedSongs),
                new NoOpCallback()).show();
    }

    /** Asks first; once the files are gone the list reloads and the selection ends. */
    public void deleteSelectedSongs() {
        // The callback runs once the files are deleted. It ends selection mode first, then refresh
        // rereads the library so the removed songs drop out.
        AddToPlaylistDialog.createDeleteSongsDialog(requireContext(), new ArrayList<>(songAdapter.selectedSongs), () -> {
            ((ActivityMain) requireActivity()).exitSelectionMode();
            refresh();
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlocksChanged(AlbumsChangedEvent event) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLibraryChanged(LibraryRefreshEvent event) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeletedEvent event) {
        // Walking from the end keeps the indexes valid while removing, and it removes every entry
        // with that id, not only the first.
        for (int i = songList.size() - 1; i >= 0; i--) {
            if (songList.get(i).id == event.song.id) {
                songList.remove(i);
            }
        }
        // The adapter holds its own list, so it is updated separately from songList.
        songAdapter.removeSong(event.song);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongRenamed(SongRenamedEvent event) {
        songAdapter.replaceSong(event.song, event.newName);
    }
}
