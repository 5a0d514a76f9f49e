/*
 * Handles the songs fetched for an album menu action. It copies and sorts them with
 * SongComparator, then acts on the fragment's selectedMenuId. Play and shuffle first show an ad
 * through AdManager, and SongMenuCallback.onClose starts playback once the ad closes. Play-next,
 * add-to-queue and share act at once on the fragment's musicService or a new FileProvider. Each
 * path reads the fragment's context and service at the moment it runs, so a missing context or
 * service drops the action, and an empty result shows a toast instead.
 */
package album.unblock;

import android.content.Context;

import app.ads.AdManager;
import app.media.callback.SongResultListener;
import app.music.sort.FragmentSong.SongComparator;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.utils.FileProvider;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class SongMenuListener implements SongResultListener {

    public final AlbumsFragment fragment;

    public SongMenuListener(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongsRetrieved(ArrayList<Song> songList) {
        Intrinsics.checkNotNullParameter(songList, "songList");

        // Sorting a copy leaves the caller's songList in the order it was given.
        ArrayList list = new ArrayList();
        list.addAll(songList);
        Collections.sort(list, new SongComparator());

        if (list.size() > 0) {
            // The id is a nullable Integer, so a null id, or an id that matches no branch, does
            // nothing.
            Integer num = fragment.selectedMenuId;

            if (num != null && num == R.id.menuPlay) {
                // requireActivity throws if the fragment is not attached, whereas the other
                // branches check getContext for null. Mode 0 tells the callback to play the sorted
                // list from index 0.
                AdManager.getInstance().showAd(fragment.requireActivity(),
                        new SongMenuCallback(0, this, list));
            } else if (num != null && num == R.id.menuPlayNext) {
                if (fragment.getContext() != null) {
                    MusicPlayerService musicPlayerService = fragment.musicService;
                    if (musicPlayerService != null) {
                        musicPlayerService.insertSongsNext(list);
                    }
                }
            } else if (num != null && num == R.id.menuShuffle) {
                // Mode 1 tells the callback to shuffle the same sorted list once the ad closes.
                AdManager.getInstance().showAd(fragment.requireActivity(),
                        new SongMenuCallback(1, this, list));
            } else if (num != null && num == R.id.menuAddQueue) {
                if (fragment.getContext() != null) {
                    MusicPlayerService musicPlayerService = fragment.musicService;
                    if (musicPlayerService != null) {
                        musicPlayerService.appendSongs(list);
                    }
                }
            } else if (num != null && num == R.id.menuShare) {
                FileProvider fileProvider = new FileProvider();
                Context context = fragment.getContext();
                if (context != null) {
                    fileProvider.shareSongs(context, list);
                }
            }
        } else {
            fragment.showToastResource(R.string.empty_song);
        }
    }

    /**
     * Runs the deferred play or shuffle after the ad closes. The listener and songs are held as
     * Object and cast back to SongMenuListener and the song list in onClose.
     */
    public final class SongMenuCallback implements AdManager.OnCloseListener {
        public final Object listener;
        public final Object songs;
        public final int mode;

        public SongMenuCallback(int mode, Object obj, Object obj2) {
            this.mode = mode;
            this.listener = obj;
            this.songs = obj2;
        }

        @Override
        public final void onClose() {
            switch (mode) {
                case 0: {
                    // The context and service are read when the ad closes, not when it was
                    // requested, so a fragment that lost them during the ad starts nothing.
                    Context context = ((SongMenuListener) listener).fragment.getContext();
                    if (context != null) {
                        MusicPlayerService musicPlayerService = ((SongMenuListener) listener).fragment.musicService;
                        if (musicPlayerService != null) {
                            musicPlayerService.playSongs(context, (ArrayList<Song>) songs, 0);
                        }
                    }
                    break;
                }
                case 1: {
                    if (((SongMenuListener) listener).fragment.getContext() != null) {
                        AlbumsFragment fragment = ((SongMenuListener) listener).fragment;
                        MusicPlayerService musicPlayerService = fragment.musicService;
                        if (musicPlayerService != null) {
                            musicPlayerService.playShuffled((ArrayList<Song>) songs, fragment.getContext());
                        }
                    }
                    break;
                }
                default:
                    throw null;
            }
        }
    }
}
