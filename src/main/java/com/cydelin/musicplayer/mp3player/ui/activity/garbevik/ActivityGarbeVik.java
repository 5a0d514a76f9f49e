/*
 * Shows over the keyguard and keeps its views in step with the bound MusicPlayerService. onStart
 * binds the service and starts a ticker that calls refreshViews every second, and onStop removes
 * the ticker, unbinds and drops the service reference. The player buttons send action strings to
 * the service, and the more button opens a popup whose listener reaches the static dialog methods.
 * slideTo and animateTo translate and fade the root view, with currentValue carrying the position
 * between them. refreshViews reloads images only when the background choice or the song path
 * changes, tracked in shownBackground.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.garbevik;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;
import app.garbevik.touch.BackgroundRadioListener;
import app.garbevik.touch.GarbeVikMenuListener;
import app.garbevik.touch.GarbeVikTouchListener;
import app.garbevik.touch.AnimationFinishListener;
import app.garbevik.touch.FadeAnimatorUpdateListener;
import app.garbevik.touch.LockScreenOffListener;
import app.garbevik.touch.NoOpDialogListener;
import app.garbevik.touch.SeekBarListener;
import app.garbevik.touch.TimeFormatRadioListener;
import app.ui.ViewIds;
import app.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import androidx.appcompat.widget.PopupMenu;

/**
 * Lock screen, started by MusicPlayerService when the screen goes off while music plays and PREF_LOCK_SCREEN is
 * on, and shown over the keyguard: clock and date, the current song on a circular seek bar with previous,
 * play/pause and next, a menu (background, time format, turn off) and slide to unlock. Its views are refreshed
 * once a second while it is started.
 */
