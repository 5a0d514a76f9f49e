package app.player.fragment;

import com.cydelin.nativead.TemplateView;

import app.ui.ViewIds;

/**
 * Binds a loaded native ad into the fragment's cached ad template view.
 */
public final class NativeAdBinder
implements e.h.b.d.a.b0.b.c {
    public final PlayerFragment host;

    public NativeAdBinder(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public final void a(e.h.b.d.a.b0.b ad) {
        // The ad view may be missing from the cache, so the ad is bound only when it is found.
        if ((TemplateView)this.host.findCachedView(ViewIds.nativeAdsView) != null) {
            ((TemplateView)this.host.findCachedView(ViewIds.nativeAdsView)).setNativeAd(ad);
        }
    }
}
