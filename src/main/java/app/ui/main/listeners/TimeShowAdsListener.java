package app.ui.main.listeners;

import android.content.SharedPreferences;

import app.ads.AppPrefs;
import e.h.b.d.k.i;
import e.h.d.x.k;
import e.h.d.x.s.m;

import kotlin.jvm.internal.Intrinsics;

/**
 * Remote config fetch listener that stores the ads time once the fetch succeeds
 */
public final class TimeShowAdsListener implements e.h.b.d.k.d<Boolean> {
    public final k remoteConfig;

    public TimeShowAdsListener(k kVar) {
        this.remoteConfig = kVar;
    }

    @Override // e.h.b.d.k.d
    public final void a(i<Boolean> task) {
        Intrinsics.checkNotNullExpressionValue(task, "task");
        // Nothing is stored unless task.j() is true; otherwise the earlier PREF_TIME_SHOW_ADS
        // value stays as it was.
        if (task.j()) {
            AppPrefs prefs = AppPrefs.INSTANCE;
            m handler = this.remoteConfig.h;
            // Active config value first, then the default one, else 0
            Long activeValue = m.d(handler.c, "time_show_ads");
            long longValue;
            if (activeValue != null) {
                handler.a("time_show_ads", m.b(handler.c));
                longValue = activeValue;
            } else {
                Long defaultValue = m.d(handler.d, "time_show_ads");
                if (defaultValue != null) {
                    longValue = defaultValue;
                } else {
                    m.f("time_show_ads", "Long");
                    // With neither value present, 0 is stored and replaces any earlier value.
                    longValue = 0L;
                }
            }
            SharedPreferences.Editor editor = AppPrefs.getSharedPref().edit();
            Intrinsics.checkNotNullExpressionValue(editor, "sharedPref.edit()");
            editor.putLong("PREF_TIME_SHOW_ADS", longValue);
            // apply() writes to disk asynchronously, so this callback does not wait on I/O.
            editor.apply();
        }
    }
}
