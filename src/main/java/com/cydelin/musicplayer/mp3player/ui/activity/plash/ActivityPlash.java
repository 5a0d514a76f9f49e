/*
 * Runs the startup entry screen. It records analytics, configures and preloads ads, and stamps the
 * first-launch time, then chooses the next screen and closes. With storage permission granted, it
 * follows any launcher shortcut extras to the main screen or the song list. Without it, it opens
 * the permission screen. The route is decided once per creation, and the activity always finishes
 * after starting its target.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.plash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.ui.activity.permission.ActivityPermission;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.BaseActivity;
import app.ads.AdManager;
import app.ads.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPlash extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        Intent intent;
        super.onCreate(bundle);
        FirebaseAnalytics.getInstance(this);
        AdManager instance = AdManager.getInstance();
        // A null AdManager instance aborts startup here: throw null raises a NullPointerException
        // before any ad setup runs.
        if (instance == null) {
            throw null;
        }
        ArrayList arrayList = new ArrayList();
        // Ad test devices
        String[] testDeviceIds = {"FBD83C445317200E1FB5CC4D0C90CDF9", "AC63CB57B7417B8C73BCDF62F3152B66", "5A335B52184D861B33071BCFD15E1CF4", "55C9F5C50A5DAF87C56B0DE0306641F3", "1803544D01800D2A356F8C3992CBDD33", "35CACC604A5F1BF52029A863951E7A32"};
        Intrinsics.checkNotNullParameter(testDeviceIds, "elements");
        // The list is cleared and then refilled from the array, so it holds exactly these ids when
        // passed into the request configuration.
        arrayList.clear();
        arrayList.addAll(Arrays.asList(testDeviceIds));
        // The configuration is set before loadAd, so the preload request already uses it.
        MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, arrayList));
        instance.loadAd(this);
        long currentTimeMillis = System.currentTimeMillis();
        // A missing key reads as 0, so the timestamp is written only on the first launch, or if a
        // non-positive value was stored. Later launches keep the original time.
        if (AppPrefs.getSharedPref().getLong("PREF_FIRST_TIME_OPEN", 0) <= 0) {
            SharedPreferences.Editor edit = AppPrefs.getSharedPref().edit();
            Intrinsics.checkNotNullExpressionValue(edit, "sharedPref.edit()");
            edit.putLong("PREF_FIRST_TIME_OPEN", currentTimeMillis);
            edit.apply();
        }
        // Any permission result other than denied is treated as granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
            String folderPath = getIntent().getStringExtra("SHORTCUT_FOLDER_PATH");
            String artistId = getIntent().getStringExtra("SHORTCUT_ARTIST_ID");
            String artistName = getIntent().getStringExtra("SHORTCUT_ARTIST_NAME");
            String albumId = getIntent().getStringExtra("SHORTCUT_ALBUM_ID");
            String albumName = getIntent().getStringExtra("SHORTCUT_ALBUM_NAME");
            // Shortcut extras are checked in the order folder, artist, album, and the first
            // non-empty one wins. For example, extras carrying both a folder path and an album id
            // open the main screen with only the folder path. TextUtils.isEmpty treats null and
            // empty alike, so a plain launch falls through to the main screen.
            if (!TextUtils.isEmpty(folderPath)) {
                intent = new Intent(this, ActivityMain.class).putExtra("SHORTCUT_FOLDER_PATH", folderPath);
                Intrinsics.checkNotNullExpressionValue(intent, "Intent(\n                \u2026_FOLDER_PATH, folderPath)");
            } else if (!TextUtils.isEmpty(artistId)) {
                // The artist name is forwarded as given and may be null; only the id decides this
                // branch.
                intent = new Intent(this, ActivityListSong.class).putExtra("SHORTCUT_ARTIST_ID", artistId).putExtra("SHORTCUT_ARTIST_NAME", artistName);
                Intrinsics.checkNotNullExpressionValue(intent, "if (!TextUtils.isEmpty(a\u2026class.java)\n            }");
            } else if (!TextUtils.isEmpty(albumId)) {
                // The album branch is reached only when both the folder path and the artist id are
                // empty; the album name is passed along unchecked.
                intent = new Intent(this, ActivityListSong.class).putExtra("SHORTCUT_ALBUM_ID", albumId).putExtra("SHORTCUT_ALBUM_NAME", albumName);
                Intrinsics.checkNotNullExpressionValue(intent, "if (!TextUtils.isEmpty(a\u2026class.java)\n            }");
            } else {
                intent = new Intent(this, ActivityMain.class);
                Intrinsics.checkNotNullExpressionValue(intent, "if (!TextUtils.isEmpty(a\u2026class.java)\n            }");
            }
        } else {
            // ActivityPermission checks the permission again itself and forwards to the main
            // screen if it has since been granted.
            intent = new Intent(this, ActivityPermission.class);
        }
        // Finishing right after the start takes the splash off the back stack, so pressing Back
        // from the target does not return here.
        startActivity(intent);
        finish();
    }
}
