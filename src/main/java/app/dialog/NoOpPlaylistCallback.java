package app.dialog;

/**
 * Playlist dialog callback that ignores every action.
 */
public final class NoOpPlaylistCallback implements SongDialogs.PlaylistDialogCallback {
    @Override
    public void onPlaylistDialogAction() {
    }
}
