/*
 * Save button handler for the playlist name dialog, which either renames the given playlist or
 * creates a new one. A null playlist means create and a non-null one means rename. An empty name,
 * a duplicate name and a failed database write each end in a toast and leave the dialog open. On
 * success the dialog is dismissed, and for a new playlist this happens only after an ad has
 * closed.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ads.AdManager;
import app.ui.database.favorite.FavoriteDao;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaylistSaveClickListener implements View.OnClickListener {
    public final FragmentPlaylist fragment;
    public final EditText nameInput;
    public final Playlist playlist;

    public PlaylistSaveClickListener(FragmentPlaylist fragment, EditText nameInput, Playlist playlist) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View view) {
        // The text is read at click time, not at construction, so it holds what the user typed.
        String name = nameInput.getText().toString();
        FragmentPlaylist fragmentPlaylist;
        // Only a zero-length name is rejected; a name of spaces such as "  " has length 2 and is
        // accepted.
        if (name.length() > 0) {
            if (this.playlist != null) {
                // Renaming: the new name must not be used by another playlist
                Iterator<Playlist> it = this.fragment.playlists.iterator();
                boolean isDuplicate = false;
                // The loop does not stop at the first match and scans the whole list.
                while (it.hasNext()) {
                    Playlist item = it.next();
                    // The match is case-sensitive, so "Rock" against "rock" is not a duplicate.
                    // The playlist being renamed is in the list, so renaming "Rock" to "Rock" is
                    // reported as a duplicate.
                    if (StringsKt.equals(item.name, name, false)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    FavoriteDao favoriteDao = this.fragment.getFavoriteDao();
                    String oldName = this.playlist.name;
                    // The DAO's shared database field is overwritten with a writable handle before
                    // the update.
                    favoriteDao.database = favoriteDao.dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("FAVORITE_NAME", name);
                    // Rows are matched by the old name and success needs exactly one updated row;
                    // zero or several matched rows both lead to the error toast and leave the
                    // dialog open.
                    if ((int) favoriteDao.database.update("FAVORITE_TABLE", contentValues, "FAVORITE_NAME = ?", new String[]{oldName}) == 1) {
                        fragmentPlaylist = this.fragment;
                        String string = fragmentPlaylist.getString(R.string.success);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.success)");
                        fragmentPlaylist.showToast(string);
                        // The list is reloaded before the dialog closes so the new name is already
                        // shown.
                        this.fragment.reloadPlaylists();
                        Dialog dialog = this.fragment.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            return;
                        }
                        return;
                    } else {
                        this.fragment.showToastResource(R.string.error);
                        return;
                    }
                } else {
                    fragmentPlaylist = this.fragment;
                    String string2 = fragmentPlaylist.getString(R.string.duplicate_playlist);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.duplicate_playlist)");
                    fragmentPlaylist.showToast(string2);
                    return;
                }
            } else {
                // A false result from addPlaylist is reported as a duplicate name, not as a
                // general error.
                boolean add = this.fragment.getFavoriteDao().addPlaylist(name);
                if (add) {
                    final FragmentPlaylist fragmentPlaylist2 = this.fragment;
                    // The success toast, the fragment notice and the dismiss all wait for the ad
                    // to close; the fragment is held in a final local so the anonymous listener
                    // can capture it.
                    AdManager.getInstance().showAd(fragmentPlaylist2.requireActivity(), new AdManager.OnCloseListener() {
                        @Override
                        public void onClose() {
                            fragmentPlaylist2.showToast(fragmentPlaylist2.getString(R.string.success));
                            FragmentPlaylist.onPlaylistAdded(fragmentPlaylist2);
                            Dialog dialog = fragmentPlaylist2.dialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    return;
                } else {
                    this.fragment.showToastResource(R.string.duplicate_playlist);
                    return;
                }
            }
        }
        // Reached only when the name is empty, since every non-empty branch above returns.
        fragmentPlaylist = this.fragment;
        String string3 = fragmentPlaylist.getString(R.string.empty_playlist);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.empty_playlist)");
        fragmentPlaylist.showToast(string3);
    }
}
