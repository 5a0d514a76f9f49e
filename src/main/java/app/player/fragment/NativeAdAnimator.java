/*
 * Swaps the player fragment's avatar image and its native ad view when the ad listener reports a
 * load or a close. Both views are fetched through the host's cached view lookup on every callback.
 * On load, the avatar fades out and, once that fade ends, the ad is shown and slid in. On close,
 * the ad is hidden and the avatar zooms back in.
 */
package app.player.fragment;

import android.animation.Animator;
import android.view.View;

import com.cydelin.nativead.TemplateView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.github.siyamed.shapeimageview.RoundedImageView;

import app.ui.ViewIds;

public final class NativeAdAnimator
extends AdListener {
    /**
     * Fragment whose cached views are read on each callback; this listener keeps no view
     * references of its own.
     */
    public final PlayerFragment host;

    public NativeAdAnimator(PlayerFragment host) {
        this.host = host;
    }

    /**
     * Hides the ad container with GONE so it no longer takes layout space, then plays a single 300
     * ms zoom-in from the right on the avatar.
     */
    @Override
    public void onAdClosed() {
        ((TemplateView)this.host.findCachedView(ViewIds.nativeAdsView)).setVisibility(View.GONE);
        YoYo.with(Techniques.ZoomInRight).duration(300L).repeat(0).playOn((RoundedImageView)this.host.findCachedView(ViewIds.imgAvt));
    }

    @Override
    public void onAdLoaded() {
        // If the avatar lookup returns null, the whole sequence is skipped and the ad view's
        // visibility is not touched.
        if ((RoundedImageView)this.host.findCachedView(ViewIds.imgAvt) != null) {
            // fade the avatar out, then slide the native ad in
            YoYo.with(Techniques.FadeOut).duration(300L).repeat(0).onEnd(new YoYo.AnimatorCallback(){

                // Runs when the 300 ms fade ends; the avatar lookup is repeated after that delay,
                // and a null result stops the ad from being shown.
                @Override
                public final void call(Animator animator) {
                    if ((RoundedImageView)NativeAdAnimator.this.host.findCachedView(ViewIds.imgAvt) != null) {
                        ((TemplateView)NativeAdAnimator.this.host.findCachedView(ViewIds.nativeAdsView)).setVisibility(View.VISIBLE);
                        // Visibility is set to VISIBLE before the 1000 ms slide starts, so the
                        // animation plays on a view that is already on screen.
                        YoYo.with(Techniques.SlideInRight).duration(1000L).repeat(0).playOn((TemplateView) NativeAdAnimator.this.host.findCachedView(ViewIds.nativeAdsView));
                    }
                }
            }).playOn((RoundedImageView)this.host.findCachedView(ViewIds.imgAvt));
        }
    }
}
