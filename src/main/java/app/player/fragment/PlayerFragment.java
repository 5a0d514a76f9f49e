/*
 * Shows the current song's album art and loads a native ad on the player page. initViews starts
 * the ad load. onResume binds the music service. On connect, the fragment stores the service,
 * registers itself as the service's playerFragment and draws the artwork. Views are looked up
 * through findCachedView. onPauseHook empties that cache so the next lookup searches the current
 * view hierarchy. serviceBound records whether the connection completed and decides the unbind in
 * onDestroy.
 */
package app.player.fragment;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.ads.ThemeUtilsKt;
import app.ui.ViewIds;
import app.ui.base.BaseFragment;

import java.util.HashMap;

/**
 * The player page of HomeFragment: the playing song's artwork (imgAvt), shown when the page binds the
 * service and, through the service, when the song changes, and a native ad (nativeAdsView) that NativeAdBinder fills and
 * NativeAdAnimator brings in over the artwork.
 */
public final class PlayerFragment extends BaseFragment {
    public HashMap<Integer, View> viewCache;
    public MusicPlayerService musicService;
    public boolean serviceBound;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicPlayerService.LocalBinder) service).getService();
            // The service keeps this reference to the page, which lets it call showArtwork again
            // when the song changes.
            musicService.playerFragment = PlayerFragment.this;
            serviceBound = true;
            showArtwork();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect so that onDestroy passes false to unbindMusicService.
            serviceBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_player, container, false);
    }

    @Override
    public void initViews() {
        new AdLoader.Builder(requireContext(), getString(R.string.ads_native_id))
                .forNativeAd(new NativeAdBinder(this))
                .withAdListener(new NativeAdAnimator(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        bindMusicService(serviceConnection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindMusicService(serviceConnection, serviceBound);
    }

    @Override
    public void onPauseHook() {
        if (viewCache != null) {
            // Cached views may belong to a destroyed view hierarchy, so clearing the cache makes
            // the next lookup search the current one.
            viewCache.clear();
        }
    }

    /** The album art of the current song, or a random thumb where it has none. */
    public void showArtwork() {
        Song song = musicService != null ? musicService.getCurrentSong() : null;
        ImageView artwork = (ImageView) findCachedView(ViewIds.imgAvt);
        // Nothing is drawn when there is no song or the view does not exist yet.
        if (song != null && artwork != null) {
            // Appends the song's albumId to the album art base URI. For example, albumId 12
            // becomes the last segment, /12.
            Uri art = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);
            // error shows a random thumb when loading fails, for example for an album without art.
            Glide.with(this).load(art).error(ThemeUtilsKt.getRandomThumb()).into(artwork);
        }
    }

    // Looks up a view of the page once and caches it by id; null before the view exists.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A lookup that stored null is treated as missing and tried again once the view exists.
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
