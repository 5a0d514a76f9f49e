/*
 * Browses the folders that hold songs, one level at a time. reloadFolders resets to the top level
 * and starts RootFolderScanTask, and getFolders runs FolderScanTask on one path, whose result
 * scanFolder lists. A tap on a folder adds it to the path bar (folderAdapter) and opens it, and a
 * tap on a path-bar entry cuts the bar back to that entry. folderPaths tells which folders hold
 * songs: those open ActivityListSong too and keep the empty view hidden. A per-folder menu plays,
 * pins or blocks a folder, and a dialog unblocks blocked ones.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.QueryFolderAdapter;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.QuickFolderAdapter;
import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.adapter.AdapterUnblockFolder;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;

import album.unblock.UnblockButtonStateListener;
import app.ads.AdManager;
import app.event.AlbumsChangedEvent;
import app.event.LibraryRefreshEvent;
import app.folder.block.BlockFolderDbHelper;
import app.folder.block.BlockedFolderStore;
import app.folder.query.FolderCallback;
import app.folder.query.FolderScanTask;
import app.folder.query.RootFolderScanListener;
import app.folder.query.RootFolderScanTask;
import app.library.query.SongLoader;
import app.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Folders page. The top level lists the storage roots (RootFolderScanTask reads
 * the folders that hold songs); inside a folder, its subfolders that lead to songs
 * (FolderScanTask). The path bar (folderAdapter) holds the way down, the top level
 * first, and back (ActivityMain) goes up one level. Opening a folder that holds songs also shows
 * them (ActivityListSong).
 */
