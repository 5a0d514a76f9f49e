/*
 * Runs the album list screen. initViews creates the DAOs, adapter and sort popup, binds the music
 * service, and then calls refresh. refresh filters blocked albums out of the pinned list and
 * starts AlbumLoader with this fragment as its listener. onAlbumsLoaded stores the answer and
 * replays the saved key through AlbumSortMenuListener, the same listener the popup uses. The
 * static helpers serve the row menu and the unblock dialog.
 */
package album.unblock;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.album.adapter.UnblockAlbumsAdapter;

import app.ads.AppPrefs;
import app.database.block.AppBlockDao;
import app.database.block.BlockDatabaseHelper;
import app.database.pin.PinDao;
import app.database.pin.PinDatabaseHelper;
import app.event.AlbumsChangedEvent;
import app.event.LibraryRefreshEvent;
import app.library.query.AlbumLoader;
import app.music.sort.FragmentSong;
import app.ui.adapter.AlbumAdapter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Albums page: the pinned albums (albums) first, then the others the loader lets through
 * (albumSubset), each list sorted by the key and order saved from the popup menu
 * (AlbumSortMenuListener). A row's menu acts on the album (AlbumMenuItemClickListener).
 */
public final class AlbumsFragment extends BaseFragment
        implements app.ui.adapter.listener.AlbumListener, app.media.callback.AlbumListener {
    /** The row menu item chosen last; SongMenuListener acts on it once the album's songs are read. */
    public Integer selectedMenuId;
    /**
     * Built in initViews; onAlbumsLoaded and saveSortOrder read its menu, so neither may run
     * before initViews.
     */
    public PopupMenu sortMenu;
    public ArrayList<Album> albums = new ArrayList<>();
    /**
     * Replaced by the loader's list in onAlbumsLoaded; the empty list stands until then.
     */
    public ArrayList<Album> albumSubset = new ArrayList<>();
    public AlbumAdapter albumAdapter;
    /**
     * Both DAOs are created in initViews and are null before it; refresh and showBlockFolder
     * depend on them.
     */
    public AppBlockDao blockAlbumDao;
    public PinDao pinAlbumDao;
    public MusicPlayerService musicService;
    public boolean needsRefresh;

    /**
     * musicService is null until the service binds, after a disconnect, and when the binder is not
     * a MusicPlayerService.LocalBinder, so callers must test it.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            musicService = binder instanceof MusicPlayerService.LocalBinder ? ((MusicPlayerService.LocalBinder) binder).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /** Reads the album's songs and runs the chosen row menu item on them. */
    public static void handleAlbumAction(AlbumsFragment fragment, Album album) {
        // The id is turned into text by String.valueOf and bound to the ? in the album_id
        // selection, rather than written into the selection string.
        new SongMenuListener(fragment).onSongsRetrieved(
                FragmentSong.querySongs(fragment.requireContext(), "album_id = ?", String.valueOf(album.id)));
    }

    /** The blocked albums, to tick and unblock. */
    public static void showBlockFolder(AlbumsFragment fragment) {
        Context context = fragment.requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_block_list);
        Button unblock = dialog.findViewById(R.id.btnUnBlock);
        UnblockButtonStateListener buttonState = new UnblockButtonStateListener(unblock);
        // The blocked albums are read once, when the dialog opens; the adapter is handed
        // buttonState so it can drive the unblock button from its own state.
        UnblockAlbumsAdapter adapter = new UnblockAlbumsAdapter(context, fragment.blockAlbumDao.getBlockedAlbums(), buttonState);
        RecyclerView list = dialog.findViewById(R.id.rvBlock);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog.findViewById(R.id.tvEmptyBlock).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        buttonState.updateButtonState(false);
        unblock.setOnClickListener(new UnblockAllClickListener(fragment, adapter, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_album, container, false);
    }

    @Override
    public void initViews() {
        View root = requireView();
        blockAlbumDao = new AppBlockDao(new BlockDatabaseHelper(requireContext()));
        pinAlbumDao = new PinDao(new PinDatabaseHelper(requireContext()));
        albumAdapter = new AlbumAdapter(requireContext(), this);
        RecyclerView list = root.findViewById(R.id.rv_Albums);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(albumAdapter);
        View sort = root.findViewById(R.id.btnSort);
        sortMenu = new PopupMenu(requireContext(), sort);
        sortMenu.inflate(R.menu.popup_sort_album);
        // The saved order and sort key are stored as menu item ids; with nothing saved,
        // albumOrderDesc and albumSortByAlbum are checked, one item in each group.
        sortMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ALBUM_ORDER_BY", R.id.albumOrderDesc)).setChecked(true);
        sortMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ALBUM_SORT_BY", R.id.albumSortByAlbum)).setChecked(true);
        sortMenu.setOnMenuItemClickListener(new AlbumSortMenuListener(this));
        sort.setOnClickListener(v -> sortMenu.show());
        bindMusicService(connection);
        // refresh runs last because it uses both DAOs and, through onAlbumsLoaded, sortMenu, all
        // set above.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindMusicService(connection, true);
    }

    /** Reads the pinned albums that are not blocked, then loads the others (onAlbumsLoaded). */
    public void refresh() {
        ArrayList<Album> blocked = blockAlbumDao.getBlockedAlbums();
        albums = pinAlbumDao.getPinnedAlbums();
        // The loop runs backward, so remove(i) shifts only entries already checked. Example:
        // pinned ids 3, 5 and 7 with blocked id 5 give i = 2 keeps 7, i = 1 removes 5, and i = 0
        // keeps 3, leaving 3 and 7.
        for (int i = albums.size() - 1; i >= 0; i--) {
            for (Album album : blocked) {
                if (album.id == albums.get(i).id) {
                    albums.remove(i);
                    // break ends the inner loop after a removal, because albums.get(i) would then
                    // hold the next entry or be out of range.
                    break;
                }
            }
        }
        new AlbumLoader(requireContext(), this).loadInBackground();
    }

    /** Sorts both lists again by the saved key, which hands them to the adapter. */
    @Override
    public void onAlbumsLoaded(ArrayList<Album> loaded) {
        albumSubset = loaded;
        // Uses the same saved id and fallback as initViews, so the loaded list follows the order
        // the popup shows checked.
        new AlbumSortMenuListener(this).onMenuItemClick(
                sortMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ALBUM_SORT_BY", R.id.albumSortByAlbum)));
    }

    public AlbumAdapter getAdapter() {
        return albumAdapter;
    }

    /** Keeps the checked order and key for the next start. */
    public void saveSortOrder() {
        Menu menu = sortMenu.getMenu();
        AppPrefs.putInt("ALBUM_ORDER_BY", menu.findItem(R.id.albumOrderAsc).isChecked() ? R.id.albumOrderAsc : R.id.albumOrderDesc);
        // When several keys are checked, the last one in this array wins, since each match
        // overwrites the one before; when none is checked, ALBUM_SORT_BY keeps its old value.
        for (int key : new int[]{R.id.albumSortByAlbum, R.id.albumSortByArtist, R.id.albumSortByCount, R.id.albumSortByYear}) {
            if (menu.findItem(key).isChecked()) {
                AppPrefs.putInt("ALBUM_SORT_BY", key);
            }
        }
    }

    @Override
    public void onAlbumClick(Album album, int position) {
        startActivity(new Intent(requireContext(), ActivityListSong.class).putExtra("data_album", album));
    }

    @Override
    public void onAlbumMoreClick(Album album, int position, View view) {
        PopupMenu menu = new PopupMenu(requireContext(), view);
        menu.inflate(R.menu.popup_library_item);
        menu.setOnMenuItemClickListener(new AlbumMenuItemClickListener(this, album, position));
        menu.show();
    }

    /**
     * Both handlers are delivered on the main thread and only set the flag; no reload happens in
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlocksChanged(AlbumsChangedEvent event) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLibraryChanged(LibraryRefreshEvent event) {
        needsRefresh = true;
    }
}
