/*
 * Hosts the theme picker screen. After inflating and binding its views, it paints the coordinator
 * with the current theme background and puts one nature-theme page into the view pager. When a
 * ThemeChangedEvent is delivered on the main thread, the background is read again, so a pick made
 * in the page shows here at once.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapter.TabPagerAdapter;
import app.ui.base.BaseActivity;
import app.event.ThemeChangedEvent;
import app.ads.ThemeUtilsKt;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.theme.fragment.NatureFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityThemes extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.viewPagerThemes)
    public ViewPager viewPagerThemes;

    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinator;

    @BindView(R.id.ad_view_container)
    public FrameLayout ad_view_container;

    public TabPagerAdapter pagerAdapter;
    public NatureFragment natureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_themes);
        // Lets the layout extend under the status bar, so the themed background can fill the whole
        // window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Must come after setContentView and before any use of the bound fields, which stay null
        // until the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        loadBannerAd(ad_view_container);
        coordinator.setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
        natureFragment = new NatureFragment();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter holds only this one page, titled from the nature_theme string.
        pagerAdapter.addFragment(natureFragment, getString(R.string.nature_theme));
        viewPagerThemes.setAdapter(pagerAdapter);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * The event's contents are ignored and the background is read again from the current theme, so
     * any event of this type refreshes it. With sticky delivery, an earlier sticky event of this
     * type also reaches this method when the activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChangeTheme(ThemeChangedEvent themeChangedEvent) {
        coordinator.setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
    }


}
