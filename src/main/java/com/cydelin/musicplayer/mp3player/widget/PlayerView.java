/*
 * Mini player bar that inflates custom_playerview into this RelativeLayout, shows the current
 * song's title and artist, and forwards taps on next, play/pause and the whole bar to a
 * PlayerListener. A styled boolean hides the next and play/pause buttons when the view is used on
 * an artist screen. Child views are fetched through findCachedViewById, which keeps them in a map
 * after the first lookup. The listener must be set with setListener before any tap, because the
 * click handlers call it with no null check.
 */
package com.cydelin.musicplayer.mp3player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.HashMap;

public final class PlayerView extends RelativeLayout {
    public Activity activity;
    public PlayerListener listener;
    /**
     * Map from view id to child view, created lazily and filled only by findCachedViewById.
     */
    public HashMap<Integer, View> viewCache;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.custom_playerview, this);
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.PlayerViewSmallDetail, 0, 0
        );
        attributes.getResourceId(1, -1);
        // Index 0 of PlayerViewSmallDetail: true hides the next and play/pause buttons, while
        // false or an absent attribute shows them.
        boolean isUseForArtistView = attributes.getBoolean(0, false);
        if (isUseForArtistView) {
            findCachedViewById(R.id.btn_next).setVisibility(View.GONE);
            findCachedViewById(R.id.btn_play_pause).setVisibility(View.GONE);
        } else {
            findCachedViewById(R.id.btn_next).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.btn_play_pause).setVisibility(View.VISIBLE);
        }
        // The lambdas read the listener field when the tap happens, not now, so it can be assigned
        // after construction.
        findCachedViewById(R.id.btn_next).setOnClickListener(v -> listener.onNextClick());
        findCachedViewById(R.id.btn_play_pause).setOnClickListener(v -> listener.onPlayPauseClick());
        findCachedViewById(R.id.root).setOnClickListener(v -> listener.onRootClick());
    }

    // Looks up a child view once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null from findViewById is also stored, but get returns null for it, so that id is
        // looked up again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bindSong(Song song) {
        TextView title = (TextView) findCachedViewById(R.id.tv_title);
        TextView artist = (TextView) findCachedViewById(R.id.tvArtist);
        if (song != null) {
            title.setText(song.title);
            artist.setText(song.artist);
            // Selecting the title is what lets a TextView run a marquee, if the layout gives it
            // one.
            title.setSelected(true);
        } else {
            // With no song, both lines show the app name and the button falls back to the play
            // icon.
            title.setText(getContext().getString(R.string.app_name));
            artist.setText(getContext().getString(R.string.app_name));
            title.setSelected(true);
            setPlayerState(false);
        }
    }

    public final Activity getActivity() {
        return activity;
    }

    public final PlayerListener getListener() {
        return listener;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public final void setPlayerState(boolean isPlaying) {
        // true shows the pause icon for a playing track; false shows the play icon.
        int drawableRes = isPlaying ? R.drawable.ic_pause_small : R.drawable.ic_play_small;
        ((ImageView) findCachedViewById(R.id.btn_play_pause)).setImageResource(drawableRes);
    }

    public interface PlayerListener {
        void onNextClick();

        void onRootClick();

        void onPlayPauseClick();
    }
}
