/*
 * Looks up the four views the themes screen needs and assigns them straight to its public fields.
 * ButterKnife.bind on the activity builds this class and passes the window's decor view as the
 * source.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.theme;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

public class ActivityThemes_ViewBinding implements Unbinder {
    public ActivityThemes target;

    /**
     * Each lookup is required. If an id is missing from the layout, or its view has another type,
     * the call throws with the field name in its message instead of leaving the field null.
     */
    public ActivityThemes_ViewBinding(ActivityThemes target, View source) {
        this.target = target;

        target.viewPagerThemes = Utils.findRequiredViewAsType(source, R.id.viewPagerThemes, "field 'viewPagerThemes'", ViewPager.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }

}
