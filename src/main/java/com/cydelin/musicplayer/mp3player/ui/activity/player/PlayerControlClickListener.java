/*
 * Dispatches the ten button actions 0 to 9 of ActivityPlayer. The queue and favorite actions read
 * the bound MusicPlayerService from the host's musicService field and do nothing while that field
 * is null. Previous, next and the play toggles go through sendServiceAction with an action string
 * instead. Shuffle and loop state live only in AppPrefs, and each tap sets the button icon from
 * the stored value. Favorite additions, previous, next and a toggle while playing also call
 * showRatingDialog; any other code throws.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.player;

import android.view.View;
import android.widget.ImageButton;

import com.airbnb.lottie.LottieAnimationView;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.ViewIds;
import app.ads.AppPrefs;
import app.data.db.FavoriteManager;
import app.ui.adapter.NowPlayingAdapter;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public PlayerControlClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Only the loop cycle reads this, and its case 1 stores it unchanged as 0.
        int nextLoopMode = 0;
        switch (this.action) {
            case 0: {
                // Keeps only the current song in the queue.
                ActivityPlayer activityPlayer = (ActivityPlayer) this.host;
                MusicPlayerService musicPlayerService = activityPlayer.musicService;
                if (musicPlayerService != null) {
                    Song currentSong = musicPlayerService.getCurrentSong();
                    // Clearing empties the queue, so the position goes back to 0, the index the
                    // kept song receives; with no current song the queue stays empty.
                    musicPlayerService.songs.clear();
                    musicPlayerService.songPosn = 0;
                    if (currentSong != null) {
                        // Only a non-null current song is added back, so the queue holds at most
                        // one entry.
                        musicPlayerService.songs.add(currentSong);
                    }
                    // The queue list is refreshed with the new queue only when an adapter is
                    // attached.
                    NowPlayingAdapter queueAdapter = musicPlayerService.mSongAdapter;
                    if (queueAdapter != null) {
                        queueAdapter.updateSongs(musicPlayerService.songs);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                ActivityPlayer activityPlayer = (ActivityPlayer) this.host;
                activityPlayer.onBackPressed();
                return;
            }
            case 2: {
                // Stops any running animation on btnFavorite before the favorite state sets its
                // frame.
                ActivityPlayer activityPlayer = (ActivityPlayer) this.host;
                ((LottieAnimationView) activityPlayer._$_findCachedViewById(ViewIds.btnFavorite)).cancelAnimation();
                activityPlayer = (ActivityPlayer) this.host;
                MusicPlayerService musicPlayerService = activityPlayer.musicService;
                if (musicPlayerService != null) {
                    Boolean bl = musicPlayerService.isFavorite();
                    // A favorite song is removed: the animation returns to its first frame
                    // (progress 0) and a toast confirms the removal.
                    if (bl.booleanValue()) {
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnFavorite);
                        lottieAnimationView.setProgress(0.0f);
                        ActivityPlayer activityPlayer2 = (ActivityPlayer) this.host;
                        activityPlayer2.showToast(activityPlayer2.getString(R.string.remove_song_from_favorite));
                        ActivityPlayer activityPlayer3 = (ActivityPlayer) this.host;
                        MusicPlayerService musicPlayerService2 = activityPlayer3.musicService;
                        Song song = musicPlayerService2 != null ? musicPlayerService2.getCurrentSong() : null;
                        // The current song is read again from the service, once for this null
                        // check and once more for the removal.
                        if (song != null) {
                            activityPlayer = (ActivityPlayer) this.host;
                            FavoriteManager favoriteManager = activityPlayer.favoriteManager;
                            if (favoriteManager != null) {
                                MusicPlayerService musicPlayerService3 = ((ActivityPlayer) this.host).musicService;
                                favoriteManager.removeFavorite(musicPlayerService3 != null ? musicPlayerService3.getCurrentSong() : null);
                            }
                        }
                    } else {
                        ActivityPlayer activityPlayer4 = (ActivityPlayer) this.host;
                        activityPlayer4.showToast(activityPlayer4.getString(R.string.added_to_favorite));
                        ((LottieAnimationView) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnFavorite)).playAnimation();
                        activityPlayer = (ActivityPlayer) this.host;
                        MusicPlayerService musicPlayerService4 = activityPlayer.musicService;
                        Song song = musicPlayerService4 != null ? musicPlayerService4.getCurrentSong() : null;
                        // Adding needs a current song, and the rating dialog is offered only
                        // inside this check, so removing a favorite never shows it.
                        if (song != null) {
                            ActivityPlayer activityPlayer5 = (ActivityPlayer) this.host;
                            FavoriteManager favoriteManager = activityPlayer5.favoriteManager;
                            if (favoriteManager != null) {
                                MusicPlayerService musicPlayerService5 = ((ActivityPlayer) this.host).musicService;
                                favoriteManager.addSong(musicPlayerService5 != null ? musicPlayerService5.getCurrentSong() : null);
                            }
                            activityPlayer = (ActivityPlayer) this.host;
                            activityPlayer.showRatingDialog();
                        }
                    }
                }
                return;
            }
            // Previous and next both send their action string and then offer the rating dialog.
            case 3: {
                ((ActivityPlayer) this.host).sendServiceAction("com.cydelin.musicplayer.mp3player.action_prive");
                ((ActivityPlayer) this.host).showRatingDialog();
                return;
            }
            case 4: {
                ((ActivityPlayer) this.host).sendServiceAction("com.cydelin.musicplayer.mp3player.action_next");
                ((ActivityPlayer) this.host).showRatingDialog();
                return;
            }
            case 5: {
                ActivityPlayer activityPlayer = (ActivityPlayer) this.host;
                MusicPlayerService musicPlayerService = activityPlayer.musicService;
                // isPlaying is read before the toggle is sent, so the dialog is offered only when
                // playback was running at the tap. A null service skips the check, but the toggle
                // is still sent.
                if (musicPlayerService != null && musicPlayerService.isPlaying()) {
                    ((ActivityPlayer) this.host).showRatingDialog();
                }
                ((ActivityPlayer) this.host).sendServiceAction("com.cydelin.musicplayer.mp3player.action_toggle_play");
                return;
            }
            case 6: {
                // Sends the same toggle without the rating dialog.
                ActivityPlayer activityPlayer = (ActivityPlayer) this.host;
                activityPlayer.sendServiceAction("com.cydelin.musicplayer.mp3player.action_toggle_play");
                return;
            }
            case 7: {
                // Toggles the shuffle mode; the icon follows the previous state.
                boolean bl = AppPrefs.INSTANCE.getBoolean("com.cydelin.musicplayer.mp3player.shuffle_mode");
                ((ImageButton) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnShuffle)).setImageResource(bl ? 2131231189 : 2131231190);
                // Example: a stored true selects the icon for true and stores false, so the next
                // tap selects the other icon.
                AppPrefs.INSTANCE.putBoolean("com.cydelin.musicplayer.mp3player.shuffle_mode", !bl);
                return;
            }
            case 8: {
                // Cycles the loop mode 0 -> 999 -> 1 -> 0.
                int loopMode = AppPrefs.INSTANCE.getInt("com.cydelin.musicplayer.mp3player.loop_mode");
                // Example: a stored 999 sets its icon and stores 1, and the next tap stores 0. Any
                // other stored value falls to default and changes neither the icon nor the
                // preference, so later taps keep changing nothing.
                switch (loopMode) {
                    case 0: {
                        ((ImageButton) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231009);
                        nextLoopMode = 999;
                        AppPrefs.INSTANCE.putInt("com.cydelin.musicplayer.mp3player.loop_mode", nextLoopMode);
                        return;
                    }
                    case 1: {
                        ((ImageButton) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231008);
                        // nextLoopMode still holds its initial 0 here.
                        AppPrefs.INSTANCE.putInt("com.cydelin.musicplayer.mp3player.loop_mode", nextLoopMode);
                        return;
                    }
                    case 999: {
                        ((ImageButton) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.btnLoop)).setImageResource(2131231010);
                        AppPrefs.INSTANCE.putInt("com.cydelin.musicplayer.mp3player.loop_mode", 1);
                        return;
                    }

                    default:
                        return;
                }
            }
            case 9: {
                SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.sliding_layout);
                // Opens the sliding panel fully.
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                return;
            }
        }
        // Only codes outside 0 to 9 reach this point.
        throw null;
    }
}
