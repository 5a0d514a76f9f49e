/*
 * Handles the playlist screen's overflow menu. Equalizer opens its activity only after an ad has
 * been shown and closed. Sort opens the sort activity at once. Every other id is ignored, and true
 * is returned for all of them.
 */
package app.playlist.dialog;

import android.content.Intent;
import android.view.MenuItem;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist.ActivitySortPlaylist;

import app.ads.AdManager;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.PopupMenu;

public final class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FragmentPlaylist fragment;

    public PlaylistMenuListener(FragmentPlaylist Fragmentplaylist) {
        fragment = Fragmentplaylist;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.menuEqualizer:
                // The start call sits inside the close callback, so the equalizer opens only once
                // the ad is dismissed; the fragment is captured by the anonymous listener for that
                // later call.
                AdManager.getInstance().showAd(fragment.requireActivity(), new AdManager.OnCloseListener() {
                    @Override
                    public void onClose() {
                        fragment.startActivity(new Intent(fragment.requireContext(), ActivityEqualizer.class));
                    }
                });
                break;
            case R.id.menuSort:
                // No ad is shown on this path.
                fragment.startActivity(new Intent(fragment.requireContext(), ActivitySortPlaylist.class));
                break;
        }
        // Returning true for any id, including unmatched ones, stops further menu handling.
        return true;
    }
}
