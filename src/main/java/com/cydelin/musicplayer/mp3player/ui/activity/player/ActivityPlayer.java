/*
 * Runs the full-screen player for MusicPlayerService. Each onResume binds to the service; once
 * connected, the activity hands its player views and the now-playing adapter to the service and
 * copies the service queue into songList for the list. onCreate wires the control buttons, the
 * seek bar, the sliding queue panel and drag-to-reorder in the list to listener objects that
 * receive this activity. EventBus events update the favourite heart, close the song dialog, show
 * or hide the lyrics pane, or finish the screen. The lyrics pane moves by reusing one
 * ConstraintSet: clone the layout, change weights and visibility, begin a delayed transition, then
 * apply.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.player;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.widget.SwipeViewPager;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.ViewIds;
import app.ui.adapter.ItemMoveHelper;
import app.ui.adapter.NowPlayingAdapter;
import app.ui.adapter.TabPagerAdapter;
import app.ui.adapter.listener.SongListener;
import app.ui.base.BaseActivity;
import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.event.CloseDialogEvent;
import app.event.FavoriteChangedEvent;
import app.event.ShowLyricEvent;
import app.event.StopServiceMusicEvent;
import app.music.player.core.transition.ExpandTransition;
import app.ui.player.listeners.AddToPlaylistClickListener;
import app.ui.player.listeners.SlidingPanelListener;
import app.ui.player.listeners.PlayerSeekBarListener;
import app.ui.player.listeners.PlaylistMoveListener;
import app.ui.player.listeners.ScrollToPositionFunction;
import app.ui.player.listeners.SongOptionsClickListener;
import app.dialog.action.SongActionDialog;
import app.ui.home.HomeFragment;
import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SongListener so the NowPlayingAdapter built in onCreate, which receives this
 * activity, can report row taps and row menu clicks back here.
 */
