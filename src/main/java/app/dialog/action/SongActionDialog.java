/*
 * Builds the bottom sheet of song options and routes each tap: some options only call the
 * listener, while others dismiss the sheet and open a second, smaller dialog whose buttons go to
 * their own click classes. createDialog must run before any tap, as it stores the song and the
 * dialog that onClick dismisses. Deletion goes through the Callback on Android R and later, and
 * through a confirm dialog before that.
 */
package app.dialog.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.data.db.FavoriteDbHelper;
import app.dialog.AddToPlaylistDialog;
import app.dialog.OnPlaylistAddedListener;
import app.ui.database.favorite.FavoriteDao;

import java.util.ArrayList;

/**
 * The options of one song, in a dialog at the bottom of the screen. Play next, share, set as
 * ringtone, remove and cancel go to the listener; add to playlist, new playlist, rename and delete
 * open their own dialogs here. Remove shows only when showRemove is set, delete when showDelete is.
 */
public class SongActionDialog implements View.OnClickListener {
    public final Context context;
    public final SongOptionsListener listener;
    public final boolean showRemove;
    public final boolean showDelete;
    /**
     * Set by the constructor and again by createDialog; onClick acts on whichever song was set
     * last.
     */
    public Song song;
    public final Callback callback;
    public final FavoriteDao playlistHelper;
    /**
     * Set only by createDialog; the options that dismiss it depend on that call having run.
     */
    public Dialog optionsDialog;

    public SongActionDialog(Activity activity, SongOptionsListener listener, boolean showRemove, boolean showDelete, Song song, Callback callback) {
        this.context = activity;
        this.listener = listener;
        this.showRemove = showRemove;
        this.showDelete = showDelete;
        this.song = song;
        this.callback = callback;
        this.playlistHelper = new FavoriteDao(activity, new FavoriteDbHelper(activity));
    }

    public Dialog createDialog(Song song) {
        this.song = song;
        // The DialogSlideAnim style, the bottom gravity and full width make the dialog a sheet
        // along the bottom edge.
        Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_song_options);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(song.title);
        ((TextView) dialog.findViewById(R.id.tvArtist)).setText(song.artist);
        // Every ID here must be in the layout, as setOnClickListener is called on each view that
        // findViewById returns.
        int[] rows = {R.id.menuAddToPlaylist, R.id.btnCreatePlaylist, R.id.menuPlayNext, R.id.menuShare,
                R.id.menuRename, R.id.menuSetRingtone, R.id.menuDelete, R.id.btnDelete, R.id.tv_cancel};
        for (int row : rows) {
            dialog.findViewById(row).setOnClickListener(this);
        }
        // btnDelete is the remove option, tied to showRemove; menuDelete, the file delete, is tied
        // to showDelete.
        dialog.findViewById(R.id.btnDelete).setVisibility(showRemove ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.menuDelete).setVisibility(showDelete ? View.VISIBLE : View.GONE);
        optionsDialog = dialog;
        return dialog;
    }

    /** Opens the playlist list for this one song; a tap on a playlist adds it there. */
    public void addSongToPlaylist(Song song, OnPlaylistAddedListener listener) {
        // The dialog takes a list, so the single song is wrapped in a one-item list.
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        AddToPlaylistDialog.createAddToPlaylistDialog(context, songs, listener).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuAddToPlaylist:
                // The sheet closes before the playlist list opens, then the listener is told.
                optionsDialog.dismiss();
                addSongToPlaylist(song, new NoOpCallback());
                listener.onAddToPlaylist();
                break;
            case R.id.btnCreatePlaylist: {
                optionsDialog.dismiss();
                // The typed name, this dialog and the song go to AddPlaylistListener, which
                // handles the create button.
                Dialog nameDialog = smallDialog(R.layout.layout_dialog_editext);
                EditText name = nameDialog.findViewById(R.id.edt_name);
                nameDialog.findViewById(R.id.tv_create).setOnClickListener(new AddPlaylistListener(this, name, nameDialog, song));
                nameDialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelDialogListener(nameDialog));
                nameDialog.show();
                break;
            }
            case R.id.menuRename: {
                optionsDialog.dismiss();
                Dialog renameDialog = smallDialog(R.layout.layout_dialog_rename);
                EditText title = renameDialog.findViewById(R.id.edt_name);
                // The rename field starts with the current title, so the user edits it rather than
                // typing it anew.
                title.setText(song.title);
                renameDialog.findViewById(R.id.tv_create).setOnClickListener(new RenameSongListener(this, title, song, renameDialog));
                renameDialog.findViewById(R.id.tv_cancel).setOnClickListener(new CloseDialogListener(renameDialog));
                renameDialog.show();
                break;
            }
            case R.id.menuDelete:
                // From Android R a song's file goes only through the system's delete request,
                // which the callback sends; before, the confirm dialog deletes it here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    optionsDialog.dismiss();
                    callback.deleteSong(song);
                } else {
                    // Here the options sheet is not dismissed, so it stays open under the confirm
                    // dialog.
                    Dialog deleteDialog = smallDialog(R.layout.layout_dialog_delete_song);
                    deleteDialog.findViewById(R.id.tv_create).setOnClickListener(new DeleteSongListener(this, context, song, deleteDialog));
                    deleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissOnClickListener(deleteDialog));
                    deleteDialog.show();
                }
                // onDelete is called as soon as the option is tapped, on both paths, before the
                // older path's confirm.
                listener.onDelete();
                break;
            // The options below neither dismiss the sheet nor do work here; the listener handles
            // them.
            case R.id.menuPlayNext:
                listener.onPlayNext();
                break;
            case R.id.menuShare:
                listener.onShare();
                break;
            case R.id.menuSetRingtone:
                listener.onSetRingtone();
                break;
            case R.id.btnDelete:
                listener.onRemove();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
        }
    }

    /**
     * Builds the untitled, full-width dialogs for naming, renaming and confirming.
     */
    private Dialog smallDialog(int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard to show when the dialog opens, for the name fields.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * Deletes a song the screen's way (BaseActivity, BaseFragment): from Android R through the
     * system's delete request, before it directly.
     */
    public interface Callback {
        void deleteSong(Song song);
    }
}
