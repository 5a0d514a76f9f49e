/*
 * Runs the playback step that a SongActionHandler deferred until an ad closes. When AdManager
 * calls onClose, mode 0 plays the stored songs from the first one, and mode 1 plays them shuffled,
 * both through the artist fragment's music service.
 */
package app.artist.menu;

import android.content.Context;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import app.ads.AdManager;

import java.util.ArrayList;

public final class SongActionCallback implements AdManager.OnCloseListener {
    @Override
    public final void onClose() {
        Context it = null;
        // Mode 0 comes from the Play menu item and mode 1 from Shuffle; any other value throws a
        // NullPointerException through throw null.
        switch(this.mode){
            case 0:
                it = ((SongActionHandler) handler).fragment.requireContext();
                MusicPlayerService service = ((SongActionHandler) handler).fragment.musicService;
                // If the service is not bound, closing the ad starts nothing.
                if (service != null) {
                    service.playSongs(it, (ArrayList) this.songs, 0);
                }
                break;
            case 1:
                ((SongActionHandler) handler).fragment.requireContext();
                ArtistListFragment fragment = ((SongActionHandler) handler).fragment;
                service = fragment.musicService;
                if (service != null) {
                    service.playShuffled((ArrayList) songs, fragment.requireContext());
                }
                break;
            default:
                throw null;
        }

    }

    public SongActionCallback(int mode, Object handler, Object songs){
        this.mode = mode;
        this.handler = handler;
        this.songs = songs;
    }

    public final int mode;
    public final Object handler;
    public final Object songs;
}
