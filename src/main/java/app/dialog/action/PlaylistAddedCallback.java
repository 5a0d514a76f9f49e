/*
 * An OnPlaylistAddedListener whose onPlaylistAdded runs and does nothing.
 */
package app.dialog.action;

import app.dialog.OnPlaylistAddedListener;

public final class PlaylistAddedCallback implements OnPlaylistAddedListener {
    @Override
    public void onPlaylistAdded() {
    }
}
