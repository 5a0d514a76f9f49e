/*
 * Defers a bottom navigation selection until an ad shown through AdManager closes, then passes the
 * chosen item id to ActivityMain.selectNavItem. onNavigationItemSelected returns true without
 * waiting for the close, so the bar marks the item as selected right away.
 */
package app.ui.main.listeners;

import android.view.MenuItem;

import app.ads.AdManager;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class NavItemSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final ActivityMain activity;

    public NavItemSelectListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "it");
        // The menu item is captured by the anonymous listener and is read only when onClose runs.
        AdManager.getInstance().showAd(activity, new AdManager.OnCloseListener() {
            public final void onClose() {
                ActivityMain activityMain = NavItemSelectListener.this.activity;
                Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
                ActivityMain.selectNavItem(activityMain, menuItem.getItemId());
            }
        });
        return true;
    }
}
