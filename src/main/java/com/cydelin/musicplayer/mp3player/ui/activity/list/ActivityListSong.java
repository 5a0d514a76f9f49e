/*
 * Chooses from the intent extras which list to show, titles it and builds a SongAdapter with drag
 * support. The songs are read again on every onResume and after song delete or rename events.
 * refreshSortOrder sorts them and hands them to the adapter, with the service's current song
 * marked. Playing a song, play next and the current-song mark need the bound service; until it
 * connects, the first two do nothing and the mark is null. Selection mode runs through a support
 * ActionMode, and destroying that mode turns the adapter's selection off.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.list;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import app.ads.AppPrefs;
import app.data.db.FavoriteDbHelper;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.dialog.AddToPlaylistDialog;
import app.dialog.action.SongActionDialog;
import app.dialog.action.SongOptionsListener;
import app.event.SongDeletedEvent;
import app.event.SongRenamedEvent;
import app.music.sort.FragmentSong;
import app.music.sort.SortByAlbumAscComparator;
import app.music.sort.SortByAlbumDescComparator;
import app.music.sort.SortByArtistAscComparator;
import app.music.sort.SortByArtistDescComparator;
import app.music.sort.SortByDurationAscComparator;
import app.music.sort.SortByDurationDescComparator;
import app.music.sort.SortByNameAscComparator;
import app.music.sort.SortByNameDescComparator;
import app.ui.adapter.ItemMoveHelper;
import app.ui.adapter.SongAdapter;
import app.ui.adapter.listener.SongListener;
import app.ui.base.BaseActivity;
import app.ui.list.listener.ActionClickListener;
import app.ui.list.listener.IntIgnoringLambda;
import app.ui.list.listener.ListMenuItemClickListener;
import app.ui.list.listener.ListReloadListener;
import app.ui.list.listener.ListUpdateListener;
import app.ui.list.listener.NoOpCallbacks;
import app.ui.list.listener.PlayAllClickListener;
import app.ui.list.listener.SongMoveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.appcompat.widget.PopupMenu;

/**
 * The songs of a playlist (FAVORITE_DATA, or a playlist shortcut's SHORTCUT_PLAYLIST_* extras), an
 * album (data_album, SHORTCUT_ALBUM_*), an artist (data_artist, SHORTCUT_ARTIST_*) or a folder and
 * its subfolders (data_goto_folder). They are sorted by the sort dialog's saved key
 * (PREF_SORT_LIST_BY: 0 the list's own order, into which the rows can be dragged and a playlist
 * keeps them, 1 name, 2 album, 3 artist, 4 duration) and order (PREF_ORDER_LIST_BY: 0 ascending, 1
 * descending). A long press selects songs to add to a playlist or delete.
 */
public final class ActivityListSong extends BaseActivity implements SongListener {
    /** The built-in playlists' names, in the order of FavoriteDbHelper.BUILT_IN_LISTS. */
    public static final int[] BUILT_IN_NAMES = {R.string.favorite_song, R.string.favorite_recent_added,
            R.string.favorite_last_playing, R.string.favorite_most_playing};
    /** Sort keys 1 to 4, ascending and descending. */
    public static final Comparator[] ASCENDING = {SortByNameAscComparator.INSTANCE, SortByAlbumAscComparator.INSTANCE,
            SortByArtistAscComparator.INSTANCE, SortByDurationAscComparator.INSTANCE};
    /**
     * Index sort - 1 picks the comparator, so keys 1 to 4 map to entries 0 to 3 in both arrays.
     */
    public static final Comparator[] DESCENDING = {SortByNameDescComparator.INSTANCE, SortByAlbumDescComparator.INSTANCE,
            SortByArtistDescComparator.INSTANCE, SortByDurationDescComparator.INSTANCE};

