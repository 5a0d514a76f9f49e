/*
 * Handles the click that makes a playlist from the text field's contents. An empty name, or a name
 * that addPlaylist rejects, leaves the dialog open and shows a short toast. On success the dialog
 * is dismissed, the song goes to the owner's addSongToPlaylist with a callback whose
 * onPlaylistAdded does nothing, and a PlaylistChangedEvent is posted on the default EventBus.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.event.PlaylistChangedEvent;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import org.greenrobot.eventbus.EventBus;

/**
 * Creates a playlist from the typed name, then opens the playlist list for the song, the new one
 * among them.
 */
public final class AddPlaylistListener implements View.OnClickListener {
    public final SongActionDialog owner;
    public final EditText text;
    public final Dialog dialog;
    public final Song song;

    public AddPlaylistListener(SongActionDialog owner, EditText text, Dialog dialog, Song song) {
        this.owner = owner;
        this.text = text;
        this.dialog = dialog;
        this.song = song;
    }

    @Override
    public final void onClick(View it) {
        String name = text.getText().toString();
        Context ownerContext;
        int messageRes;
        // Only the length is checked, not trimmed content, so a name made only of spaces reaches
        // addPlaylist.
        if (name.length() > 0) {
            // addPlaylist reports false when a playlist with this name already exists
            if (owner.playlistHelper.addPlaylist(name)) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                owner.addSongToPlaylist(song, new PlaylistAddedCallback());
                EventBus.getDefault().post(new PlaylistChangedEvent(true));
                return;
            }
            ownerContext = owner.context;
            messageRes = R.string.duplicate_playlist;
        } else {
            ownerContext = owner.context;
            messageRes = R.string.empty_playlist;
        }
        // Both failure branches meet here with the chosen context and message resource.
        Toast.makeText(ownerContext, ownerContext.getString(messageRes), Toast.LENGTH_SHORT).show();
    }
}