public final class ActivityPlayer extends BaseActivity implements SongListener {
    public TabPagerAdapter pagerAdapter;
    /**
     * Set true on connect and false on disconnect; onDestroy calls unbindService only while it is
     * true.
     */
    public boolean serviceBound;
    public SongActionDialog actionDialog;
    public Dialog dialog;
    /**
     * Built in onCreate over the table named "DEFAULT_FAVORITE" and wrapped by favoriteManager.
     */
    public PlaylistSongTable favoriteStore;
    public FavoriteManager favoriteManager;
    /**
     * Read once in onCreate from the launching intent; it decides what onBackPressed does when
     * nothing on screen is left to close.
     */
    public boolean openedFromNotification;
    public NowPlayingAdapter nowPlayingAdapter;
    /**
     * Null until the first onServiceConnected; every method here checks it for null before use,
     * and a disconnect does not clear it.
     */
    public MusicPlayerService musicService;
    /**
     * Created lazily by _$_findCachedViewById and maps a view id to its view.
     */
    public HashMap _$_findViewCache;
    /**
     * Shared by onShowLyric and hideLyrics; every change starts with clone from rootLyrics, so
     * edits from an earlier call do not carry over.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    /**
     * The activity's own copy of the service queue, rebuilt on every connection and given to the
     * adapter.
     */
    public ArrayList<Song> songList = new ArrayList<>();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast only succeeds when the service returns its LocalBinder, which means a
            // same-process binding.
            MusicPlayerService.LocalBinder binder = (MusicPlayerService.LocalBinder) service;
            MusicPlayerService boundService = binder.getService();
            ActivityPlayer.this.musicService = boundService;
            ActivityPlayer.this.serviceBound = true;
            // When the binder yields no service, the view hand-off and queue copy below are
            // skipped, though musicService and serviceBound are already set.
            if (boundService != null) {
                CoordinatorLayout coordinator = (CoordinatorLayout) _$_findCachedViewById(ViewIds.coordinator);
                TextView tvNameSong = (TextView) _$_findCachedViewById(ViewIds.tvNameSong);
                TextView tvArtist = (TextView) _$_findCachedViewById(ViewIds.tvArtist);
                TextView tvTime = (TextView) _$_findCachedViewById(ViewIds.tv_time);
                TextView tvDuration = (TextView) _$_findCachedViewById(ViewIds.tv_duration);
                SeekBar seekPlayer = (SeekBar) _$_findCachedViewById(ViewIds.seekPlayer);
                ImageView btnPlayPause = (ImageView) _$_findCachedViewById(ViewIds.btnPlayPause);
                NowPlayingAdapter adapter = ActivityPlayer.this.nowPlayingAdapter;
                LottieAnimationView btnFavorite = (LottieAnimationView) _$_findCachedViewById(ViewIds.btnFavorite);
                ProgressBar progressTimer = (ProgressBar) _$_findCachedViewById(ViewIds.progressTimer);
                TextView tvDurationLyric = (TextView) _$_findCachedViewById(ViewIds.tvDurationLyric);
                TextView tvTimeLyric = (TextView) _$_findCachedViewById(ViewIds.tvTimeLyric);
                ImageView btnPlayPauseLyric = (ImageView) _$_findCachedViewById(ViewIds.btnPlayPauseLyric);
                // hand the player views over to the service so it can keep them up to date
                boundService.mTvNameSong = tvNameSong;
                boundService.mTvArtist = tvArtist;
                boundService.mTvTime = tvTime;
                boundService.mTvDuration = tvDuration;
                boundService.seekPlayer = seekPlayer;
                boundService.mBtnPlayPause = btnPlayPause;
                boundService.mSongAdapter = adapter;
                boundService.mBtnFavorite = btnFavorite;
                boundService.mCoordinator = coordinator;
                boundService.mProgressTimer = progressTimer;
                boundService.mTvDurationLyric = tvDurationLyric;
                boundService.mTvTimeLyric = tvTimeLyric;
                boundService.mBtnPlayPauseLyric = btnPlayPauseLyric;
                // refreshViews is called only after every view field above has been assigned.
                MusicPlayerService service2 = ActivityPlayer.this.musicService;
                if (service2 != null) {
                    service2.refreshViews();
                }

                // onResume binds again on every resume, so this method can run more than once;
                // clearing before addAll keeps the list from gaining a second copy of the queue
                // each time.
                ArrayList<Song> currentList = ActivityPlayer.this.songList;
                if (currentList != null) {
                    currentList.clear();
                }
                MusicPlayerService queueService = ActivityPlayer.this.musicService;
                if (queueService != null) {
                    ArrayList<Song> queuedSongs = queueService.songs;
                    if (queuedSongs != null) {
                        ArrayList<Song> targetList = ActivityPlayer.this.songList;
                        if (targetList != null) {
                            targetList.addAll(queuedSongs);
                        }
                    }
                }

                // The adapter receives the activity's copy rather than the service list.
                // nowPlayingAdapter is already set here because onCreate builds it and binding
                // starts only later, in onResume.
                ArrayList<Song> updatedList = ActivityPlayer.this.songList;
                if (updatedList != null) {
                    ActivityPlayer.this.nowPlayingAdapter.updateSongs(updatedList);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag changes; musicService keeps its last reference.
            ActivityPlayer.this.serviceBound = false;
        }
    };

    /**
     * The tapped row's index is stored as the service's songPosn, and then playSong is called;
     * with no bound service, nothing happens.
     */
    @Override
    public void onSongClick(Song song, int position) {
        if (musicService != null) {
            musicService.songPosn = position;
        }

        if (musicService != null) {
            musicService.playSong();
        }
    }

    @Override
    public void onSongRemoved(int position) {
    }

    /**
     * Removes the clicked song from the service queue unless it has the same path as the song now
     * playing. When there is no service or no current song, currentData is null and equals returns
     * false, but nothing is removed without a service either.
     */
    @Override
    public void onSongMoreClick(Song song, int position, View view) {
        String songData = song.path;
        Song currentSong;
        String currentData;
        if (musicService != null && (currentSong = musicService.getCurrentSong()) != null) {
            currentData = currentSong.path;
        } else {
            currentData = null;
        }

        // the song that is playing right now stays in the queue
        if (!songData.equals(currentData)) {
            if (musicService != null) {
                musicService.songs.remove(song);
                // Removing a row above the current song shifts the playing index down so it still
                // points at the same song. For example, with songPosn 5 and row 2 removed,
                // songPosn becomes 4; removing row 7 leaves it at 5.
                int currentPosition = musicService.songPosn;
                if (position < currentPosition) {
                    currentPosition--;
                    musicService.songPosn = currentPosition;
                }
                // This is the adapter handed over in onServiceConnected. It is refreshed straight
                // from the service list, so songList is not updated here.
                NowPlayingAdapter adapter = musicService.mSongAdapter;
                if (adapter != null) {
                    adapter.updateSongs(musicService.songs);
                }
            }
        }
    }

