/*
 * Acts on the songs fetched for the artist menu item picked in ArtistListFragment. It copies and
 * sorts them, then reads the fragment's selectedMenuId to play, queue next, append, share or
 * shuffle them. Play and shuffle are handed to AdManager with a SongActionCallback that carries
 * the sorted list, so playback starts only once the ad closes; the other actions run at once.
 */
package app.artist.menu;

import android.content.Context;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import app.ads.AdManager;
import app.media.callback.SongResultListener;
import app.music.sort.FragmentSong;

import java.util.ArrayList;
import java.util.Collections;

public final class SongActionHandler implements SongResultListener {
    public final ArtistListFragment fragment;

    @Override
    public void onSongsRetrieved(ArrayList<Song> songList) {
        // Sorting a copy leaves the caller's list in its original order.
        ArrayList<Song> sortedSongs = new ArrayList<>();
        sortedSongs.addAll(songList);
        Collections.sort(sortedSongs, new FragmentSong.SongComparator());
        if (sortedSongs.size() > 0) {
            Integer menuId = fragment.selectedMenuId;
            // Without a recorded menu choice there is nothing to act on, so the songs are dropped.
            if (menuId == null) {
                return;
            }
            switch (menuId) {
                case R.id.menuPlay: {
                    AdManager.getInstance().showAd(fragment.requireActivity(), new SongActionCallback(0, this, sortedSongs));
                    break;
                }
                case R.id.menuPlayNext: {
                    // requireContext throws if the fragment is detached, which stops the action
                    // before the service is touched; a null service skips queueing silently.
                    fragment.requireContext();
                    if (fragment.musicService != null) {
                        MusicPlayerService service = fragment.musicService;
                        service.insertSongsNext(sortedSongs);
                    }
                    break;
                }
                case R.id.menuAddQueue: {
                    fragment.requireContext();
                    if (fragment.musicService != null) {
                        MusicPlayerService service = fragment.musicService;
                        service.appendSongs(sortedSongs);
                    }
                    break;
                }
                case R.id.menuShare: {
                    FileProvider fileProvider = new FileProvider();
                    Context context = fragment.requireContext();
                    fileProvider.shareSongs(context, sortedSongs);
                    break;
                }
                case R.id.menuShuffle: {
                    AdManager.getInstance().showAd(fragment.requireActivity(), new SongActionCallback(1, this, sortedSongs));
                }
                    break;
            }
        } else {
            // An empty result only shows a toast; no ad is shown and no service is called.
            fragment.showToastResource(R.string.empty_song);
        }
    }

    public SongActionHandler(ArtistListFragment fragment) {
        this.fragment = fragment;
    }
}
