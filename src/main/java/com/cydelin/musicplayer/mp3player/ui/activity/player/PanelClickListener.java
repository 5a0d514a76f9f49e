/*
 * Handles the player screen's two dismiss clicks, with the branch picked by the action code given
 * at construction.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.player;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.ViewIds;

/**
 * The player screen's panel clicks, picked by action: 0 the faded area around the open queue
 * panel closes the panel, 1 btnCloseLyrics closes the lyrics. host must be an ActivityPlayer.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public PanelClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so every other value, not just 1, closes the lyrics. COLLAPSED lowers
        // the queue panel to its collapsed height instead of hiding it.
        if (this.action == 0) {
            ((SlidingUpPanelLayout) ((ActivityPlayer) this.host)._$_findCachedViewById(ViewIds.sliding_layout))
                    .setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            ActivityPlayer.hideLyricsFor((ActivityPlayer) this.host);
        }
    }
}