public final class ActivityGarbeVik extends BaseActivity implements View.OnClickListener {
    /**
     * Null while unbound, and refreshViews checks for that before reading the song.
     */
    public MusicPlayerService musicService;
    /**
     * Passed to unbindSafely in onStop and then reset.
     */
    public boolean serviceBound;
    /** The slide offset last applied, in pixels. */
    public float currentValue;
    /** Raw x of the last touch event, and the drag since ACTION_DOWN (GarbeVikTouchListener). */
    public float lastRawX;
    public float dragOffset;
    public PopupMenu popupMenu;
    /**
     * Filled lazily by findViewCached.
     */
    public HashMap<Integer, View> viewCache;
    /** The background choice and song drawn last, so that the background is loaded again only when one changes. */
    public String shownBackground;
    /**
     * Bound to the main looper, so the ticker touches views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run reposts itself, so the ticker keeps running once a second until onStop removes it.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            refreshViews();
            handler.postDelayed(this, 1000);
        }
    };
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes the binder comes from MusicPlayerService.LocalBinder.
            ActivityGarbeVik.this.musicService = ((MusicPlayerService.LocalBinder) service).getService();
            // the service draws the song's cover behind the lock screen
            musicService.mImgLockScreen = (ImageView) findViewCached(ViewIds.imgBGLockScreen);
            ActivityGarbeVik.this.serviceBound = true;
            // Refreshes at once instead of waiting up to a second for the next tick.
            refreshViews();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared here so refreshViews falls back to showing no song.
            ActivityGarbeVik.this.serviceBound = false;
            ActivityGarbeVik.this.musicService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 and later use setShowWhenLocked; older versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.act_garbevik);
        // layout stable | layout fullscreen, so the background is drawn behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ((CircularSeekBar) findViewCached(ViewIds.seekBarLock)).setOnSeekBarChangeListener(new SeekBarListener(this));
        // Root touches drive the slide to unlock through GarbeVikTouchListener.
        findViewCached(ViewIds.rootLock).setOnTouchListener(new GarbeVikTouchListener(this));
        findViewCached(ViewIds.btnPrive).setOnClickListener(this);
        findViewCached(ViewIds.btnPlayPause).setOnClickListener(this);
        findViewCached(ViewIds.btnNext).setOnClickListener(this);
        findViewCached(ViewIds.btnMoreLockScreen).setOnClickListener(this);
        // No service is bound yet, so this first pass draws only the clock, the date and the
        // no-song images.
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        bindPlayerService(serviceConnection);
        // The first tick runs at once, and later ticks follow every 1000 ms.
        handler.post(ticker);
    }

    @Override
    public void onStop() {
        // The ticker is removed before the service is dropped, so no later tick reads a service
        // that was unbound.
        handler.removeCallbacks(ticker);
        unbindSafely(serviceConnection, serviceBound);
        serviceBound = false;
        musicService = null;
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // Each player button sends an action string to the service instead of calling it directly.
        switch (view.getId()) {
            case ViewIds.btnPrive:
                sendServiceAction("com.cydelin.musicplayer.mp3player.action_prive");
                break;
            case ViewIds.btnPlayPause:
                sendServiceAction("com.cydelin.musicplayer.mp3player.action_toggle_play");
                break;
            case ViewIds.btnNext:
                sendServiceAction("com.cydelin.musicplayer.mp3player.action_next");
                break;
            case ViewIds.btnMoreLockScreen:
                // A new popup is built on every press and kept in popupMenu.
                popupMenu = new PopupMenu(this, view);
                popupMenu.inflate(R.menu.menu_lockscreen);
                popupMenu.setOnMenuItemClickListener(new GarbeVikMenuListener(this));
                popupMenu.show();
                break;
        }
    }

    /** Clock and date, then the current song: title, artist, play state, position, cover and background. */
    public final void refreshViews() {
        // The clock is redrawn on every tick, so a change of format shows within a second.
        updateTimeFormat(this);
        ((TextView) findViewCached(ViewIds.tvDate)).setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(new Date()));
        Song song = musicService != null ? musicService.getCurrentSong() : null;
        if (song != null) {
            ((TextView) findViewCached(ViewIds.tvNameSong)).setText(song.title);
            ((TextView) findViewCached(ViewIds.tvArtist)).setText(song.artist);
            ((ImageView) findViewCached(ViewIds.btnPlayPause)).setImageResource(musicService.isPlaying() ? R.drawable.ic_pause_small : R.drawable.ic_play_small);
            // Read only while playing, as the service's ProgressUpdater does: a player not prepared yet
            // has no position.
            if (musicService.isPlaying()) {
                CircularSeekBar seekBar = (CircularSeekBar) findViewCached(ViewIds.seekBarLock);
                // Max is the duration and progress the current position, both in the player's
                // milliseconds.
                seekBar.setMax(musicService.mediaPlayer.getDuration());
                seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());
            }
        }
        // BACKGROUND_LOCKSCREEN 0 is the song's cover, 1 the theme image
        int background = AppPrefs.INSTANCE.getInt("BACKGROUND_LOCKSCREEN");
        // The key joins the background choice and the song path: background 0 with /music/a.mp3
        // gives "0/music/a.mp3", and background 1 with no song gives "1".
        String shown = background + (song != null ? song.path : "");
        // On the first call shownBackground is null, so the images always load once.
        if (!shown.equals(shownBackground)) {
            shownBackground = shown;
            ImageView imgBackground = (ImageView) findViewCached(ViewIds.imgBGLockScreen);
            // The cover is looked up by album id under the media store's album-art uri. With no
            // song the uri is null and the getRandomThumb image is shown.
            Uri artworkUri = song != null ? ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId) : null;
            RequestManager requestManager = Glide.with(this);
            requestManager.load(artworkUri).error(ThemeUtilsKt.getRandomThumb()).into((ImageView) findViewCached(ViewIds.imgThumbLock));
            if (background == 1) {
                // a cover still loading would land over the theme image
                requestManager.clear(imgBackground);
                // The theme image is set directly, not through Glide.
                imgBackground.setImageResource(ThemeUtilsKt.getCurrentTheme(this));
            } else if (musicService != null) {
                // For the cover background, the service draws into the ImageView it was handed on
                // connect.
                musicService.updateLockScreenArt();
            }
        }
    }

    /** Shows the time in the stored format: FORMAT_TIME_LOCKSCREEN 0 is 12-hour, 1 is 24-hour. */
    public static final void updateTimeFormat(ActivityGarbeVik activity) {
        // Any stored value other than 1, including a missing one, gives the 12-hour pattern.
        String pattern = AppPrefs.INSTANCE.getInt("FORMAT_TIME_LOCKSCREEN") == 1 ? "HH:mm" : "hh:mm a";
        ((TextView) activity.findViewCached(ViewIds.digitalClock)).setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }

    /** Slides the screen by offset pixels, fading it as it nears the edge. */
    public final void applyProgress(float offset) {
        View root = findViewCached(ViewIds.rootLock);
        root.setTranslationX(offset);
        // Width is 0 before layout, so alpha is skipped then to avoid dividing by zero.
        if (root.getWidth() > 0) {
            // The alpha falls linearly with the distance: on a 1000-pixel-wide root, an offset of
            // 250 or -250 gives 0.75.
            root.setAlpha(1f - Math.abs(offset) / root.getWidth());
        }
    }

    /** Follows the finger: offset is the drag since it went down. */
    public final void slideTo(float offset) {
        // currentValue is recorded so that animateTo starts from where the finger left the view.
        currentValue = offset;
        applyProgress(offset);
    }

    /** Animates the slide from where it stands to x; with finishAfter the screen closes once it is there. */
    public final void animateTo(float x, boolean finishAfter) {
        // The animator runs a fraction from 0 to 1 over 300 ms. The update listener is given the
        // start currentValue and the distance x - currentValue, e.g. from 200 back to 0 is a
        // distance of -200.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new FadeAnimatorUpdateListener(this, currentValue, x - currentValue));
        // With finishAfter false, the screen stays open once it reaches x.
        animator.addListener(new AnimationFinishListener(this, finishAfter));
        animator.start();
    }

    public static final void showBackgroundDialog(ActivityGarbeVik activity) {
        Dialog dialog = radioDialog(activity, R.layout.layout_dialog_background_lockscreen);
        RadioGroup group = dialog.findViewById(R.id.groupTheme);
        // Checked before the listener is attached, so showing the stored choice saves nothing.
        group.check(AppPrefs.INSTANCE.getInt("BACKGROUND_LOCKSCREEN") == 1 ? R.id.rdTheme : R.id.rdCoverAlbum);
        // The listener receives the dialog so it can close it after a choice.
        group.setOnCheckedChangeListener(new BackgroundRadioListener(activity, dialog));
        dialog.show();
    }

    public static final void showTimeFormatDialog(ActivityGarbeVik activity) {
        Dialog dialog = radioDialog(activity, R.layout.layout_dialog_format_time);
        RadioGroup group = dialog.findViewById(R.id.groupFormatTime);
        // Any stored value other than 1 checks the 12-hour button, matching updateTimeFormat.
        group.check(AppPrefs.INSTANCE.getInt("FORMAT_TIME_LOCKSCREEN") == 1 ? R.id.rdFormat24h : R.id.rdFormat12h);
        group.setOnCheckedChangeListener(new TimeFormatRadioListener(activity, dialog));
        dialog.show();
    }

    public static final void showOffLockScreenDialog(ActivityGarbeVik activity) {
        // Yes goes to LockScreenOffListener; Cancel does nothing beyond closing the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.lock_off_message)
                .setPositiveButton(R.string.yes, new LockScreenOffListener(activity))
                .setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE)
                .show();
    }

    private static Dialog radioDialog(ActivityGarbeVik activity, int layout) {
        Dialog dialog = new Dialog(activity);
        // Requested before setContentView, as Dialog requires, so the radio dialogs have no title
        // bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Each id is looked up once and then served from viewCache; a null result is looked up again
     * on later calls.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
