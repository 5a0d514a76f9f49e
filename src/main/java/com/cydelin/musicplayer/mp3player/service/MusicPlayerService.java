/*
 * Plays a queue of songs through one platform MediaPlayer and keeps the attached screens, the
 * notification and the lock screen in step with it. Start commands, bound screens, the completion
 * callback, audio focus, broadcasts, EventBus events and the accelerometer all lead into a few
 * central methods. playSong loads and starts songs[songPosn], skip picks the next position, pause
 * and resume switch the play state, and stopMusic ends everything. Each of these ends in
 * refreshViews, which writes the song and its state into whichever views are attached. The
 * prepared flag guards every query of the player, so a player that failed or is still being set up
 * is never read.
 */
package com.cydelin.musicplayer.mp3player.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.CustomPreset;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;
import com.cydelin.musicplayer.mp3player.widget.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.AppPrefs;
import app.ads.MediaUtilsKt;
import app.ads.ThemeUtilsKt;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.data.equalizer.CustomPresetDao;
import app.data.equalizer.EqualizerDatabaseHelper;
import app.event.SongDeletedEvent;
import app.event.SongRenamedEvent;
import app.event.StopServiceMusicEvent;
import app.lyrics.LyricsFragment;
import app.player.fragment.PlayerFragment;
import app.player.service.ui.AlbumArtTarget;
import app.player.service.ui.PlaybackProgressController;
import app.player.service.ui.SleepTimer;
import app.ui.adapter.NowPlayingAdapter;

