package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCallback extends FullScreenContentCallback {
    public final AdManager.AdLoadListener loadListener;

    public AdCallback(AdManager.AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cập nhật thời gian hiển thị quảng cáo cuối cùng
        AppPrefs.INSTANCE.putLong("pref_last_time_show_ads", System.currentTimeMillis());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Báo cho closeListener rồi xóa listener và quảng cáo
        if (loadListener.adManager.closeListener != null) {
            loadListener.adManager.closeListener.onClose();
            // Cleared right after firing, so a later callback cannot call onClose a second time.
            loadListener.adManager.closeListener = null;
            loadListener.adManager.interstitialAd = null;
        }

        // Runs whether or not a listener was waiting, so a new ad can still be requested after a
        // close with no pending caller.
        long lastTimeShowAds = AppPrefs.INSTANCE.getLong("pref_last_time_show_ads");
        // Chỉ tải quảng cáo mới khi đã qua đủ khoảng thời gian tối thiểu
        if (System.currentTimeMillis() - lastTimeShowAds >= AppPrefs.getSharedPref().getLong("PREF_TIME_SHOW_ADS", 10000L)) {
            loadListener.adManager.loadAd(loadListener.context);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same cleanup as onAdDismissedFullScreenContent(), but no reload is attempted here.
        if (loadListener.adManager.closeListener != null) {
            loadListener.adManager.closeListener.onClose();
            loadListener.adManager.closeListener = null;
            loadListener.adManager.interstitialAd = null;
        }
    }
}