    /**
     * Which of these four is non-null decides where the songs come from, checked in the order
     * playlist, album, artist, folder.
     */
    public Album album;
    public Artist artist;
    public String folder;
    public Playlist playlist;
    /**
     * Replaced by every reloadSongs, so the list itself is never shared across reloads.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public SongAdapter songAdapter;
    public MusicPlayerService musicService;
    /** The playlist's song table; null for the other lists. */
    public FavoriteManager favoriteManager;
    /** Whether the sort dialog's first choice is the custom order (SortDialogClickListener sets it). */
    public boolean allowCustomSort;
    /**
     * The drag helper for rows; SongMoveListener receives the moves.
     */
    public ItemMoveHelper itemMoveHelper;
    public PopupMenu actionMenu;
    /**
     * Non-null only while selecting, and onSelectionModeChanged uses it to avoid starting a second
     * mode.
     */
    public ActionMode actionMode;
    /**
     * The per-song options dialog; the option handlers dismiss it.
     */
    public Dialog songDialog;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder leaves musicService null.
            musicService = binder instanceof MusicPlayerService.LocalBinder ? ((MusicPlayerService.LocalBinder) binder).getService() : null;
            // Redraws so the current song gets marked once the service is known.
            refreshAdapter();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_list_song);
        Intent intent = getIntent();
        // Only the extras for one kind of list are expected, but all four are read.
        playlist = (Playlist) intent.getSerializableExtra("FAVORITE_DATA");
        album = (Album) intent.getSerializableExtra("data_album");
        artist = (Artist) intent.getSerializableExtra("data_artist");
        folder = intent.getStringExtra("data_goto_folder");
        // Shortcut extras replace the serializable ones. Only the first matching kind applies,
        // playlist before album before artist.
        if (intent.hasExtra("SHORTCUT_PLAYLIST_FAVORITE_ID")) {
            // A missing SHORTCUT_PLAYLIST_ID becomes 0.
            playlist = new Playlist(intent.getIntExtra("SHORTCUT_PLAYLIST_ID", 0),
                    intent.getStringExtra("SHORTCUT_PLAYLIST_FAVORITE_ID"), intent.getStringExtra("SHORTCUT_PLAYLIST_NAME"), null);
        } else if (intent.hasExtra("SHORTCUT_ALBUM_ID")) {
            // Shortcut ids are strings parsed to long, and Long.parseLong throws
            // NumberFormatException on null or non-numeric text.
            album = new Album(Long.parseLong(intent.getStringExtra("SHORTCUT_ALBUM_ID")),
                    intent.getStringExtra("SHORTCUT_ALBUM_NAME"), null, null, 0, null);
        } else if (intent.hasExtra("SHORTCUT_ARTIST_ID")) {
            artist = new Artist(Long.parseLong(intent.getStringExtra("SHORTCUT_ARTIST_ID")),
                    intent.getStringExtra("SHORTCUT_ARTIST_NAME"), 0, 0);
        }

        String title;
        if (playlist != null) {
            // Only playlists get a FavoriteManager, which is later what makes onRemove and the
            // dialog's playlist flag apply.
            favoriteManager = new FavoriteManager(new PlaylistSongTable(this, playlist.favoriteId));
            // Built-in playlists show a localized name picked by their index: index 1 gives
            // favorite_recent_added.
            int builtIn = Arrays.asList(FavoriteDbHelper.BUILT_IN_LISTS).indexOf(playlist.favoriteId);
            title = builtIn >= 0 ? getString(BUILT_IN_NAMES[builtIn]) : playlist.name;
        } else if (album != null) {
            title = album.title;
        } else if (artist != null) {
            title = artist.name;
        } else {
            // The title is the folder path's last segment: /music/rock gives "rock".
            title = new File(String.valueOf(folder)).getName();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);

        songAdapter = new SongAdapter(this, this, IntIgnoringLambda.INSTANCE);
        // The drag indicator shows only for sort key 0, and the key defaults to 1 (name).
        songAdapter.setShowIndicator(AppPrefs.INSTANCE.getIntWithDefault("PREF_SORT_LIST_BY", 1) == 0);
        RecyclerView list = findViewById(R.id.rv_Song);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(songAdapter);
        // Rows are dragged by their handle, shown while the list is in its own order.
        itemMoveHelper = new ItemMoveHelper();
        itemMoveHelper.viewHandleId = R.id.btnDrag;
        itemMoveHelper.itemMoveListener = new SongMoveListener(this);
        itemMoveHelper.moveListener = new NoOpCallbacks();
        list.addItemDecoration(itemMoveHelper);
        list.addOnItemTouchListener(itemMoveHelper);
        list.addOnScrollListener(itemMoveHelper.scrollListener);

        findViewById(R.id.btnBack).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.btnPlayAll).setOnClickListener(new PlayAllClickListener(this));
        findViewById(R.id.btnAddSong).setOnClickListener(new SortDialogClickListener(0, this));
        findViewById(R.id.btnMore).setOnClickListener(new SortDialogClickListener(1, this));
        findViewById(R.id.btnSort).setOnClickListener(new SortDialogClickListener(2, this));
        // The list is drawn without the current-song mark until the connection calls
        // refreshAdapter.
        bindPlayerService(connection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Songs added on the add-songs screen show on return.
        reloadSongs();
    }

    @Override
    public void onDestroy() {
        // Unbinds here, paired with the bind in onCreate.
        unbindSafely(connection, true);
        super.onDestroy();
    }

    /** Reads the list's songs again, then sorts and shows them. */
    public void reloadSongs() {
        // Recently added songs come from a media query, not from the playlist table.
        if (playlist != null && "TABLE_RECENT_ADDED".equals(playlist.favoriteId)) {
            songs = FragmentSong.recentlyAddedSongs(this);
        } else if (favoriteManager != null) {
            songs = favoriteManager.getSongs();
        } else if (album != null) {
            songs = FragmentSong.querySongs(this, "album_id = ?", String.valueOf(album.id));
        } else if (artist != null) {
            songs = FragmentSong.querySongs(this, "artist_id = ?", String.valueOf(artist.id));
        } else {
            // A path followed by "/%" matches the folder and its subfolders: /music matches
            // /music/a.mp3 and /music/rock/b.mp3 but not /music2/c.mp3.
            songs = FragmentSong.querySongs(this, "_data LIKE ?", folder + "/%");
        }
        refreshSortOrder(this);
        // The empty view reflects the freshly read list.
        findViewById(R.id.emptyView).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Sorts the songs by the saved key and order (key 0 keeps the list's own order) and shows them. */
    public static void refreshSortOrder(ActivityListSong activity) {
        int sort = AppPrefs.INSTANCE.getIntWithDefault("PREF_SORT_LIST_BY", 1);
        // Key 0 skips sorting, so the order from the table or query is kept.
        if (sort > 0) {
            boolean descending = AppPrefs.INSTANCE.getIntWithDefault("PREF_ORDER_LIST_BY", 0) == 1;
            // For example, key 3 with order 1 gives DESCENDING[2], which sorts by artist in
            // descending order.
            Collections.sort(activity.songs, (descending ? DESCENDING : ASCENDING)[sort - 1]);
        }
        activity.refreshAdapter();
    }

    /** Shows the songs, the one the service plays marked. */
    public void refreshAdapter() {
        // A null service gives no marked song.
        songAdapter.currentSong = musicService != null ? musicService.getCurrentSong() : null;
        songAdapter.setSongs(songs);
    }

    /** The sort key changed: the list's own order is read again before sorting. */
    public void notifyListChanged() {
        reloadSongs();
    }

    /** The order buttons apply to a sort key only, not to the list's own order (key 0). */
    public void updateOrderButtons(int sort, int order, RadioButton asc, RadioButton desc) {
        // The order buttons are disabled for key 0, since that list is never sorted.
        asc.setEnabled(sort != 0);
        desc.setEnabled(sort != 0);
    }

    public static void updateSortMark(ActivityListSong activity, int sort, int order, RadioButton asc, RadioButton desc) {
        activity.updateOrderButtons(sort, order, asc, desc);
    }

    /** The overflow menu: shuffle, home-screen shortcut, equalizer. */
    public static void openActionMenu(ActivityListSong activity) {
        // The popup is anchored to btnMore and rebuilt on every call.
        activity.actionMenu = new PopupMenu(activity, activity.findViewById(R.id.btnMore));
        activity.actionMenu.getMenuInflater().inflate(R.menu.popup_list_song, activity.actionMenu.getMenu());
        activity.actionMenu.setOnMenuItemClickListener(new ListMenuItemClickListener(activity));
        activity.actionMenu.show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onSongClick(Song song, int position) {
        if (musicService != null) {
            // The service gets a copy of the adapter's list, so later re-sorting here does not
            // change its queue. The position indexes that same list.
            musicService.playSongs(this, new ArrayList<>(songAdapter.songs), position);
        }
    }

    @Override
    public void onSongMoreClick(final Song song, int position, View view) {
        // The flag favoriteManager != null tells the dialog whether this list is a playlist.
        songDialog = new SongActionDialog(this, new SongOptionsListener() {
            public void onAddToPlaylist() {
            }

            public void onPlayNext() {
                if (musicService != null) {
                    musicService.enqueueNext(song);
                }
                songDialog.dismiss();
            }

            public void onShare() {
                new FileProvider().shareFile(ActivityListSong.this, song.path);
                songDialog.dismiss();
            }

            public void onDelete() {
            }

            /** Takes the song out of the playlist. */
            public void onRemove() {
                favoriteManager.removeFavorite(song);
                // Reloads at once so the removed row disappears before the dialog closes.
                reloadSongs();
                songDialog.dismiss();
            }

            public void onCancel() {
                songDialog.dismiss();
            }

            public void onSetRingtone() {
                setAsRingtone(song);
                songDialog.dismiss();
            }
        }, favoriteManager != null, true, song, this).createDialog(song);
        // Shown right after it is built, and the option handlers dismiss it.
        songDialog.show();
    }

    @Override
    public void onSongRemoved(int selectedCount) {
        if (actionMode != null) {
            // The action mode title shows how many songs are still selected.
            actionMode.setTitle(String.valueOf(selectedCount));
        }
    }

    /** A long press starts selecting: the selected songs go to a playlist or are deleted. */
    @Override
    public void onSelectionModeChanged(boolean selectionMode) {
        // Returns when leaving selection or when a mode is already running, so only one ActionMode
        // exists at a time.
        if (!selectionMode || actionMode != null) {
            return;
        }
        actionMode = startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_list_selection, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Copied before mode.finish triggers onDestroyActionMode, which turns the
                // adapter's selection mode off.
                ArrayList<Song> selected = new ArrayList<>(songAdapter.selectedSongs);
                if (item.getItemId() == R.id.menuAddToPlaylist) {
                    AddToPlaylistDialog.createAddToPlaylistDialog(ActivityListSong.this, selected,
                            new ListReloadListener(ActivityListSong.this)).show();
                } else {
                    AddToPlaylistDialog.createDeleteSongsDialog(ActivityListSong.this, selected,
                            new ListUpdateListener(ActivityListSong.this)).show();
                }
                // The mode ends as soon as a dialog opens; the dialog's listener reloads the list
                // afterwards.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Cleared so the next long press can start a new mode.
                actionMode = null;
                songAdapter.setSelectionMode(false);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where reloadSongs may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeletedEvent event) {
        reloadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongRenamed(SongRenamedEvent event) {
        reloadSongs();
    }
}
