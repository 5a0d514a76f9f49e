package app.ui.main.listeners;

import android.content.SharedPreferences;

import app.ads.AppPrefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Remote config fetch listener that stores the ads time once the fetch succeeds
 */
public final class TimeShowAdsListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public TimeShowAdsListener(FirebaseRemoteConfig kVar) {
        this.remoteConfig = kVar;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullExpressionValue(task, "task");
        // Nothing is stored unless task.isSuccessful() is true; otherwise the earlier
        // PREF_TIME_SHOW_ADS value stays as it was.
        if (task.isSuccessful()) {
            AppPrefs prefs = AppPrefs.INSTANCE;
            // Active config value first, then the default one, else 0. With neither value present,
            // 0 is stored and replaces any earlier value.
            long longValue = this.remoteConfig.getLong("time_show_ads");
            SharedPreferences.Editor editor = AppPrefs.getSharedPref().edit();
            Intrinsics.checkNotNullExpressionValue(editor, "sharedPref.edit()");
            editor.putLong("PREF_TIME_SHOW_ADS", longValue);
            // apply() writes to disk asynchronously, so this callback does not wait on I/O.
            editor.apply();
        }
    }
}
