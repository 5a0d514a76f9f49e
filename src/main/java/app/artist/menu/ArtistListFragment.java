/*
 * Drives the artist list the same way AlbumsFragment drives albums. initViews builds the DAOs,
 * adapter and sort popup, binds the service, and calls refresh. refresh drops blocked artists from
 * the pinned list and starts ArtistLoader with this fragment as its listener. onArtistsLoaded
 * stores the answer and replays the saved key through ArtistSortMenuListener. onArtistsSorted
 * persists the popup's checked items, and the static helpers serve the row menu and the unblock
 * dialog.
 */
package app.artist.menu;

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
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.artist.adapter.UnblockArtistAdapter;

import app.ads.AppPrefs;
import app.database.block.AppBlockDao;
import app.database.block.BlockDatabaseHelper;
import app.database.pin.PinDao;
import app.database.pin.PinDatabaseHelper;
import app.event.AlbumsChangedEvent;
import app.event.LibraryRefreshEvent;
import app.library.query.ArtistLoader;
import app.music.sort.FragmentSong;
import app.ui.adapter.ArtistAdapter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Artists page: the pinned artists (artists) first, then the others the loader lets through
 * (filteredArtists), each list sorted by the key and order saved from the popup menu
 * (ArtistSortMenuListener). A row's menu acts on the artist (ArtistMenuListener).
 */
