/*
 * Opens the add-to-playlist dialog for the player's current song and asks the activity to show its
 * rating dialog once a playlist add is reported. The list holds the current song only when
 * musicService is set and has one; otherwise the dialog gets an empty list.
 */
package app.ui.player.listeners;

import android.view.View;

import app.dialog.AddToPlaylistDialog;
import app.dialog.OnPlaylistAddedListener;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

import java.util.ArrayList;

public final class AddToPlaylistClickListener implements View.OnClickListener {
    public final ActivityPlayer activity;

    public AddToPlaylistClickListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Song> arrayList = new ArrayList<>();
        MusicPlayerService musicPlayerService = this.activity.musicService;
        if (musicPlayerService != null) {
            Song currentSong = musicPlayerService.getCurrentSong();
            if (currentSong != null) {
                arrayList.add(currentSong);
            }
        }
        AddToPlaylistDialog.createAddToPlaylistDialog(this.activity, arrayList, new OnPlaylistAddedListener() {
            public void onPlaylistAdded() {
                AddToPlaylistClickListener.this.activity.showRatingDialog();
            }
        }).show();
    }
}
