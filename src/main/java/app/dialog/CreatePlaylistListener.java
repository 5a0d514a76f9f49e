/*
 * Handles the create button of a new-playlist dialog. It reads the typed name and asks the
 * FavoriteDao to add a playlist with it. On success it closes this dialog, opens the
 * add-to-playlist dialog over the same playlist list and posts a PlaylistChangedEvent. On failure
 * the dialog stays open and a short message is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cydelin.musicplayer.mp3player.R;

import app.ui.database.favorite.FavoriteDao;
import app.event.PlaylistChangedEvent;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class CreatePlaylistListener implements View.OnClickListener {
    public final FavoriteDao callback;
    public final Context context;
    public final Dialog dialog;
    public final EditText nameInput;
    public final ArrayList playlists;

    public CreatePlaylistListener(EditText nameInput, FavoriteDao favoriteDao, Dialog dialog, Context context, ArrayList playlists) {
        this.nameInput = nameInput;
        this.callback = favoriteDao;
        this.dialog = dialog;
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public final void onClick(View view) {
        String name = this.nameInput.getText().toString();
        // The name is not trimmed, so a single space (length 1) passes this check and goes on to
        // addPlaylist.
        if (name.length() > 0) {
            boolean addPlaylist = this.callback.addPlaylist(name);
            if (addPlaylist) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                AddToPlaylistDialog.createAddToPlaylistDialog(this.context, this.playlists, new NoOpPlaylistCallback()).show();
                EventBus.getDefault().post(new PlaylistChangedEvent(true));
                return;
            }
            // Reached when addPlaylist returns false; the duplicate_playlist text is shown.
            Toast.makeText(this.context, this.context.getString(R.string.duplicate_playlist), 0).show();
            return;
        }
        Toast.makeText(this.context, this.context.getString(R.string.empty_playlist), 0).show();
    }
}
