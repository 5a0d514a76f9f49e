/*
 * Handles the popup menu for a single playlist row, sending each chosen item to the matching
 * fragment action. Adding a home screen shortcut and renaming go to helpers, and the four playback
 * items go to the fragment's song loader together with the item id. Delete removes the playlist's
 * launcher shortcut first and then its rows in FAVORITE_TABLE. After a delete the fragment reloads
 * its list and shows a toast. Every branch returns true, so the click is always reported as
 * handled.
 */
package app.playlist.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.view.MenuItem;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;

import app.ui.database.favorite.FavoriteDao;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.PopupMenu;

public final class PlaylistItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FragmentPlaylist fragment;
    public final Playlist playlist;

    public PlaylistItemMenuListener(FragmentPlaylist fragment, Playlist playlist) {
        this.fragment = fragment;
        this.playlist = playlist;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Fails fast if the menu item is null, before any branch reads its id.
        Intrinsics.checkNotNullParameter(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.menuAddToHomeScreen:
                ShortcutUtils.addPlaylistShortcut(this.fragment.requireContext(), this.playlist);
                return true;
            // These four items share one path; the raw item id is passed along so the loader
            // receives which of them was chosen.
            case R.id.menuAddToQueue:
            case R.id.menuPlay:
            case R.id.menuPlayNext:
            case R.id.menuShuffle:
                FragmentPlaylist.loadPlaylistSongs(this.fragment, this.playlist, menuItem.getItemId());
                return true;
            case R.id.menuDelete:
                Context context = this.fragment.requireContext();
                // Intent of the home screen shortcut that belongs to this playlist
                Intent intent = new Intent();
                // The shortcut intent is rebuilt with the same action, target, flags and extras
                // used for the playlist shortcut, because older launchers find the shortcut to
                // remove by matching this intent.
                intent.setAction(Intent.ACTION_MAIN);
                intent.setClassName("com.cydelin.musicplayer.mp3player",
                        "com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SHORTCUT_PLAYLIST_ID", this.playlist.id);
                intent.putExtra("SHORTCUT_PLAYLIST_NAME", this.playlist.name);
                intent.putExtra("SHORTCUT_PLAYLIST_FAVORITE_ID", this.playlist.favoriteId);
                // From API 26 shortcuts are keyed by id, here the playlist's favoriteId; below
                // that the launcher uninstall broadcast is used, which identifies the shortcut by
                // intent and name.
                if (Build.VERSION.SDK_INT >= 26) {
                    String playlistId = this.playlist.favoriteId;
                    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                    // Removing the dynamic shortcut alone leaves a pinned copy on the home screen,
                    // so it is also disabled and can no longer launch.
                    shortcutManager.removeDynamicShortcuts(Collections.singletonList(playlistId));
                    shortcutManager.disableShortcuts(Collections.singletonList(playlistId));
                } else {
                    Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
                    shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", this.playlist.name);
                    context.sendBroadcast(shortcutIntent);
                }

                FavoriteDao favoriteDao = this.fragment.getFavoriteDao();
                String playlistName = this.playlist.name;
                // The DAO's shared database field is replaced with a writable handle before use,
                // so later DAO calls see this handle too.
                favoriteDao.database = favoriteDao.dbHelper.getWritableDatabase();
                // Rows are matched by name, not id, so every row whose FAVORITE_NAME equals this
                // playlist's name is deleted.
                String[] args = new String[]{playlistName};
                if ((int) favoriteDao.database.delete("FAVORITE_TABLE", "FAVORITE_NAME = ?", args) != -1) {
                    // The list is reloaded before the toast so the deleted playlist has already
                    // gone from view.
                    this.fragment.reloadPlaylists();
                    this.fragment.showToastResource(R.string.success);
                } else {
                    this.fragment.showToastResource(R.string.error);
                }
                return true;
            case R.id.menuRename:
                FragmentPlaylist.showRenameDialog(this.fragment, this.playlist);
                return true;
            // Ids not listed above are still consumed by returning true.
            default:
                return true;
        }
    }
}
