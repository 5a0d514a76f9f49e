/*
 * Builds a two-tab ringtone screen. onCreate first sets a stable full-screen layout, inflates the
 * content view and applies the current theme to the coordinator background. It then fills a
 * TabPagerAdapter with a cut-new-ringtone page and a previous-ringtones page, in that order, and
 * attaches the adapter to the ViewPager. Finally it links the TabLayout to the pager and hands
 * toolbar navigation to RingtoneMakerClickListener. Every view lookup goes through a lazily
 * created map from view id to view.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.ringtone_maker;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cydelin.musicplayer.mp3player.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.ViewIds;
import app.ui.adapter.TabPagerAdapter;
import app.ui.base.BaseActivity;
import app.ui.ringtonemaker.RingtoneMakerClickListener;
import app.music.player.core.ui.activity.ringtone.fragment.CutNewRingtoneFragment;
import app.ui.ringtonemaker.fragment.NewRingtoneFragment;
import app.ads.ThemeUtilsKt;

import java.util.HashMap;

public final class ActivityRingtoneMaker extends BaseActivity {
    /**
     * Map from boxed view id to view, created on the first lookup rather than at construction.
     */
    public HashMap _$_findViewCache;
    public TabPagerAdapter pagerAdapter;

    /**
     * Calls findViewById only when the id has no cached entry. A lookup that returns null is
     * stored, but the next call reads it as a miss and searches again, so calling this before
     * setContentView does not pin a null.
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
        Window mWindow = getWindow();
        View decorView = mWindow.getDecorView();
        // Stable full-screen layout drawn behind the status bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Must come before any cached lookup below, since those ids only exist once this layout is
        // inflated.
        setContentView(R.layout.act_ringtone_maker);
        ((CoordinatorLayout) _$_findCachedViewById(ViewIds.coordinator)).setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter tabPagerAdapter2 = new TabPagerAdapter(fragmentManager);
        // Kept in a field so the same adapter instance can be handed to the pager further down.
        this.pagerAdapter = tabPagerAdapter2;
        CutNewRingtoneFragment cutNewRingtoneFragment = new CutNewRingtoneFragment();
        String string = getString(R.string.cut_new_ringtone);
        // Insertion order sets tab order, so the cut tab is the first page.
        tabPagerAdapter2.addFragment(cutNewRingtoneFragment, string);
        // pagerAdapter was assigned just above, so this branch always runs and the
        // previous-ringtones tab becomes the second page.
        if (this.pagerAdapter != null) {
            NewRingtoneFragment previousRingtonesFragment = new NewRingtoneFragment();
            String string2 = getString(R.string.previous_ringtones);
            this.pagerAdapter.addFragment(previousRingtonesFragment, string2);
        }
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.viewPagerRingtoneCutter);
        // The adapter is set before setupWithViewPager so the tab layout can build its tabs from
        // the pages already present.
        viewPager.setAdapter(this.pagerAdapter);
        ((TabLayout) _$_findCachedViewById(ViewIds.tabLayout)).setupWithViewPager((ViewPager) _$_findCachedViewById(ViewIds.viewPagerRingtoneCutter));
        ((Toolbar) _$_findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new RingtoneMakerClickListener(this));
    }
}
