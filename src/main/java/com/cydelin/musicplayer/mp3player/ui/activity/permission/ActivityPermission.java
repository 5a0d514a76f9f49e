/*
 * Shows the storage-permission screen. When WRITE_EXTERNAL_STORAGE is already granted, it hands
 * off to the main screen; otherwise it fills a non-swipeable view pager with a single
 * PermissionFragment. View lookups go through a per-activity cache that maps ids to views.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.widget.SwipeViewPager;

import app.ui.ViewIds;
import app.ui.adapter.TabPagerAdapter;
import app.ui.base.BaseActivity;
import app.ui.permission.PermissionFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPermission extends BaseActivity {
    public TabPagerAdapter pagerAdapter;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_permission);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        int permissionState = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Any state other than denied counts as granted. finish() only schedules closing, so the
        // pager setup below still runs on this path, with an empty adapter.
        if (permissionState != PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(this, ActivityMain.class).putExtra("ADS", false));
            finish();
        }
        // Only when permission is denied does the adapter get a page, which leaves it with exactly
        // one fragment with an empty title.
        if (permissionState == PackageManager.PERMISSION_DENIED) {
            if (this.pagerAdapter != null) {
                this.pagerAdapter.addFragment(new PermissionFragment(), "");
            }
        }
        // Repeated lookups of view_pager below are answered from the cache after this first
        // findViewById.
        ViewPager viewPager = (SwipeViewPager) findViewCached( ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "view_pager");
        viewPager.setAdapter(this.pagerAdapter);
        ViewPager viewPager2 = (SwipeViewPager) findViewCached(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "view_pager");
        Intrinsics.checkNotNull(this.pagerAdapter);
        // The limit is the page count minus one, so every page apart from the current one is kept
        // alive.
        viewPager2.setOffscreenPageLimit(this.pagerAdapter.getCount() - 1);
        ((SwipeViewPager) findViewCached(ViewIds.view_pager)).setSwipeEnable(false);
    }


    // Looks views up once and keeps them by id.
    public View findViewCached(int id) {
        // The cache is created on the first lookup and lives as long as the activity.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss falls back to findViewById and stores the result under the boxed id. This
        // includes an id whose earlier lookup gave null, because a stored null reads back as a
        // miss.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
