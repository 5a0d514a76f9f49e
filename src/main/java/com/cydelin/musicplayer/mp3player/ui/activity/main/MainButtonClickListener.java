/*
 * Routes clicks on the main screen's header buttons to another screen or to the side menu. One
 * class serves all three buttons, and the action code given at construction picks the branch. host
 * is cast to ActivityMain only when a click arrives, so a wrong host fails on the first tap, not
 * when the listener is built.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.main;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.ViewIds;
import com.cydelin.musicplayer.mp3player.ui.activity.search.ActivitySearch;
import com.cydelin.musicplayer.mp3player.ui.activity.setting.ActivitySetting;

/**
 * Header buttons of the main screen: action 0 (btnSetting) opens the settings, 1 (btnMoreMain)
 * opens the side menu holding rvMenu, 2 (btnSearch) opens the search. host must be an ActivityMain.
 */
public final class MainButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public MainButtonClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = (ActivityMain) this.host;
        switch (this.action) {
            case 0:
                activity.startActivity(new Intent(activity, ActivitySetting.class));
                return;
            case 1:
                ((DrawerLayout) activity.findViewCached(ViewIds.drawer_layout)).openDrawer(Gravity.START);
                return;
            case 2:
                activity.startActivity(new Intent(activity, ActivitySearch.class));
                return;
            default:
                // An action other than 0, 1 or 2 ends in a NullPointerException, because throwing
                // null raises one.
                throw null;
        }
    }
}
