/*
 * Sets up the music-scan settings screen. onCreate makes the status bar transparent over a
 * full-screen layout, loads a banner ad into its container and themes the background. It then
 * pre-checks a radio button that matches the stored SKIP_DURATION preference. The start button's
 * StartScanClickListener and the toolbar's ScanMusicClickListener both receive this activity.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.scanmusic;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydelin.musicplayer.mp3player.R;

import app.ui.ViewIds;
import app.ui.base.BaseActivity;
import app.ui.scanmusic.ScanMusicClickListener;
import app.music.player.core.ui.activity.scan.StartScanClickListener;
import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;

import java.util.HashMap;

public final class ActivityScanMusic extends BaseActivity {
    /**
     * Map from boxed view id to view, created lazily by the lookup below.
     */
    public HashMap _$_findViewCache;
    public boolean scanning;

    /**
     * Returns the cached view for an id and falls back to findViewById on a miss; a null result is
     * searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated before the window flags change and before any view lookup.
        setContentView(R.layout.act_scan_music);
        Window window = getWindow();
        // Drop the translucent status bar and draw a transparent one instead
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        // A color of 0 has zero alpha in ARGB, so the status bar background is fully transparent.
        window.setStatusBarColor(0);
        Window mWindow = getWindow();
        View decorView = mWindow.getDecorView();
        // Stable full-screen layout drawn behind the status bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.ad_view_container);
        // The ad is placed in ad_view_container through the base class's loadBannerAd.
        loadBannerAd(frameLayout);
        ((CoordinatorLayout) _$_findCachedViewById(ViewIds.coordinator)).setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
        ((Toolbar) _$_findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new ScanMusicClickListener(this));
        // Defaults to 0 when the key is unset, so a first launch checks rd0s.
        int intWithDefault = AppPrefs.INSTANCE.getIntWithDefault("SKIP_DURATION", 0);
        // Only 0, 30, 60 and 90 map to a button. Any other stored value, such as 45, checks
        // nothing and leaves the group as the layout defines it.
        if (intWithDefault != 0) {
            if (intWithDefault != 30) {
                if (intWithDefault != 60) {
                    if (intWithDefault == 90) {
                        ((RadioGroup) _$_findCachedViewById(ViewIds.groupCheckbox)).check(R.id.rd90s);
                    }
                } else {
                    ((RadioGroup) _$_findCachedViewById(ViewIds.groupCheckbox)).check(R.id.rd60s);
                }
            } else {
                ((RadioGroup) _$_findCachedViewById(ViewIds.groupCheckbox)).check(R.id.rd30s);
            }
        } else {
            ((RadioGroup) _$_findCachedViewById(ViewIds.groupCheckbox)).check(R.id.rd0s);
        }
        ((Button) _$_findCachedViewById(ViewIds.btnStartScan)).setOnClickListener(new StartScanClickListener(this));
    }
}
