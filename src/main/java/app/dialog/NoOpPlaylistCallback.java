/*
 * OnPlaylistAddedListener whose onPlaylistAdded does nothing, for callers that need no follow-up.
 */
package app.dialog;

public final class NoOpPlaylistCallback implements OnPlaylistAddedListener {
    @Override
    public void onPlaylistAdded() {
    }
}