public final class ArtistListFragment extends BaseFragment
        implements app.ui.adapter.listener.ArtistListener, app.media.callback.ArtistListener {
    /** The row menu item chosen last; SongActionHandler acts on it once the artist's songs are read. */
    public Integer selectedMenuId;
    /**
     * Created in initViews and read by onArtistsLoaded and onArtistsSorted, so both must come
     * after initViews.
     */
    public PopupMenu sortPopupMenu;
    /**
     * Reassigned on every refresh to the pinned list with the blocked artists taken out.
     */
    public ArrayList<Artist> artists = new ArrayList<>();
    public ArrayList<Artist> filteredArtists = new ArrayList<>();
    public ArtistAdapter artistAdapter;
    /**
     * Null until initViews creates it along with appPinDao; refresh uses both, and
     * showBlockedArtists uses this one.
     */
    public AppBlockDao appBlockDao;
    public PinDao appPinDao;
    public MusicPlayerService musicService;
    public boolean needsRefresh;

    /**
     * The service field is filled only for a MusicPlayerService.LocalBinder and cleared again on
     * disconnect, so it may be null whenever it is read.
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

    /** Reads the artist's songs and runs the chosen row menu item on them. */
    public static void handleArtistAction(ArtistListFragment fragment, Artist artist) {
        // The artist's id is turned into text and bound to the ? placeholder, so no id is pasted
        // into the selection string.
        new SongActionHandler(fragment).onSongsRetrieved(
                FragmentSong.querySongs(fragment.requireContext(), "artist_id = ?", String.valueOf(artist.id)));
    }

    /** The blocked artists, to tick and unblock. */
    public static void showBlockedArtists(ArtistListFragment fragment) {
        Context context = fragment.requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_block_list);
        Button unblock = dialog.findViewById(R.id.btnUnBlock);
        UnblockButtonStateListener buttonState = new UnblockButtonStateListener(unblock);
        // The blocked artists are read once, when the dialog opens; the adapter gets buttonState
        // so it can update the unblock button.
        UnblockArtistAdapter adapter = new UnblockArtistAdapter(context, fragment.appBlockDao.getBlockedArtists(), buttonState);
        RecyclerView list = dialog.findViewById(R.id.rvBlock);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog.findViewById(R.id.tvEmptyBlock).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        buttonState.onStateChanged(false);
        unblock.setOnClickListener(new UnblockArtistClickListener(fragment, adapter, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_artist, container, false);
    }

    @Override
    public void initViews() {
        View root = requireView();
        appBlockDao = new AppBlockDao(new BlockDatabaseHelper(requireContext()));
        appPinDao = new PinDao(new PinDatabaseHelper(requireContext()));
        artistAdapter = new ArtistAdapter(requireContext(), this);
        RecyclerView list = root.findViewById(R.id.rv_Artist);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(artistAdapter);
        View sort = root.findViewById(R.id.btnSort);
        sortPopupMenu = new PopupMenu(requireContext(), sort);
        sortPopupMenu.inflate(R.menu.popup_sort_artist);
        // AppPrefs keeps menu item ids; with nothing saved, the popup opens with artistOrderDesc
        // and artistSortByArtist checked.
        sortPopupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ARTIST_ORDER_BY", R.id.artistOrderDesc)).setChecked(true);
        sortPopupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ARTIST_SORT_BY", R.id.artistSortByArtist)).setChecked(true);
        sortPopupMenu.setOnMenuItemClickListener(new ArtistSortMenuListener(this));
        sort.setOnClickListener(v -> sortPopupMenu.show());
        bindMusicService(connection);
        // refresh goes last because it needs both DAOs, and its loader callback reads
        // sortPopupMenu.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindMusicService(connection, true);
    }

    /** Reads the pinned artists that are not blocked, then loads the others (onArtistsLoaded). */
    public void refresh() {
        ArrayList<Artist> blocked = appBlockDao.getBlockedArtists();
        artists = appPinDao.getPinnedArtists();
        // Walking from the end keeps indices valid after remove(i). With pinned ids 4 and 8 and
        // blocked ids 8 and 9: i = 1 matches 8 and removes it, and i = 0 finds no match for 4, so
        // only 4 stays.
        for (int i = artists.size() - 1; i >= 0; i--) {
            for (Artist artist : blocked) {
                if (artist.id == artists.get(i).id) {
                    artists.remove(i);
                    // Leaving the inner loop right after removing avoids testing artists.get(i),
                    // which now holds another artist or is out of range.
                    break;
                }
            }
        }
        new ArtistLoader(requireContext(), this).loadInBackground();
    }

    /** Sorts both lists again by the saved key, which hands them to the adapter. */
    @Override
    public void onArtistsLoaded(ArrayList<Artist> loaded) {
        filteredArtists = loaded;
        // Replays the saved key with the same fallback as initViews, so the loaded list is ordered
        // as the popup shows.
        new ArtistSortMenuListener(this).onMenuItemClick(
                sortPopupMenu.getMenu().findItem(AppPrefs.INSTANCE.getIntWithDefault("ARTIST_SORT_BY", R.id.artistSortByArtist)));
    }

    public ArtistAdapter getArtistAdapter() {
        return artistAdapter;
    }

    /** Keeps the checked order and key for the next start. */
    public void onArtistsSorted() {
        Menu menu = sortPopupMenu.getMenu();
        // Only an ascending check is saved as ascending; every other state is written as
        // descending.
        AppPrefs.putInt("ARTIST_ORDER_BY", menu.findItem(R.id.artistOrderAsc).isChecked() ? R.id.artistOrderAsc : R.id.artistOrderDesc);
        // Each checked key overwrites the one before, so with several checked the last one here is
        // kept; with none checked, ARTIST_SORT_BY is left as it was.
        for (int key : new int[]{R.id.artistSortByArtist, R.id.artistSortByCountSong, R.id.artistSortAlbumCount}) {
            if (menu.findItem(key).isChecked()) {
                AppPrefs.putInt("ARTIST_SORT_BY", key);
            }
        }
    }

    @Override
    public void onArtistClick(Artist artist, int position) {
        startActivity(new Intent(requireContext(), ActivityListSong.class).putExtra("data_artist", artist));
    }

    @Override
    public void onArtistMoreClick(Artist artist, int position, View view) {
        // Each tap builds its own popup, binding the listener to this artist and position.
        PopupMenu menu = new PopupMenu(requireContext(), view);
        menu.inflate(R.menu.popup_library_item);
        menu.setOnMenuItemClickListener(new ArtistMenuListener(this, artist, position));
        menu.show();
    }

    /**
     * Both subscribers are delivered on the main thread and do nothing but mark the fragment for
     * refreshing.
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