/**
 * Plays the queue with the platform MediaPlayer. Screens start it with an action (toggle, next, previous,
 * stop, sleep timer, equalizer, shake) or bind to it, then hand over the views it keeps current. Every
 * view may be gone with its screen, so each write checks it first.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener, SensorEventListener {
    /**
     * These strings are the start actions. Several also serve as preference keys (the three effect
     * statuses, PRESET_NUMBER) or as extra keys: ACTION_SET_TIMER carries the minutes,
     * SLIDER_CHANGE the band level and SLIDER_BAND the band index.
     */
    private static final String PREFIX = "com.cydelin.musicplayer.mp3player.";
    private static final String ACTION_TOGGLE_PLAY = PREFIX + "action_toggle_play";
    private static final String ACTION_NEXT = PREFIX + "action_next";
    private static final String ACTION_PREVIOUS = PREFIX + "action_prive";
    private static final String ACTION_STOP = PREFIX + "action_stop";
    private static final String ACTION_SET_TIMER = PREFIX + "set_timmer";
    private static final String EQUALIZER_STATUS = PREFIX + "equalizer_status";
    private static final String BASS_STATUS = PREFIX + "bassboster_status";
    private static final String VIRTUALIZER_STATUS = PREFIX + "virtualizer_status";
    private static final String ACTION_PRESET = PREFIX + "action_change_preset_equalizer";
    private static final String PRESET_NUMBER = PREFIX + "preset_number";
    private static final String SLIDER_CHANGE = PREFIX + "equalizer_slider_change";
    private static final String SLIDER_BAND = PREFIX + "equalizer_slider_values";
    private static final String ACTION_SHAKE = "ACTION_SHAKE";
    /** loop_mode: 0 stops after the last song, 999 repeats the queue, 1 repeats the song. */
    private static final int LOOP_ONE = 1;
    private static final int LOOP_ALL = 999;
    /**
     * The channel created in onCreate and every notification builder must use the same id, or the
     * notification has no channel on API 26 and later.
     */
    private static final String CHANNEL_ID = "music_player";

    /**
     * Null until the first playSong and again after releasePlayer; code that touches it checks
     * prepared first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * True from a successful prepare until stopMusic; refreshViews posts the notification only
     * while it holds.
     */
    public boolean isRunning;
    public ArrayList<Song> songs = new ArrayList<>();
    /**
     * An index into songs that may be out of range, for example 0 on an empty queue, which is why
     * getCurrentSong checks its bounds.
     */
    public int songPosn;
    public NowPlayingAdapter mSongAdapter;
    // the player screen's views (ActivityPlayer)
    public TextView mTvNameSong, mTvArtist, mTvTime, mTvDuration, mTvDurationLyric, mTvTimeLyric;
    public SeekBar seekPlayer;
    public ImageView mBtnPlayPause, mBtnPlayPauseLyric;
    public LottieAnimationView mBtnFavorite;
    public CoordinatorLayout mCoordinator;
    public ProgressBar mProgressTimer;
    // the main screen's views (ActivityMain): the mini player, its progress bar and the sleep timer's countdown
    public PlayerView playerView;
    public ProgressBar progressBar;
    public TextView sleepTimerView;
    /** The lock screen's background, showing the current song's album art. */
    public ImageView mImgLockScreen;
    public SleepTimer sleepTimer;
    public long sleepTimerDuration;
    public long updateIntervalMs = 1000;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * startForeground, notify and cancel all use this one id, so they all act on the same
     * notification.
     */
    public int notificationId = 1;
    /** The current song's lyrics, plain and as karaoke HTML; the lyrics page fills them. */
    public String lyrics;
    public String lyricsHTMLKaraoke;

    private final IBinder binder = new LocalBinder();
    /**
     * Started by resume and updatePlayerProgress and stopped by releasePlayer, before the player
     * it reads is released.
     */
    private final PlaybackProgressController progressController = new PlaybackProgressController(this);
    /** One target, so that a new song's art load replaces the one still running for the song before. */
    private final AlbumArtTarget artTarget = new AlbumArtTarget(this);
    private final Random random = new Random();
    private LyricsFragment lyricsFragment;
    /** The player page, whose artwork follows the song */
    public PlayerFragment playerFragment;
    /**
     * True only between a successful prepare() and the next reset or release.
     */
    private boolean prepared;
    /**
     * Set only by a transient focus loss that paused playing music, so only that pause is undone
     * when focus returns.
     */
    private boolean pausedByFocusLoss;
    /**
     * The three effects are created together in applyEffects and released together, so a null
     * equalizer stands for all three.
     */
    Equalizer equalizer;
    BassBoost bassBoost;
    Virtualizer virtualizer;
    private SensorManager sensorManager;
    /**
     * The elapsedRealtime of the last counted shake, in ms, and the number of shakes counted in
     * the current run.
     */
    private long lastShakeTime;
    private int shakeCount;

    /**
     * Screens that bind call getService to reach this same instance, then write its view fields
     * directly.
     */
    public class LocalBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    /** Headphones unplugged: pause when the setting asks; screen off: the lock screen while music plays. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions are registered, so the else branch handles screen off.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (AppPrefs.INSTANCE.getBoolean("PREF_HEADPHONE") && isPlaying()) {
                    pause();
                }
            } else if (AppPrefs.INSTANCE.getBoolean("PREF_LOCK_SCREEN") && isPlaying()) {
                startActivity(new Intent(context, ActivityGarbeVik.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    /** A call takes the audio focus: pause, and play on when it ends if the end-call setting is on. */
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        // A permanent loss leaves the flag false, so a later gain never restarts that music. A
        // loss while already paused leaves the flag unchanged.
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (isPlaying()) {
                pausedByFocusLoss = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                pause();
            }
        } else if (change == AudioManager.AUDIOFOCUS_GAIN) {
            if (pausedByFocusLoss && AppPrefs.INSTANCE.getBoolean("PREF_END_CALL")) {
                resume();
            }
            // Cleared on every gain, so a second gain does not resume again.
            pausedByFocusLoss = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Low importance keeps the notification
        // silent.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Registered for the service's whole life and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Applies the shake setting at start; the ACTION_SHAKE command runs this again when the
        // setting changes.
        updateShake();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an action does nothing here. That includes the plain startService call
        // in playSong, which only keeps the service started.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case ACTION_TOGGLE_PLAY:
                // With nothing prepared, for example before the first play or after a load failed,
                // toggle starts the current song from its beginning.
                if (!prepared) {
                    playSong();
                } else if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
                break;
            case ACTION_NEXT:
                skip(1, true);
                break;
            case ACTION_PREVIOUS:
                skip(-1, true);
                break;
            case ACTION_STOP:
                stopMusic();
                break;
            case ACTION_SET_TIMER:
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                // The extra holds minutes: 15 gives 900000 ms, counted down in 1000 ms ticks. A
                // missing extra gives 0 ms. Any earlier timer is cancelled first, so two never
                // run.
                long ms = intent.getLongExtra(ACTION_SET_TIMER, 0) * 60000;
                sleepTimer = new SleepTimer(this, ms, ms, 1000);
                sleepTimer.start();
                if (sleepTimerView != null) {
                    sleepTimerView.setVisibility(View.VISIBLE);
                }
                break;
            case EQUALIZER_STATUS:
            case BASS_STATUS:
            case VIRTUALIZER_STATUS:
            case ACTION_PRESET:
                // the screen saved the setting (or the preset number) first; apply what is saved
                applyEffects();
                break;
            case SLIDER_CHANGE:
                // Band changes apply only while the effects exist. Both the band index and the
                // level are cast to short, as Equalizer takes them.
                if (equalizer != null) {
                    equalizer.setBandLevel((short) intent.getIntExtra(SLIDER_BAND, 0),
                            (short) intent.getIntExtra(SLIDER_CHANGE, 0));
                }
                break;
            case ACTION_SHAKE:
                updateShake();
                break;
        }
        return START_NOT_STICKY;
    }

    public Song getCurrentSong() {
        return songPosn >= 0 && songPosn < songs.size() ? songs.get(songPosn) : null;
    }

    public boolean isPlaying() {
        // Checking prepared first keeps a null or unprepared player from being asked.
        return prepared && mediaPlayer.isPlaying();
    }

    /** Whether the current song is in the favourites list (DEFAULT_FAVORITE). */
    public Boolean isFavorite() {
        Song song = getCurrentSong();
        if (song == null) {
            return false;
        }
        // Opens the favourites table on every call and counts rows whose SONG_ID matches. The
        // finally block closes the helper even when the query throws.
        FavoriteManager favorites = new FavoriteManager(new PlaylistSongTable(this, "DEFAULT_FAVORITE"));
        try {
            return DatabaseUtils.queryNumEntries(favorites.dbHelper.getReadableDatabase(), favorites.tableName,
                    "SONG_ID = ?", new String[]{String.valueOf(song.id)}) > 0;
        } finally {
            favorites.dbHelper.close();
        }
    }

    /** Plays songs[songPosn] from its start. */
    public void playSong() {
        Song song = getCurrentSong();
        if (song == null) {
            return;
        }
        // The player is created once and reused. Its completion listener drives skip.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset puts the player back into a state that accepts setDataSource. Keeping prepared
        // false until prepare succeeds stops every reader from querying it in between.
        mediaPlayer.reset();
        prepared = false;
        // Cleared so the last song's lyrics are never shown with this one; fetchLyrics refills
        // them below.
        lyrics = null;
        lyricsHTMLKaraoke = null;
        try {
            mediaPlayer.setDataSource(song.path);
            // prepare blocks until the file is ready. A missing file or an unsupported format ends
            // in the catch.
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            // The message goes on the player screen when it is attached, and to a toast otherwise.
            // songPosn stays where it is, so a later toggle tries the same song again.
            if (mCoordinator != null) {
                Snackbar.make(mCoordinator, R.string.unsupport_format, Snackbar.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.unsupport_format, Toast.LENGTH_SHORT).show();
            }
            refreshViews();
            return;
        }
        // isRunning is set before resume's refreshViews, so the notification gets posted. The
        // effects attach to the player's session before it starts.
        isRunning = true;
        applyEffects();
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_small)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, ActivityPlayer.class).putExtra(PREFIX + "open_from_notifycation", true),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // started as well as bound, so that the music goes on when the screens unbind, until the stop action
        startService(new Intent(this, MusicPlayerService.class));
        // Shows the notification for the first time; refreshViews later re-posts it under the same
        // id.
        startForeground(notificationId, notificationBuilder.build());
        // resume requests audio focus, starts the player, refreshes the views and starts the
        // progress updates.
        resume();
        recordPlayed(song);
        Glide.with(getApplicationContext()).asBitmap().load(albumArt(song)).into(artTarget);
        updateLockScreenArt();
        if (lyricsFragment != null) {
            lyricsFragment.fetchLyrics();
        }
        if (playerFragment != null) {
            playerFragment.showArtwork();
        }
    }

    public void playSongs(Context context, ArrayList<Song> list, int start) {
        // Copies the list, so later changes to the caller's list leave the queue alone.
        songs = new ArrayList<>(list);
        songPosn = start;
        playSong();
        updateQueueViews();
    }

    public void playShuffled(ArrayList<Song> list, Context context) {
        ArrayList<Song> shuffled = new ArrayList<>(list);
        // The copy is shuffled with the service's Random and played from its first entry.
        Collections.shuffle(shuffled, random);
        playSongs(context, shuffled, 0);
    }

    /** Play next: the songs go right after the current one, in their order. */
    public void insertSongsNext(List<Song> list) {
        // With 3 songs and songPosn 1, the songs are inserted at 2. With an empty queue, min(1, 0)
        // gives 0. The insertion always falls after songPosn, so the current index still points at
        // the same song.
        addToQueue(Math.min(songPosn + 1, songs.size()), list);
    }

    /** Add to queue: the songs go to the end. */
    public void appendSongs(List<Song> list) {
        addToQueue(songs.size(), list);
    }

    public void enqueueNext(Song song) {
        insertSongsNext(Collections.singletonList(song));
    }

    /** An empty queue starts playing what is added. */
    private void addToQueue(int index, List<Song> list) {
        boolean wasEmpty = songs.isEmpty();
        // addAll shifts later entries up. When the queue was empty, playback starts with the first
        // added song.
        songs.addAll(index, list);
        if (wasEmpty) {
            songPosn = 0;
            playSong();
        }
        updateQueueViews();
    }

    public void seekTo(int ms) {
        // Seeks before prepare are ignored. showPosition updates the views at once instead of
        // waiting for the next progress tick.
        if (prepared) {
            mediaPlayer.seekTo(ms);
            showPosition();
        }
    }

    /** Puts the renamed copy in place of each queue entry of the old song. */
    public void renameSong(Song old, Song renamed) {
        // Entries are matched by id, so every copy of the song in the queue is replaced.
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).id == old.id) {
                songs.set(i, renamed);
            }
        }
        updateQueueViews();
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongRenamed(SongRenamedEvent event) {
        renameSong(event.song, event.newName);
    }

    /** Drops a deleted song from the queue; if it was the current one, the song now in its place follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongDeleted(SongDeletedEvent event) {
        if (event == null || event.song == null) {
            return;
        }
        boolean current = false;
        // Walking backwards means a removal never shifts an entry still to be visited. Each
        // removal before songPosn moves it down by one so it keeps the same song: with [A,B,C]
        // playing C, deleting A leaves [B,C] with songPosn 1.
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (songs.get(i).id == event.song.id) {
                songs.remove(i);
                if (i < songPosn) {
                    songPosn--;
                } else if (i == songPosn) {
                    current = true;
                }
            }
        }
        updateQueueViews();
        if (current) {
            if (songs.isEmpty()) {
                stopMusic();
                return;
            }
            // The play state is read before playSong starts the song, then restored. Clamping
            // handles a deleted last entry: with [A,B,C] playing C, deleting C leaves songPosn
            // min(2, 1) = 1, which is B. Deleting B instead leaves songPosn 1 on C.
            boolean playing = isPlaying();
            songPosn = Math.min(songPosn, songs.size() - 1);
            playSong();
            if (!playing) {
                pause();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // byUser false lets the loop modes decide what follows a finished song.
        skip(1, false);
    }

    /**
     * Moves step songs on. Shuffle picks another song at random. At the queue's ends the user's next and
     * previous wrap around; a finished song repeats (loop one), goes on round the queue (loop all), or after
     * the last song playback stops (loop off).
     */
    private void skip(int step, boolean byUser) {
        int size = songs.size();
        if (size == 0) {
            return;
        }
        // Read on every skip, so a change to the setting takes effect on the next song.
        int loopMode = AppPrefs.INSTANCE.getInt(PREFIX + "loop_mode");
        int next = songPosn + step;
        if (!byUser && loopMode == LOOP_ONE) {
            next = songPosn;
        } else if (AppPrefs.INSTANCE.getBoolean(PREFIX + "shuffle_mode") && size > 1) {
            do {
                next = random.nextInt(size);
            } while (next == songPosn);
        } else if (next >= size || next < 0) {
            // A song that finishes at either end with any loop mode but LOOP_ALL leaves songPosn
            // unchanged, and the views show the stopped state.
            if (!byUser && loopMode != LOOP_ALL) {
                refreshViews();
                return;
            }
            // Works because step is always 1 or -1. With 5 songs, next from 4 gives 5, and (5 + 5)
            // % 5 = 0. Previous from 0 gives -1, and (-1 + 5) % 5 = 4.
            next = (next + size) % size;
        }
        songPosn = next;
        playSong();
    }

    private void pause() {
        // Without a prepared player there is nothing to pause, but the views are still brought up
        // to date.
        if (prepared) {
            mediaPlayer.pause();
        }
        refreshViews();
    }

    private void resume() {
        // Audio focus is requested again before every start, so focusListener hears about the next
        // call.
        if (!prepared) {
            return;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        refreshViews();
        progressController.start();
    }

    /** Stops for good: the player is released, the notification ends and the player screen closes. */
    private void stopMusic() {
        // The timer is cancelled first so its end cannot act on the stopped service.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (sleepTimerView != null) {
            sleepTimerView.setVisibility(View.GONE);
        }
        releasePlayer();
        // isRunning and the builder are cleared before refreshViews, so it does not re-post the
        // notification that is cancelled just below.
        isRunning = false;
        notificationBuilder = null;
        refreshViews();
        stopForeground(true);
        notificationManager.cancel(notificationId);
        // Lets subscribers know the service is stopping.
        EventBus.getDefault().post(new StopServiceMusicEvent(true));
        stopSelf();
    }

    private void releasePlayer() {
        // The progress updates stop first so they never read a released player. The effects are
        // released before the player whose session they use.
        progressController.stop();
        releaseEffects();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
    }

    /** Pushes the current song, its times, the play state and the favourite mark into the attached views. */
    public void refreshViews() {
        // The play-state parts below run even with no song; the song's own parts follow the null
        // check.
        Song song = getCurrentSong();
        boolean playing = isPlaying();
        int icon = playing ? R.drawable.ic_pause_small : R.drawable.ic_play_small;
        if (mBtnPlayPause != null) {
            mBtnPlayPause.setImageResource(icon);
        }
        if (mBtnPlayPauseLyric != null) {
            mBtnPlayPauseLyric.setImageResource(icon);
        }
        if (playerView != null) {
            playerView.bindSong(song);
            playerView.setPlayerState(playing);
        }
        // The notification is marked ongoing only while music plays.
        if (notificationBuilder != null && isRunning) {
            notificationManager.notify(notificationId, notificationBuilder.setOngoing(playing).build());
        }
        if (song == null) {
            return;
        }
        if (mTvNameSong != null) {
            mTvNameSong.setText(song.title);
        }
        if (mTvArtist != null) {
            mTvArtist.setText(song.artist);
        }
        // Duration is 0 without a prepared player, so every bar's maximum is 0.
        int duration = prepared ? mediaPlayer.getDuration() : 0;
        String durationText = MediaUtilsKt.formatDurationMs(duration);
        if (mTvDuration != null) {
            mTvDuration.setText(durationText);
        }
        if (mTvDurationLyric != null) {
            mTvDurationLyric.setText(durationText);
        }
        if (seekPlayer != null) {
            seekPlayer.setMax(duration);
        }
        if (mProgressTimer != null) {
            mProgressTimer.setMax(duration);
        }
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
        showPosition();
        if (mBtnFavorite != null) {
            // isFavorite queries the database, so each refresh reads the favourites table once.
            mBtnFavorite.setProgress(isFavorite() ? 1f : 0f);
        }
        if (mSongAdapter != null) {
            // Points the queue list at the current song and reports its index to the list's
            // listener.
            mSongAdapter.selectedSong = song;
            mSongAdapter.notifyDataSetChanged();
            if (mSongAdapter.songIndexListener != null) {
                mSongAdapter.songIndexListener.invoke(songPosn);
            }
        }
    }

    /** The position in the song on the player screen: its seek bar, progress bar and times. */
    public void showPosition() {
        // Position is 0 without a prepared player, matching the 0 maximum that refreshViews sets.
        int position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        String time = MediaUtilsKt.formatDurationMs(position);
        if (mTvTime != null) {
            mTvTime.setText(time);
        }
        if (mTvTimeLyric != null) {
            mTvTimeLyric.setText(time);
        }
        if (seekPlayer != null) {
            seekPlayer.setProgress(position);
        }
        if (mProgressTimer != null) {
            mProgressTimer.setProgress(position);
        }
    }

    private void updateQueueViews() {
        if (mSongAdapter != null) {
            mSongAdapter.updateSongs(songs);
        }
    }

    public void setPlayerView(PlayerView view) {
        playerView = view;
        // A newly attached mini player shows the current song and state at once.
        if (view != null) {
            view.bindSong(getCurrentSong());
            view.setPlayerState(isPlaying());
        }
    }

    /** Starts the mini player's progress bar, its maximum the song's length. */
    public void updatePlayerProgress() {
        if (progressBar != null) {
            progressBar.setMax(prepared ? mediaPlayer.getDuration() : 0);
            progressBar.setProgress(prepared ? mediaPlayer.getCurrentPosition() : 0);
        }
        // Keeps the bar moving while the song plays.
        progressController.start();
    }

    /** The lock screen's background shows the album art when its setting (BACKGROUND_LOCKSCREEN) is 0. */
    public void updateLockScreenArt() {
        Song song = getCurrentSong();
        // If the art fails to load, a random thumbnail shows instead.
        if (mImgLockScreen != null && song != null && AppPrefs.INSTANCE.getInt("BACKGROUND_LOCKSCREEN") == 0) {
            Glide.with(getApplicationContext()).load(albumArt(song)).error(ThemeUtilsKt.getRandomThumb()).into(mImgLockScreen);
        }
    }

    public void setLyricsFragment(LyricsFragment fragment) {
        lyricsFragment = fragment;
    }

    public LyricsFragment getLyricsFragment() {
        return lyricsFragment;
    }

    private static Uri albumArt(Song song) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);
    }

    /** The song goes last in the recently played list and joins the most played one. */
    private void recordPlayed(Song song) {
        // A song is removed from the recent list before it is added again, so the list keeps a
        // single entry per song. Each table's helper is closed after its write.
        for (String list : new String[]{"TABLE_LAST_PLAYING", "TABLE_MOST_PLAYING"}) {
            FavoriteManager manager = new FavoriteManager(new PlaylistSongTable(this, list));
            if (list.equals("TABLE_LAST_PLAYING")) {
                manager.removeFavorite(song);
            }
            manager.addSong(song);
            manager.dbHelper.close();
        }
    }

    /** The equalizer, bass boost and virtualizer on the player's session, from the saved settings. */
    private void applyEffects() {
        // The effects need the player's audio session, so nothing happens before the first player
        // exists.
        if (mediaPlayer == null) {
            return;
        }
        int session = mediaPlayer.getAudioSessionId();
        try {
            // Created only when absent, with priority 0. A release nulls the equalizer, so the
            // next call creates new ones.
            if (equalizer == null) {
                equalizer = new Equalizer(0, session);
                bassBoost = new BassBoost(0, session);
                virtualizer = new Virtualizer(0, session);
            }
            equalizer.setEnabled(AppPrefs.INSTANCE.getBoolean(EQUALIZER_STATUS));
            bassBoost.setEnabled(AppPrefs.INSTANCE.getBoolean(BASS_STATUS));
            virtualizer.setEnabled(AppPrefs.INSTANCE.getBoolean(VIRTUALIZER_STATUS));
            ArrayList<CustomPreset> presets = new CustomPresetDao(new EqualizerDatabaseHelper(this)).getAllPresets();
            // The saved number indexes the saved presets. A number past the list leaves the band
            // levels as they are. Up to five levels are set, limited by the device's band count: a
            // 3-band equalizer gets the first three.
            int number = AppPrefs.INSTANCE.getInt(PRESET_NUMBER);
            if (number < presets.size()) {
                CustomPreset preset = presets.get(number);
                int[] levels = {preset.band1Level, preset.band2Level, preset.band3Level, preset.band4Level, preset.band5Level};
                for (short band = 0; band < Math.min(levels.length, equalizer.getNumberOfBands()); band++) {
                    equalizer.setBandLevel(band, (short) levels[band]);
                }
            }
        } catch (RuntimeException e) {
            // a device without these effects plays on without them
        }
    }

    private void releaseEffects() {
        if (equalizer != null) {
            equalizer.release();
            bassBoost.release();
            virtualizer.release();
            equalizer = null;
        }
    }

    /** Shake to skip (PREF_SHAKE), after PREF_SHAKE_COUNT shakes. */
    private void updateShake() {
        // Unregistering first makes turning the setting off take effect, and keeps a re-enable
        // from registering twice.
        sensorManager.unregisterListener(this);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (AppPrefs.INSTANCE.getBoolean("PREF_SHAKE") && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Force is the acceleration's magnitude in multiples of gravity, about 1 at rest. Only
        // readings of 2.7 or more count as a shake.
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Readings within 500 ms of the last counted shake are ignored, so one shake is not
        // counted several times.
        if (force < 2.7 || now - lastShakeTime < 500) {
            return;
        }
        // A gap over 3 s starts a new run. With PREF_SHAKE_COUNT 3, three shakes about 1 s apart
        // skip a song; a 4 s pause before the third starts the count again at 1.
        if (now - lastShakeTime > 3000) {
            shakeCount = 0;
        }
        lastShakeTime = now;
        // Shakes skip only while music plays, and the count restarts after each skip.
        if (++shakeCount >= AppPrefs.INSTANCE.getInt("PREF_SHAKE_COUNT") && isPlaying()) {
            shakeCount = 0;
            skip(1, true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Undoes everything onCreate and playback set up: the timer, the player and effects, the
        // receiver, the sensor listener and the EventBus registration.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        releasePlayer();
        unregisterReceiver(receiver);
        sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
