/*
 * Loads and shows one interstitial ad at a time through a shared instance. loadAd starts a
 * request. AdLoadListener then stores the loaded ad in interstitialAd and attaches an AdCallback,
 * which clears the ad and the close listener once the ad is dismissed or fails to show. showAd
 * stores the caller's listener and shows the stored ad if there is one. Otherwise it calls the
 * listener straight away, and starts a new load only when the PREF_TIME_SHOW_ADS interval (10000
 * ms by default) has passed since the last shown ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    /**
     * Created on the first call to getInstance and then reused, so every caller shares the loaded
     * ad and the close listener.
     */
    public static AdManager instance;
    public InterstitialAd interstitialAd;

    public OnCloseListener closeListener; // Listener để theo dõi khi quảng cáo đóng

    public void loadAd(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);
        InterstitialAd.load(context, context.getString(R.string.ads_full), request, new AdLoadListener(this, context));
    }

    public void showAd(Activity activity, OnCloseListener onCloseListener) {
        long lastTimeShowAds = AppPrefs.INSTANCE.getLong("pref_last_time_show_ads");

        // Gán closeListener mới
        closeListener = onCloseListener;

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            // Chỉ tải quảng cáo mới khi đã qua đủ khoảng thời gian tối thiểu
            if (System.currentTimeMillis() - lastTimeShowAds >= AppPrefs.getSharedPref().getLong("PREF_TIME_SHOW_ADS", 10000L)) {
                loadAd(activity);
            }

            // With no ad ready, the caller is released at once. For example, 4000 ms after the
            // last ad, with the default 10000 ms interval, no load is started but onClose still
            // runs.
            OnCloseListener onCloseListener1 = closeListener;
            if (onCloseListener1 != null) {
                onCloseListener1.onClose();
                closeListener = null;
                interstitialAd = null;
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static class AdLoadListener extends InterstitialAdLoadCallback {
        public final AdManager adManager;
        public final Context context;

        public AdLoadListener(AdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }

        @Override
        public void onAdLoaded(InterstitialAd loaded) {
            InterstitialAd ad = (InterstitialAd) loaded;
            // Stored before the callback is attached.
            adManager.interstitialAd = ad;
            AdCallback callback = new AdCallback(this);
            // Gắn AdCallback cho quảng cáo vừa tải
            ad.setFullScreenContentCallback(callback);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
