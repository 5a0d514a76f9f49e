/*
 * Lists the saved playlists, lets the user create, rename and open them, and hands a playlist's
 * songs to the bound MusicPlayerService. initViews creates the FavoriteDao and the adapter, wires
 * the page menu and the create button, binds the service and loads the playlists. reloadPlaylists
 * rereads them from the DAO after an add and on each PlaylistChangedEvent. A row menu choice
 * reaches loadPlaylistSongs, which reads that playlist's songs and gives them, with the menu id,
 * to PlaylistSongsCallback. onPlaylistSongsLoaded plays, shuffles, inserts or appends a loaded
 * list according to that id.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.ads.AdManager;
import app.data.db.FavoriteDbHelper;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.event.PlaylistChangedEvent;
import app.music.sort.FragmentSong;
import app.ui.adapter.PlaylistAdapter;
import app.ui.adapter.listener.PlaylistListener;
import app.ui.base.BaseFragment;
import app.ui.database.favorite.FavoriteDao;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.appcompat.widget.PopupMenu;

/**
 * The Playlists page: the playlists of FAVORITE_TABLE in their saved order (PlaylistAdapter). Its
 * menu (PlaylistMenuListener) opens the equalizer and the sort screen, a row's menu
 * (PlaylistItemMenuListener) acts on the playlist, and the name dialog (PlaylistSaveClickListener)
 * creates or renames one.
 */
public final class FragmentPlaylist extends BaseFragment implements PlaylistListener {
    public ArrayList<Playlist> playlists = new ArrayList<>();
    public PlaylistAdapter playlistAdapter;
    public FavoriteDao favoriteDao;
    public PopupMenu popupMenu;
    /** The name dialog shown last. */
    public Dialog dialog;
    public MusicPlayerService musicService;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder leaves the service null, and the queue actions below then do
            // nothing.
            musicService = binder instanceof MusicPlayerService.LocalBinder ? ((MusicPlayerService.LocalBinder) binder).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /** Reads the playlist's songs in their list order and runs the row menu item menuId on them. */
    public static void loadPlaylistSongs(FragmentPlaylist fragment, Playlist playlist, int menuId) {
        // The built-in TABLE_RECENT_ADDED playlist has no stored rows, so it is read from
        // MediaStore with the Songs page filters, newest first. Any other favoriteId reads its
        // songs from PlaylistSongTable.
        ArrayList<Song> songs = "TABLE_RECENT_ADDED".equals(playlist.favoriteId)
                ? FragmentSong.recentlyAddedSongs(fragment.requireContext())
                : new FavoriteManager(new PlaylistSongTable(fragment.requireContext(), playlist.favoriteId)).getSongs();
        // The songs are handed over at once, on the calling thread, with the list just read.
        new PlaylistSongsCallback(fragment, menuId).onSongsRetrieved(songs);
    }

    public static void showRenameDialog(FragmentPlaylist fragment, Playlist playlist) {
        fragment.showNameDialog(playlist);
    }

    public static void onPlaylistAdded(FragmentPlaylist fragment) {
        fragment.reloadPlaylists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_playlist, container, false);
    }

    @Override
    public void initViews() {
        View root = requireView();
        // Must be set before reloadPlaylists, which reads from it.
        favoriteDao = new FavoriteDao(requireContext(), new FavoriteDbHelper(requireContext()));
        playlistAdapter = new PlaylistAdapter(requireContext(), false, this);
        RecyclerView list = root.findViewById(R.id.rv_favorite);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(playlistAdapter);
        View more = root.findViewById(R.id.btnMore);
        popupMenu = new PopupMenu(requireContext(), more);
        popupMenu.getMenuInflater().inflate(R.menu.popup_playlist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuListener(this));
        more.setOnClickListener(v -> popupMenu.show());
        // Passing null makes the dialog ask for a new playlist rather than a rename.
        root.findViewById(R.id.btnCreatePlaylist).setOnClickListener(v -> showNameDialog(null));
        bindMusicService(connection);
        reloadPlaylists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindMusicService(connection, true);
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public void reloadPlaylists() {
        // playlists is replaced rather than edited, so the adapter is handed the freshly read list
        // every time.
        playlists = favoriteDao.getPlaylists();
        playlistAdapter.setData(playlists);
    }

    /** Asks a name for a new playlist, or a new name for playlist. */
    public void showNameDialog(Playlist playlist) {
        // Each call builds a new Dialog, and the dialog field is overwritten, so only the latest
        // one is reachable from it.
        dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_editext);
        EditText name = dialog.findViewById(R.id.edt_name);
        if (playlist != null) {
            // The field is prefilled only when renaming, so a new playlist starts with an empty
            // field.
            name.setText(playlist.name);
        }
        // The save listener is given the text field and the playlist, which is null when creating.
        dialog.findViewById(R.id.tv_create).setOnClickListener(new PlaylistSaveClickListener(this, name, playlist));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        dialog.show();
    }

    /** Play and shuffle wait for the ad; play next and queue act at once. */
    public void onPlaylistSongsLoaded(ArrayList<Song> songs, int menuId) {
        // An empty list only shows a toast, whatever menu item was chosen.
        if (songs.isEmpty()) {
            showToastResource(R.string.empty_song);
        } else if (menuId == R.id.menuPlay || menuId == R.id.menuShuffle) {
            // The action runs in the ad callback, which checks the service and context again
            // because the fragment may have left its activity by then. getContext returns null in
            // that case instead of throwing.
            AdManager.getInstance().showAd(requireActivity(), () -> {
                if (musicService != null && getContext() != null) {
                    if (menuId == R.id.menuPlay) {
                        musicService.playSongs(getContext(), songs, 0);
                    } else {
                        musicService.playShuffled(songs, getContext());
                    }
                }
            });
        } else if (musicService != null) {
            if (menuId == R.id.menuPlayNext) {
                musicService.insertSongsNext(songs);
            } else if (menuId == R.id.menuAddToQueue) {
                musicService.appendSongs(songs);
            }
        }
    }

    @Override
    public void onPlaylistClick(Playlist playlist, int position) {
        // putExtra takes the playlist object itself, so Playlist must be Parcelable or
        // Serializable.
        startActivity(new Intent(requireContext(), ActivityListSong.class).putExtra("FAVORITE_DATA", playlist));
    }

    @Override
    public void onPlaylistMoreClick(Playlist playlist, View view) {
        PopupMenu menu = new PopupMenu(requireContext(), view);
        menu.getMenuInflater().inflate(R.menu.popup_playlist_item, menu.getMenu());
        // A new popup is built for each tap and tied to that row's playlist.
        menu.setOnMenuItemClickListener(new PlaylistItemMenuListener(this, playlist));
        menu.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistsChanged(PlaylistChangedEvent event) {
        // An event that arrives before initViews finds no adapter or DAO and is ignored.
        if (playlistAdapter != null) {
            reloadPlaylists();
        }
    }
}
