/*
 * Builds and shows the options dialog for the player's current song. A SongActionDialog is created
 * with a callback object and the current song, stored on the activity as actionDialog, and then
 * asked to create the Dialog, which is stored as activity.dialog and shown. Play next, share,
 * remove, cancel and ringtone each dismiss activity.dialog; add to playlist and delete do nothing.
 * No dialog is shown when musicService is null or has no current song.
 */
package app.ui.player.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.action.SongActionDialog;
import app.dialog.action.SongOptionsListener;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SongOptionsClickListener implements View.OnClickListener {
    public final ActivityPlayer activity;

    public SongOptionsClickListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    @Override
    public final void onClick(View view) {
        Song song;
        ActivityPlayer activityPlayer = this.activity;
        MusicPlayerService musicPlayerService = this.activity.musicService;
        SongActionDialog songOptionsDialog = new SongActionDialog(activityPlayer, new SongOptionsListener() {
            public void onAddToPlaylist() {
            }

            public void onPlayNext() {
                // The song is queued through enqueueNext only when the service and its current
                // song both exist, and the dialog is dismissed either way.
                MusicPlayerService musicPlayerService = SongOptionsClickListener.this.activity.musicService;
                if (musicPlayerService != null) {
                    Song currentSong = musicPlayerService.getCurrentSong();
                    if (currentSong != null) {
                        MusicPlayerService musicPlayerService2 = SongOptionsClickListener.this.activity.musicService;
                        if (musicPlayerService2 != null) {
                            musicPlayerService2.enqueueNext(currentSong);
                        }
                    }
                }
                Dialog dialog = SongOptionsClickListener.this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onShare() {
                MusicPlayerService musicPlayerService = SongOptionsClickListener.this.activity.musicService;
                Song currentSong = musicPlayerService != null ? musicPlayerService.getCurrentSong() : null;
                // checkNotNull throws when there is no service or no current song, and the dismiss
                // below is then skipped.
                Intrinsics.checkNotNull(currentSong);
                String str = currentSong.path;
                // A song with a null path is not shared, but the dialog is still dismissed.
                if (str != null) {
                    FileProvider fileProvider = new FileProvider();
                    Context baseContext = SongOptionsClickListener.this.activity.getBaseContext();
                    Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
                    fileProvider.shareFile(baseContext, str);
                }
                Dialog dialog = SongOptionsClickListener.this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onDelete() {
            }

            public void onRemove() {
                Dialog dialog = SongOptionsClickListener.this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onCancel() {
                Dialog dialog = SongOptionsClickListener.this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onSetRingtone() {
                ActivityPlayer activityPlayer = SongOptionsClickListener.this.activity;
                MusicPlayerService musicPlayerService = SongOptionsClickListener.this.activity.musicService;
                // The current song, or null when there is no service, goes straight to
                // setAsRingtone.
                activityPlayer.setAsRingtone(musicPlayerService != null ? musicPlayerService.getCurrentSong() : null);
                Dialog dialog = SongOptionsClickListener.this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, false, true, musicPlayerService != null ? musicPlayerService.getCurrentSong() : null, this.activity);
        activityPlayer.actionDialog = songOptionsDialog;
        MusicPlayerService musicPlayerService2 = this.activity.musicService;
        Dialog dialog = null;
        // The assignment inside the condition reads back actionDialog, which was just set above.
        // createDialog runs only when the service, its current song and actionDialog are all
        // non-null.
        if (!(musicPlayerService2 == null || (song = musicPlayerService2.getCurrentSong()) == null || (songOptionsDialog = this.activity.actionDialog) == null)) {
            dialog = songOptionsDialog.createDialog(song);
        }
        // Written even when null, so a dialog from an earlier click is no longer held by
        // activity.dialog, and later dismiss calls reach only the newest one.
        this.activity.dialog = dialog;
        Dialog dialog2 = this.activity.dialog;
        if (dialog2 != null) {
            dialog2.show();
        }
    }
}
