/*
 * Receives the user's choice from the song options dialog.
 */
package app.dialog.action;

/**
 * What the screen that opens the song options does with each choice. Add to playlist, rename and
 * delete do their own work in SongActionDialog, which then calls onAddToPlaylist/onDelete.
 */
public interface SongOptionsListener {
    void onAddToPlaylist();

    void onPlayNext();

    void onShare();

    void onDelete();

    void onRemove();

    void onCancel();

    void onSetRingtone();
}
