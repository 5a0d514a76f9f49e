/*
 * Handles the outcome of the storage permission request made by PermissionFragment. On a grant,
 * and only when the fragment's activity is set, it moves that activity's pager to page 1 and gives
 * the activity a new TabPagerAdapter. If write access is then actually held, it also sends a stop
 * action to MusicPlayerService, opens ActivityMain with the ADS extra set to false, and finishes
 * the permission screen. A denial only has its list checked for null.
 */
package app.ui.permission;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.ViewIds;
import app.ui.adapter.TabPagerAdapter;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;
import com.cydelin.musicplayer.mp3player.widget.SwipeViewPager;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultListener implements PermissionListener {
    public final PermissionFragment fragment;

    public PermissionResultListener(PermissionFragment permissionFragment) {
        this.fragment = permissionFragment;
    }

    @Override
    public void onPermissionGranted() {
        ActivityPermission activityPermission = fragment.activity;
        // A null activity means onCreateView never ran for the fragment, and the grant is then
        // ignored.
        if (activityPermission != null) {
            ViewPager viewPager = (SwipeViewPager) activityPermission.findViewCached(ViewIds.view_pager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "view_pager");
            viewPager.setCurrentItem(1);
            FragmentManager b0 = activityPermission.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(b0, "supportFragmentManager");
            activityPermission.pagerAdapter = new TabPagerAdapter(b0);
            // The permission is checked again, so the main screen opens only when the system
            // reports that it is not denied.
            if (ContextCompat.checkSelfPermission(activityPermission, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
                Intent addFlags = new Intent(activityPermission, MusicPlayerService.class);
                addFlags.setAction("com.cydelin.musicplayer.mp3player.action_stop");
                activityPermission.startService(addFlags);
                activityPermission.startActivity(new Intent(activityPermission, ActivityMain.class).putExtra("ADS", false));
                activityPermission.finish();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "deniedPermissions");
    }
}
