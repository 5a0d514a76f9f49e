/*
 * Hands each loaded native ad to the fragment's ad template view; if the view lookup returns null,
 * the ad is not bound anywhere.
 */
package app.player.fragment;

import com.cydelin.nativead.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.ViewIds;

public final class NativeAdBinder
implements NativeAd.OnNativeAdLoadedListener {
    public final PlayerFragment host;

    public NativeAdBinder(PlayerFragment host) {
        this.host = host;
    }

    /**
     * Binds the ad only; the view's visibility is not changed here.
     */
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        if ((TemplateView)this.host.findCachedView(ViewIds.nativeAdsView) != null) {
            ((TemplateView)this.host.findCachedView(ViewIds.nativeAdsView)).setNativeAd(ad);
        }
    }
}
