package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.gms.ads.AdRequest;

import e.h.b.d.a.m;
import e.h.b.d.a.y.b.f1;
import e.h.b.d.h.a.cp;
import e.h.b.d.h.a.g10;
import e.h.b.d.h.a.vp;

/**
 * Process-wide holder for at most one loaded interstitial and one pending close listener;
 * getInstance creates it on first use.
 */
public class AdManager {
    public static AdManager instance;
    public e.h.b.d.a.z.a_2 interstitialAd;

    public OnCloseListener closeListener; // Listener để theo dõi khi quảng cáo đóng

    public void loadAd(Context context) {
        AdRequest.a_2 builder = new AdRequest.a_2();
        AdRequest request = new AdRequest(builder);
        e.h.b.d.a.z.a_2.a(context, context.getString(R.string.ads_full), request, new AdLoadListener(this, context));
    }

    public void showAd(Activity activity, OnCloseListener onCloseListener) {
        long lastTimeShowAds = AppPrefs.INSTANCE.getLong("pref_last_time_show_ads");

        // Gán closeListener mới
        closeListener = onCloseListener;

        // With an ad ready, the listener waits for the ad callback; otherwise it is called at
        // once, so the caller always continues.
        if (interstitialAd != null) {
            interstitialAd.b(activity);
        } else {
            // Chỉ tải quảng cáo mới khi đã qua đủ khoảng thời gian tối thiểu
            if (System.currentTimeMillis() - lastTimeShowAds >= AppPrefs.getSharedPref().getLong("PREF_TIME_SHOW_ADS", 10000L)) {
                loadAd(activity);
            }

            // Runs after loadAd returns, so the caller never waits on the new load.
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

    public static class AdLoadListener extends e.h.b.d.a.z.b {
        public final AdManager adManager;
        public final Context context;

        public AdLoadListener(AdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }

        @Override
        public void b(Object loaded) {
            e.h.b.d.a.z.a_2 ad = (e.h.b.d.a.z.a_2) loaded;
            // Stored before the callback is attached, so the ad is kept even if attaching it below
            // fails.
            adManager.interstitialAd = ad;
            AdCallback callback = new AdCallback(this);
            // Gắn AdCallback cho quảng cáo vừa tải
            g10 internalAd = (g10) ad;
            try {
                vp delegate = internalAd.c;
                if (delegate != null) {
                    delegate.o2(new cp(callback));
                }
            } catch (RemoteException e) {
                f1.l("#007 Could not call remote method.", e);
            }
        }

        /**
         * A failed load leaves interstitialAd as it was, and no retry is scheduled.
         */
        @Override
        public void a(m loadAdError) {
        }
    }
}
