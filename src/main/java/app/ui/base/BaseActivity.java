/*
 * Common base for the app's screens, grouping helpers that subclasses call and flows that span
 * lifecycle callbacks. Playback commands reach MusicPlayerService as started intents whose action
 * names the command; any extra is stored under that same key. Two flows keep a song in a field and
 * finish in a callback. setAsRingtone leaves it in pendingSong for onResume once write-settings
 * access is granted. deleteSong leaves it in currentSong for onActivityResult, which posts
 * SongDeletedEvent on the EventBus that onCreate registers and onDestroy releases. The class also
 * gates and shows the rating dialog and loads a banner ad.
 */
package app.ui.base;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.plash.ActivityPlash;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.ActivityEditorAudio;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.event.SongDeletedEvent;
import app.ads.AppPrefs;
import app.ads.MediaUtilsKt;

import app.dialog.action.SongActionDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class BaseActivity extends AppCompatActivity implements SongActionDialog.Callback {
    public Dialog ratingDialog;
    /**
     * Song waiting for the ringtone editor while the user is away granting write-settings access;
     * onResume consumes and clears it.
     */
    public Song pendingSong;
    /**
     * Song being deleted; onActivityResult reads it after the system delete prompt on Android R
     * and later.
     */
    public Song currentSong;
    /**
     * Matched in onActivityResult to recognise the answer to the delete prompt started in
     * deleteSong.
     */
    public final int deleteRequestCode = 111;
    /**
     * Last toast shown; it is cancelled before a new one, so messages replace each other instead
     * of queuing.
     */
    public Toast toast;

    /**
     * Copies src to dst in 1 KB chunks, overwriting dst. Both streams close through
     * try-with-resources, and an IOException is rethrown unchecked through sneakyThrow, so callers
     * need no throws clause.
     */
    public void copyFile(File src, File dst) {
        try (FileInputStream inputStream = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Starts MusicPlayerService rather than binding to it, with the command carried only in the
     * intent action.
     */
    public final void sendServiceAction(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * Unbinds only when the caller's flag says the connection is bound. Any exception from
     * unbindService, such as for a connection that was never registered, is swallowed.
     */
    public void unbindSafely(ServiceConnection connection, boolean isBound) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        if (isBound) {
            try {
                unbindService(connection);
            } catch (Exception e) {
            }

        }
    }

    /**
     * The extra uses the action string as its key, so sendBooleanAction(a, true) sends action a
     * with extra a=true; sendIntAction follows the same scheme.
     */
    public final void sendBooleanAction(String action, boolean extra) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra(action, extra);
        startService(intent);
    }

    public final void sendIntAction(String action, int extra) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra(action, extra);
        startService(intent);
    }

    /**
     * The action string doubles as the key for value, while position goes under a second key.
     */
    public final void sendEqualizerChange(int value, int position) {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.cydelin.musicplayer.mp3player.equalizer_slider_change");
        intent.putExtra("com.cydelin.musicplayer.mp3player.equalizer_slider_change", value);
        intent.putExtra("com.cydelin.musicplayer.mp3player.equalizer_slider_values", position);
        startService(intent);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; release the binding with unbindSafely and
     * the caller's own bound flag.
     */
    public void bindPlayerService(ServiceConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * When the write-storage grant is denied, ActivityPlash is started and this activity finishes.
     * When the grant is held, nothing happens.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(this, ActivityPlash.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Applies the saved font size (0.7, 1.0 or 1.3) as the font scale of this activity's
     * resources; views inflated from then on use it.
     */
    public final void validateFontSize() {
        // Works on a copy of the current configuration, so only fontScale changes.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.fontScale = AppPrefs.INSTANCE.getFontSize();
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }


    /**
     * Opens this package's store page through the market: scheme, with flags that keep it out of
     * this activity's history as its own document. If no app handles market:, the web page for the
     * same id is opened instead.
     */
    public final void openAppStore() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                            getPackageName())));
        }
    }

    /**
     * A null song sends null path, title and artist extras. The given context starts the editor,
     * so it may be a context other than this activity.
     */
    public final void openEditor(Context context, final Song song) {
        Intent intent = new Intent(context, ActivityEditorAudio.class)
                .putExtra("path", song != null ? song.path : null)
                .putExtra("title", song != null ? song.title : null)
                .putExtra("artist", song != null ? song.artist : null);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, Activity…UMN_artist, song?.artist)");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so @Subscribe methods get events only during the
        // activity's lifetime. EventBus rejects registering a class without a @Subscribe method,
        // and message supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscriber on the main thread, so a sticky SongDeletedEvent posted earlier is
     * delivered at registration. The body only checks the argument.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void message(final SongDeletedEvent bus) {
        Intrinsics.checkNotNullParameter(bus, "bus");
    }

    /**
     * Shows the dialog only if the user has not chosen to rate, and if more than 1,800,000 ms (30
     * minutes) have passed since both the last later stamp and the first open. Example: first open
     * at t and later pressed at t+40 min; a call at t+60 min is refused because only 20 minutes
     * have passed since later, while a call at t+71 min shows the dialog.
     */
    public final void showRatingDialog() {
        boolean isShow = false;
        long time30minBefore = AppPrefs.INSTANCE.getLong("com.cydelin.musicplayer.mp3player.time_30min");
        if (!AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate")) {
            if (System.currentTimeMillis() - time30minBefore > 1800000L) {
                // A missing first-open time defaults to 0, so it counts as long past.
                long firstTimeOpen = AppPrefs.getSharedPref().getLong("PREF_FIRST_TIME_OPEN", 0L);
                if (System.currentTimeMillis() - firstTimeOpen > 1800000L) {
                    isShow = true;
                }
            }
        }
        if (isShow) {
            // A new dialog replaces the field on each call; onStop and DialogClickListener dismiss
            // whatever the field holds.
            this.ratingDialog = new Dialog(this);
            Dialog dialog = this.ratingDialog;
            if (dialog != null) {
                // Window features must be requested before setContentView, hence this order.
                dialog.requestWindowFeature(1);
            }

            dialog = this.ratingDialog;
            if (dialog != null) {
                dialog.setContentView(R.layout.layout_dialog_rating);
            }

            dialog = this.ratingDialog;
            if (dialog != null) {
                // Back presses and outside touches are ignored, so only the buttons or onStop
                // close it.
                dialog.setCancelable(false);
            }

            dialog = this.ratingDialog;
            Window window;
            if (dialog != null) {
                window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }

            dialog = this.ratingDialog;
            if (dialog != null) {
                window = dialog.getWindow();
                if (window != null) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    window.setLayout(-1, -2);
                }
            }

            dialog = this.ratingDialog;
            TextView btnRating = dialog != null ? (TextView)dialog.findViewById(R.id.btn_rating) : null;
            dialog = this.ratingDialog;
            TextView btnCancel = dialog != null ? (TextView)dialog.findViewById(R.id.btn_cancel) : null;
            if (btnRating != null) {
                // Index 0 marks the rate button and 1 the cancel button; DialogClickListener
                // switches on this index.
                btnRating.setOnClickListener(new DialogClickListener(0, this));
            }

            if (btnCancel != null) {
                btnCancel.setOnClickListener(new DialogClickListener(1, this));
            }

            dialog = this.ratingDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer to the MediaStore delete prompt from deleteSong. A cancelled prompt posts
        // nothing and leaves currentSong set.
        if (requestCode == deleteRequestCode && resultCode == RESULT_OK) {
            showToast(getString(R.string.delete_success));
            if (currentSong != null) {
                MediaUtilsKt.deleteFavoritesForSong(this, currentSong);
                EventBus.getDefault().post(new SongDeletedEvent(currentSong));
            }
            currentSong = null;
        }
    }

    /**
     * Finishes the ringtone flow after the user comes back from the write-settings screen. On M
     * and later the editor opens only if access was granted, while earlier versions open it
     * directly. pendingSong is cleared in both cases, so a refused grant drops the request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSong != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    openEditor(this, pendingSong);
                }
            } else {
                openEditor(this, pendingSong);
            }
            pendingSong = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ratingDialog != null) {
            Boolean isShowing = ratingDialog != null ? ratingDialog.isShowing() : null;
            Intrinsics.checkNotNull(isShowing);
            if (isShowing) {
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        super.attachBaseContext(newBase);
    }

    /**
     * Cancels the previous toast and shows a short one; showToastResource does the same for a
     * string resource.
     */
    public final void showToast(String message) {
        if (toast != null) {
            if (toast != null) {
                toast.cancel();
            }
        }
        toast = Toast.makeText((Context)this, (CharSequence)message, 0);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Any exception while starting the view intent, such as no app handling the scheme, becomes a
     * long error toast.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, (CharSequence)(this.getString(R.string.error)), 1).show();
        }
    }

    public final void showToastResource(int resId) {
        if (toast != null) {
            if (toast != null) {
                toast.cancel();
            }
        }
        toast = Toast.makeText(this, getString(resId), 0);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Starts the ringtone flow, which passes through the audio editor. On M and later with
     * write-settings access, the editor opens at once. Without that access, the user is sent to
     * this app's write-settings page and pendingSong keeps the song so onResume can carry on.
     * Before M the check is skipped.
     */
    public void setAsRingtone(Song song) {
        pendingSong = song;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                openEditor(this, pendingSong);
                pendingSong = null;
            } else {
                showToastResource(R.string.txt_need_permission);
                Song curSong = pendingSong;
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                pendingSong = curSong;
            }
        } else {
            openEditor(this, song);
            pendingSong = null;
        }
    }

    @Override
    public void deleteSong(Song song) {
        Intrinsics.checkNotNullParameter(song, "song");
        currentSong = song;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = new File(song.path).getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "file.absolutePath");
            Intrinsics.checkNotNullParameter(path, "songPath");
            Intrinsics.checkNotNullParameter(this, "context");
            String songId = "";
            // Matches rows in the external Files table whose _data equals the absolute path; if
            // several rows match, the last id read wins.
            Cursor cursor = this.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null);
            long mediaID = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex("_id");
                    songId = cursor.getString(idIndex);
                    Intrinsics.checkNotNullExpressionValue(songId, "cursor.getString(idIndex)");
                    mediaID = Long.parseLong(songId);
                }
            }

            // The id found in the Files table is used under the Audio media uri.
            Uri contentUri = MediaStore.Audio.Media.getContentUri("external");
            Uri uri = ContentUris.withAppendedId(contentUri, mediaID);
            Intrinsics.checkNotNullExpressionValue(uri, "ContentUris.withAppended…Uri(\"external\"), mediaID)");
            List listUri = new ArrayList();
            listUri.add(uri);
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), listUri);
            Intrinsics.checkNotNullExpressionValue(pendingIntent, "MediaStore.createDeleteR…er, listUri\n            )");

            IntentSender sender = pendingIntent.getIntentSender();

            PendingIntent pendingIntent1 = MediaStore.createDeleteRequest(getContentResolver(), listUri);
            Intrinsics.checkNotNullExpressionValue(pendingIntent1, "MediaStore.createDeleteR…contentResolver, listUri)");
            try {
                // The result arrives in onActivityResult under deleteRequestCode. If sending
                // fails, it is only logged and currentSong stays set.
                startIntentSenderForResult(pendingIntent1.getIntentSender(), deleteRequestCode, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Favorites go with the song; since Android R only once the prompt is confirmed.
            MediaUtilsKt.deleteFavoritesForSong(this, currentSong);
            String path = song.path;
            Intrinsics.checkNotNullExpressionValue(path, "song.mSongPath");
            MediaUtilsKt.deleteSongFile(this, path);
        }
    }

    /**
     * Builds an anchored adaptive banner as wide as the container in dp. The screen width is used
     * when the container is not laid out yet (width 0). Example: a 1080-pixel container at density
     * 2.625 gives 1080 / 2.625 = 411 dp after truncation.
     */
    public final void loadBannerAd(FrameLayout adContainerView) {
        Intrinsics.checkNotNullParameter(adContainerView, "adContainerView");

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        // Earlier children are removed, so repeated calls leave a single banner.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize;
        WindowManager windowManager = getWindowManager();
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(outMetrics);
        }
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0f) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta…nnerAdSize(this, adWidth)");
        adView.setAdSize(adSize);

        List testDeviceIds = new ArrayList();
        List idsList = null;
        String[] ids = {"FBC598FCD45CE746DDFA36F5F7DC853C", "AC2824121D1D6E6359CDD8F17544A032",
                "5A8167409A32C7D3AB959286717678D3", "55ECB36F8A4DE2D4BD04AF5B9C6171B2",
                "1898043E9C40FB409D52C3DF62F075D4", "3505EA52E91C5C9B7F48B6875AAB5D44"};
        Intrinsics.checkNotNullParameter(ids, "elements");
        Intrinsics.checkNotNullParameter(ids, "$this$asList");
        idsList = Arrays.asList(ids);
        Intrinsics.checkNotNullExpressionValue(idsList, "ArraysUtilJVM.asList(this)");
        testDeviceIds.clear();
        testDeviceIds.addAll(idsList);
        RequestConfiguration configuration = new RequestConfiguration(-1, -1, null, testDeviceIds);
        // setRequestConfiguration applies process-wide, so this id list affects every later ad
        // request, not just this banner.
        MobileAds.setRequestConfiguration(configuration);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