public class FragmentQueryFolder extends BaseFragment implements QuickFolderAdapter.FolderClickListener,
        FolderCallback, RootFolderScanListener, QueryFolderAdapter.FolderListener {
    /**
     * Static, so all instances share it. initViews sets it before reloadFolders uses it as the
     * path of the path bar's first entry.
     */
    public static String internalStoragePath;

    @BindView(R.id.rvQuickFolder)
    public RecyclerView rvQuickFolder;
    @BindView(R.id.rvFolder)
    public RecyclerView rvFolder;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.anchorPopup)
    public View anchorPopup;
    /**
     * Looked up by id in initViews rather than bound.
     */
    public View btnBack;

    public QueryFolderAdapter queryFolderAdapter;
    public QuickFolderAdapter folderAdapter;
    /** The folders that hold songs, their paths and names (filled by the top-level scan). */
    public ArrayList<Folder> scannedFolders = new ArrayList<>();
    /**
     * Only ever tested with contains: openFolder and scanFolder treat a path found here as a
     * folder that holds songs.
     */
    public ArrayList<String> folderPaths = new ArrayList<>();
    public ArrayList<String> folderNames = new ArrayList<>();
    /** Shown at the top level after the storage roots. */
    public ArrayList<Folder> extraFolders = new ArrayList<>();
    /**
     * Set together with pathToOpen only by the path constructor.
     */
    public boolean openPathPending;
    public String pathToOpen;
    /**
     * Null at the top level; reloadFolders clears it.
     */
    public Folder currentFolder;
    /**
     * Only set here, by onLibraryChanged.
     */
    public boolean needsRefresh;
    public BlockedFolderStore blockedFolderStore;
    public MusicPlayerService musicService;
    public PopupMenu folderMenu;
    public Dialog blockDialog;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any binder that is not a LocalBinder leaves musicService null, which playSongs
            // checks for.
            musicService = binder instanceof MusicPlayerService.LocalBinder ? ((MusicPlayerService.LocalBinder) binder).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    public FragmentQueryFolder() {
    }

    /** Opens at folderPath once the folders are read (a folder's home-screen shortcut). */
    public FragmentQueryFolder(String folderPath) {
        pathToOpen = folderPath;
        openPathPending = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_folder, container, false);
    }

    @Override
    public void initViews() {
        // Must come before any use of the bound views below.
        ButterKnife.bind(this, requireView());
        // Set before reloadFolders, which puts this path into the path bar's first entry.
        internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        blockedFolderStore = new BlockedFolderStore(new BlockFolderDbHelper(requireContext()));
        folderAdapter = new QuickFolderAdapter(requireContext(), this);
        rvQuickFolder.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rvQuickFolder.setAdapter(folderAdapter);
        queryFolderAdapter = new QueryFolderAdapter(requireContext(), this);
        rvFolder.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvFolder.setAdapter(queryFolderAdapter);
        btnBack = requireView().findViewById(R.id.btnBack);
        // Going up a level is left to the activity's back handling.
        btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
        folderMenu = new PopupMenu(requireContext(), anchorPopup);
        folderMenu.inflate(R.menu.popup_folder);
        folderMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menuShowBlockFolder) {
                showBlockedFolders();
            }
            return true;
        });
        anchorPopup.setOnClickListener(v -> folderMenu.show());
        // Bound here and unbound in onDestroyView, so each view has one binding.
        bindMusicService(connection);
        reloadFolders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindMusicService(connection, true);
    }

    /** Back to the top level, the path bar holding only it, and the folders read again. */
    public void reloadFolders() {
        // The path bar is cut to a single entry. openFolder reads a count of 1 as being at the top
        // level.
        folderAdapter.folders.clear();
        folderAdapter.folders.add(new Folder(getString(R.string.title_folders), 0, internalStoragePath, 0));
        folderAdapter.notifyDataSetChanged();
        currentFolder = null;
        setShouldShowBackButton(false);
        // Runs asynchronously. The storage roots arrive later through the RootFolderScanListener
        // callback.
        new RootFolderScanTask(requireContext(), this).execute();
    }

    /** Lists the subfolders of path that lead to a folder holding songs (scanFolder). */
    public void getFolders(String path) {
        FolderScanTask task = new FolderScanTask(requireContext(), this);
        // The scan gets the paths of the folders that hold songs, which lets it keep only the
        // subfolders leading to them.
        task.setPaths(folderPaths, new ArrayList<>());
        task.folderPath = path;
        task.execute();
    }

    public void scanFolder(ArrayList<Folder> folders) {
        // Marks the list as a folder's contents rather than the top level.
        queryFolderAdapter.isInsideFolder = true;
        queryFolderAdapter.folders.clear();
        queryFolderAdapter.folders.addAll(folders);
        queryFolderAdapter.notifyDataSetChanged();
        rvFolder.scrollToPosition(0);
        // The path bar scrolls to its last entry, the folder just opened.
        rvQuickFolder.smoothScrollToPosition(folderAdapter.getItemCount() - 1);
        // A folder that holds songs is not empty, though it has no subfolder.
        boolean holdsSongs = currentFolder != null && folderPaths.contains(currentFolder.path);
        // Example: a folder with songs but no subfolders gives an empty list with holdsSongs true,
        // so the empty text stays hidden.
        emptyView.setVisibility(folders.isEmpty() && !holdsSongs ? View.VISIBLE : View.GONE);
    }

    /** Shows the folder's subfolders, and its songs when it holds some; the path bar ends with it. */
    public void openFolder(Folder folder) {
        setCurrentFolder(folder);
        // onFolderClick has already appended the folder, so the count is at least 2 on that path
        // and the back button shows.
        setShouldShowBackButton(folderAdapter.getItemCount() != 1);
        getFolders(folder.path);
        // A folder that holds songs opens them at once while its subfolder scan runs.
        if (folderPaths.contains(folder.path)) {
            startActivity(new Intent(requireContext(), ActivityListSong.class).putExtra("data_goto_folder", folder.path));
        }
    }

    public void setCurrentFolder(Folder folder) {
        currentFolder = folder;
    }

    public Folder getCurrentFolder() {
        return currentFolder;
    }

    public void setShouldShowBackButton(boolean show) {
        btnBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFolderClick(Folder folder) {
        // The folder is appended before openFolder, which counts the path bar's entries.
        folderAdapter.folders.add(folder);
        folderAdapter.notifyDataSetChanged();
        openFolder(folder);
    }

    /** Goes back up to the path bar's folder at position; the first one is the top level. */
    public void onQuickFolderClick(int position, Folder folder) {
        // Everything after position is dropped. Example: with the bar at [top, A, B, C], tapping A
        // (position 1) leaves [top, A].
        folderAdapter.folders.subList(position + 1, folderAdapter.folders.size()).clear();
        folderAdapter.notifyDataSetChanged();
        if (position == 0) {
            reloadFolders();
        } else {
            setCurrentFolder(folder);
            setShouldShowBackButton(true);
            getFolders(folder.path);
        }
    }

    @Override
    public void onFolderMoreClick(Folder folder, View view) {
        // A new menu for each tap, so the menu acts on the folder it was opened for.
        PopupMenu menu = new PopupMenu(requireContext(), view);
        menu.inflate(R.menu.popup_folder_item);
        menu.setOnMenuItemClickListener(item -> onFolderMenuClick(folder, item.getItemId()));
        menu.show();
    }

    /** A folder's menu: play its songs (those of its subfolders too), pin a shortcut, block it. */
    public boolean onFolderMenuClick(Folder folder, int itemId) {
        if (itemId == R.id.menuPlay) {
            // Loads asynchronously and hands the songs to playSongs.
            new SongLoader(requireContext(), folder.path, this::playSongs).loadSongs();
        } else if (itemId == R.id.menuAddToHomeScreen) {
            ShortcutUtils.addFolderShortcut(requireContext(), folder.path);
        } else if (itemId == R.id.menuBlockItem) {
            blockedFolderStore.addFolder(folder);
            // Subscribers are told the library changed. This list itself is not scanned again.
            EventBus.getDefault().post(new AlbumsChangedEvent(true));
            showToastResource(R.string.success);
        }
        // Every item counts as handled, including ids not matched above.
        return true;
    }

    /** Plays the songs once the ad closes; an empty folder only says so. */
    public void playSongs(ArrayList<Song> songs) {
        if (songs.isEmpty()) {
            showToastResource(R.string.empty_song);
            return;
        }
        AdManager.getInstance().showAd(requireActivity(), () -> {
            // The ad closes some time later, so the fragment may be detached or the service
            // unbound by then. Playback is skipped in either case.
            if (musicService != null && getContext() != null) {
                musicService.playSongs(getContext(), songs, 0);
            }
        });
    }

    /** The blocked folders, to tick and unblock. */
    public void showBlockedFolders() {
        Context context = requireContext();
        // A new dialog for each opening, kept in blockDialog so its buttons can dismiss it.
        blockDialog = new Dialog(context);
        blockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        blockDialog.setContentView(R.layout.layout_dialog_block_list);
        Button unblock = blockDialog.findViewById(R.id.btnUnBlock);
        // The adapter reports whether any folder is ticked, and this listener enables or disables
        // the unblock button to match.
        UnblockButtonStateListener buttonState = new UnblockButtonStateListener(unblock);
        AdapterUnblockFolder adapter = new AdapterUnblockFolder(context, buttonState::updateButtonState);
        adapter.folders.addAll(blockedFolderStore.getBlockedFolders());
        RecyclerView list = blockDialog.findViewById(R.id.rvBlock);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        blockDialog.findViewById(R.id.tvEmptyBlock).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Nothing is ticked yet, so the button starts in the off state.
        buttonState.updateButtonState(false);
        unblock.setOnClickListener(v -> {
            // Only the ticked folders are unblocked. Subscribers are told, then the dialog closes.
            blockedFolderStore.removeFolders(adapter.selectedFolders);
            EventBus.getDefault().post(new AlbumsChangedEvent(true));
            blockDialog.dismiss();
        });
        blockDialog.findViewById(R.id.btnCancel).setOnClickListener(v -> blockDialog.dismiss());
        blockDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLibraryChanged(LibraryRefreshEvent event) {
        // Runs on the main thread and only raises the flag. It reloads nothing.
        needsRefresh = true;
    }
}