    @Override
    public void onSelectionModeChanged(boolean inSelectionMode) {
    }

    /**
     * Each check acts and returns, so one back press undoes one thing. First a panel that is
     * expanded, dragging or anchored is collapsed, then an open lyrics pane is hidden, and only
     * then is the screen left.
     */
    @Override
    public void onBackPressed() {
        // Panel states other than the three below fall through to the lyrics check.
        if ((SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout) != null) {
            SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
            if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            }

            SlidingUpPanelLayout draggingLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
            if (draggingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING) {
                draggingLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
                draggingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            }

            SlidingUpPanelLayout anchoredLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
            if (anchoredLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingLayout = (SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            }
        }

        // A non-zero height of the top view is taken as the lyrics pane being open; hideLyrics
        // sets its vertical weight to 0.
        if ((ConstraintLayout) _$_findCachedViewById(ViewIds.top) != null) {
            ConstraintLayout top = (ConstraintLayout) _$_findCachedViewById(ViewIds.top);
            if (top.getHeight() > 0) {
                hideLyrics();
                return;
            }
        }

        // When the screen was opened from the notification, back goes to ActivityMain and this
        // activity finishes; otherwise the default back handling applies.
        if (openedFromNotification) {
            Intent intent = new Intent(this, ActivityMain.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.setFlags(603979776);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: views and listeners are set up here before onResume binds the service,
     * because onServiceConnected reads the views and nowPlayingAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_player);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // layout stable | layout fullscreen, so the content is drawn behind the status bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ((CoordinatorLayout) _$_findCachedViewById(ViewIds.coordinator)).setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
        TextView tvNameSong = (TextView) _$_findCachedViewById(ViewIds.tvNameSong);
        // A selected TextView is what lets a marquee-ellipsized title scroll.
        tvNameSong.setSelected(true);
        // Defaults to false when the intent lacks the extra.
        this.openedFromNotification = getIntent().getBooleanExtra("com.cydelin.musicplayer.mp3player.open_from_notifycation", false);
        this.favoriteStore = new PlaylistSongTable(this, "DEFAULT_FAVORITE");
        this.favoriteManager = new FavoriteManager(favoriteStore);
        ((LinearLayout) _$_findCachedViewById(ViewIds.navControl)).setLayerType(1, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        HomeFragment playerFragment = new HomeFragment();
        String title = getString(R.string.title_player);
        pagerAdapter.addFragment(playerFragment, title);
        ViewPager viewPager = (SwipeViewPager) _$_findCachedViewById(ViewIds.viewPager);
        viewPager.setAdapter(pagerAdapter);
        ViewPager limitedPager = (SwipeViewPager) _$_findCachedViewById(ViewIds.viewPager);
        // Only one page is added above, so this passes getCount() - 1, which is 0.
        limitedPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // The icon shows the stored shuffle flag when the screen opens.
        if (AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.shuffle_mode")) {
            ((ImageButton) _$_findCachedViewById(ViewIds.btnShuffle)).setImageResource(2131231190);
        } else {
            ((ImageButton) _$_findCachedViewById(ViewIds.btnShuffle)).setImageResource(2131231189);
        }
        // Values other than the three cases leave the btnLoop icon unchanged.
        int loopMode = AppPrefs.INSTANCE.getInt("com.cydelin.musicplayer.mp3player.loop_mode");
        // 0: loop off, 999: loop all songs, 1: loop one song
        switch (loopMode) {
            case 0:
                ((ImageButton) _$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231008);
                break;

            case 999:
                ((ImageButton) _$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231009);
                break;

            case 1:
                ((ImageButton) _$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231010);
                break;
        }
        ((SeekBar) _$_findCachedViewById(ViewIds.seekPlayer)).setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        ((SlidingUpPanelLayout) _$_findCachedViewById(ViewIds.sliding_layout)).setFadeOnClickListener(new PanelClickListener(0, this));
        ((ImageView) _$_findCachedViewById(ViewIds.btnCloseLyrics)).setOnClickListener(new PanelClickListener(1, this));
        // One helper serves as the list's item decoration, touch listener and scroll listener;
        // dragging starts only from the view with id btnDrag, and moves are reported to
        // PlaylistMoveListener.
        ItemMoveHelper item = new ItemMoveHelper();
        item.viewHandleId = R.id.btnDrag;
        item.itemMoveListener = new PlaylistMoveListener(this);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying)).addItemDecoration(item);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying)).addOnItemTouchListener(item);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying)).setOnScrollListener(item.scrollListener);
        // The buttons below share PlayerControlClickListener, told apart by an integer code from 0
        // to 9 passed with this activity.
        item.stateChangedListener = new SlidingPanelListener(this);
        ((ImageButton) _$_findCachedViewById(ViewIds.btnBack)).setOnClickListener(new PlayerControlClickListener(1, this));
        ((LottieAnimationView) _$_findCachedViewById(ViewIds.btnFavorite)).setOnClickListener(new PlayerControlClickListener(2, this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnPrive)).setOnClickListener(new PlayerControlClickListener(3, this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnNext)).setOnClickListener(new PlayerControlClickListener(4, this));
        ((ImageView) _$_findCachedViewById(ViewIds.btnPlayPause)).setOnClickListener(new PlayerControlClickListener(5, this));
        ((ImageView) _$_findCachedViewById(ViewIds.btnPlayPauseLyric)).setOnClickListener(new PlayerControlClickListener(6, this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnShuffle)).setOnClickListener(new PlayerControlClickListener(7, this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnLoop)).setOnClickListener(new PlayerControlClickListener(8, this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btn_NowPlaying)).setOnClickListener(new PlayerControlClickListener(9, this));
        ((Button) _$_findCachedViewById(ViewIds.btnClearAll)).setOnClickListener(new PlayerControlClickListener(0, this));
        ((Button) _$_findCachedViewById(ViewIds.btnAddAllToPlaylist)).setOnClickListener(new AddToPlaylistClickListener(this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnMore)).setOnClickListener(new SongOptionsClickListener(this));
        // The adapter is created after the move helper is attached and before onServiceConnected
        // can read nowPlayingAdapter.
        ScrollToPositionFunction scrollToPosition = new ScrollToPositionFunction(this);
        this.nowPlayingAdapter = new NowPlayingAdapter(this, this, scrollToPosition);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying);
        LinearLayoutManager lm = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(lm);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvNowPlaying)).setAdapter(nowPlayingAdapter);
    }

    /**
     * The unbind is wrapped because unbindService throws when the connection is not registered;
     * the exception is ignored so teardown continues to super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (this.serviceBound) {
            try {
                this.unbindService(this.serviceConnection);
            } catch (Exception ignored) {
            }
        }

        if (this.dialog != null) {
            Dialog currentDialog = this.dialog;
            Boolean showing;
            if (currentDialog != null) {
                showing = currentDialog.isShowing();
            } else {
                showing = null;
            }

            // showing cannot be null here, because dialog was checked for null just above.
            if (showing) {
                currentDialog = this.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Binding starts on every resume. On the first resume musicService is still null, so the
     * running check is skipped; the connection arrives later through serviceConnection. On later
     * resumes, if the service is known and not running, the screen finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent service = new Intent(this, MusicPlayerService.class);
        this.bindService(service, this.serviceConnection, 1);
        if (this.musicService != null) {
            if (!this.musicService.isRunning) {
                this.finish();
            }
        }
    }

    /**
     * Sticky, so the most recent FavoriteChangedEvent is delivered when this activity registers.
     * The event's contents are ignored; the heart follows isFavorite from the service.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onLoveSong(FavoriteChangedEvent item) {
        if (this.musicService != null) {
            Boolean favorite;
            if (this.musicService != null) {
                favorite = this.musicService.isFavorite();
            } else {
                favorite = null;
            }

            // The heart shows the animation's end for a favourite and its start otherwise.
            if (favorite) {
                LottieAnimationView btnFavorite = (LottieAnimationView) this._$_findCachedViewById(ViewIds.btnFavorite);
                btnFavorite.setProgress(1.0F);
            } else {
                ((LottieAnimationView) this._$_findCachedViewById(ViewIds.btnFavorite)).setProgress(0.0F);
            }
        }
    }

    /**
     * Not sticky. On a stop request the screen finishes unless it is already finishing, then posts
     * StopServiceMusicEvent(false). That event also reaches this method, but with stop false it
     * does nothing, so no loop forms.
     */
    @Subscribe(
            sticky = false,
            threadMode = ThreadMode.MAIN
    )
    public final void stopServiceMusic(StopServiceMusicEvent event) {
        if (event.stop) {
            if (!this.isFinishing()) {
                this.finish();
            }

            EventBus.getDefault().post(new StopServiceMusicEvent(false));
        }
    }

    /**
     * Sticky, so a close request posted while this screen was not registered is delivered on
     * registration. The event's contents are ignored; a showing dialog is dismissed.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onCloseDialogSong(CloseDialogEvent closeDialog) {
        if (this.dialog != null) {
            Dialog currentDialog = this.dialog;
            Boolean showing;
            if (currentDialog != null) {
                showing = currentDialog.isShowing();
            } else {
                showing = null;
            }

            if (showing) {
                currentDialog = this.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }
    }

    /**
     * With show true, the pane is filled from the service's current song and then opened in two
     * animated steps; with show false, hideLyrics runs. Nothing happens if the layout has no
     * nestedLyric view.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onShowLyric(ShowLyricEvent item) {
        if (item.show) {
            if ((NestedScrollView) this._$_findCachedViewById(ViewIds.nestedLyric) != null) {
                ((NestedScrollView) this._$_findCachedViewById(ViewIds.nestedLyric)).scrollTo(0, 0);
                ConstraintLayout rootLyrics = (ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics);
                rootLyrics.setBackground(this.getResources().getDrawable(ThemeUtilsKt.getCurrentTheme(this)));
                TextView tvTitleLyric = (TextView) this._$_findCachedViewById(ViewIds.tvTitleLyric);
                String title;
                Song currentSong;
                // Title, artist and artwork each read the current song again; with no service or
                // no current song the value is null and the TextView shows empty text.
                if (this.musicService != null && (currentSong = this.musicService.getCurrentSong()) != null) {
                    title = currentSong.title;
                } else {
                    title = null;
                }

                tvTitleLyric.setText(title);
                TextView tvArtistLyric = (TextView) this._$_findCachedViewById(ViewIds.tvArtistLyric);
                String artist;
                Song artistSong;
                if (this.musicService != null && (artistSong = this.musicService.getCurrentSong()) != null) {
                    artist = artistSong.artist;
                } else {
                    artist = null;
                }

                tvArtistLyric.setText(artist);
                RequestManager requestManager = Glide.with(this);
                Song artworkSong;
                Uri artworkUri;
                if (this.musicService != null && (artworkSong = this.musicService.getCurrentSong()) != null) {
                    long albumId = artworkSong.albumId;
                    artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                } else {
                    artworkUri = null;
                }

                // If the load fails, Glide shows the image from ThemeUtilsKt.getRandomThumb()
                // instead.
                requestManager.load(artworkUri).error(ThemeUtilsKt.getRandomThumb()).into((RoundedImageView) this._$_findCachedViewById(ViewIds.imgThumb));
                TextView tvLyricInfo;
                CharSequence lyricText = null;
                // Karaoke HTML lyrics win when non-empty. API 24 and later use fromHtml with
                // compact mode, and earlier versions use the one-argument form; otherwise the
                // plain lyrics string is shown, or null without a service.
                if (!TextUtils.isEmpty(this.musicService != null ? this.musicService.lyricsHTMLKaraoke : null)) {
                    String lyricsHtml = null;
                    if (this.musicService != null) {
                        lyricsHtml = this.musicService.lyricsHTMLKaraoke;
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        tvLyricInfo = (TextView) this._$_findCachedViewById(ViewIds.tvLyricInFo);
                        lyricText = Html.fromHtml(lyricsHtml, Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        tvLyricInfo = (TextView) this._$_findCachedViewById(ViewIds.tvLyricInFo);
                        lyricText = Html.fromHtml(lyricsHtml);
                    }
                } else {
                    tvLyricInfo = (TextView) this._$_findCachedViewById(ViewIds.tvLyricInFo);
                    if (this.musicService != null) {
                        lyricText = this.musicService.lyrics;
                    }
                }

                tvLyricInfo.setText(lyricText);
                ((NestedScrollView) this._$_findCachedViewById(ViewIds.scrollView)).smoothScrollTo(0, 0, 2500);
                // First step: the top region gets vertical weight 0.15 and becomes visible,
                // animated with bounds and fade.
                this.constraintSet.clone((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
                this.constraintSet.setVerticalWeight(R.id.top, 0.15F);
                TransitionSet topTransition = new TransitionSet();
                topTransition.addTransition(new ChangeBounds());
                topTransition.addTransition(new Fade(1));
                topTransition.setInterpolator(new AccelerateDecelerateInterpolator());
                this.constraintSet.setVisibility(R.id.top, View.VISIBLE);
                TransitionManager.beginDelayedTransition((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics), topTransition);
                this.constraintSet.applyTo((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
                TransitionSet bottomTransition = new TransitionSet();
                bottomTransition.addTransition(new ChangeBounds());
                bottomTransition.addTransition(new Fade(1));
                bottomTransition.addTransition(new ExpandTransition());
                bottomTransition.setInterpolator(new AccelerateDecelerateInterpolator());
                // Second step: cloning again picks up the layout as the first step left it. Bottom
                // gets weight 0.85 (0.15 + 0.85 = 1.0 across the two regions) and full width, with
                // ExpandTransition added to bounds and fade.
                this.constraintSet.clone((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
                this.constraintSet.setVerticalWeight(R.id.bottom, 0.85F);
                this.constraintSet.getConstraint(R.id.bottom).layout.widthPercent = 1.0F;
                this.constraintSet.setVisibility(R.id.bottom, View.VISIBLE);
                this.constraintSet.setVisibility(R.id.rootLyrics, View.VISIBLE);
                TransitionManager.beginDelayedTransition((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics), bottomTransition);
                this.constraintSet.applyTo((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
            }
        } else {
            this.hideLyrics();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity.onCreate has registered the screen already, and a second registration
        // throws, so only a screen not registered is registered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reverses onShowLyric: it clears the themed background, gives top and bottom weight 0,
     * narrows bottom to 70% width and makes top, bottom and rootLyrics invisible, animating each
     * step with ChangeBounds only. Nothing happens if the layout has no top view.
     */
    public final void hideLyrics() {
        if ((ConstraintLayout) this._$_findCachedViewById(ViewIds.top) != null) {
            ConstraintLayout rootLyrics = (ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics);
            rootLyrics.setBackground(null);
            this.constraintSet.clone((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
            this.constraintSet.setVerticalWeight(R.id.top, 0.0F);
            TransitionSet topTransition = new TransitionSet();
            topTransition.addTransition(new ChangeBounds());
            this.constraintSet.setVisibility(R.id.top, View.INVISIBLE);
            TransitionManager.beginDelayedTransition((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics), topTransition);
            this.constraintSet.applyTo((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
            TransitionSet bottomTransition = new TransitionSet();
            bottomTransition.addTransition(new ChangeBounds());
            this.constraintSet.clone((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
            this.constraintSet.setVerticalWeight(R.id.bottom, 0.0F);
            this.constraintSet.getConstraint(R.id.bottom).layout.widthPercent = 0.7F;
            this.constraintSet.setVisibility(R.id.bottom, View.INVISIBLE);
            this.constraintSet.setVisibility(R.id.rootLyrics, View.INVISIBLE);
            TransitionManager.beginDelayedTransition((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics), bottomTransition);
            this.constraintSet.applyTo((ConstraintLayout) this._$_findCachedViewById(ViewIds.rootLyrics));
        }
    }

    /**
     * Static entry point that forwards to the given player's hideLyrics.
     */
    public static final void hideLyricsFor(ActivityPlayer player) {
        player.hideLyrics();
    }

    /**
     * The first call for an id runs findViewById and caches the result. A missing view is stored
     * as null, which reads back as a miss, so it is looked up again on every call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
