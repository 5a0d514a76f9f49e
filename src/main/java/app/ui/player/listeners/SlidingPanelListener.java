/*
 * Lets item dragging lock and unlock the player's sliding panel. disableTouch turns off both touch
 * handling and the enabled state of sliding_layout, and enableTouch turns both back on. Each call
 * sets both flags to the same value, so the two methods fully undo each other whatever their
 * order.
 */
package app.ui.player.listeners;

import app.ui.ViewIds;
import app.ui.adapter.ItemMoveHelper;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SlidingPanelListener implements ItemMoveHelper.TouchLockCallback {
    public final ActivityPlayer activity;

    public SlidingPanelListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    @Override
    public void enableTouch() {
        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) this.activity._$_findCachedViewById(ViewIds.sliding_layout);
        Intrinsics.checkNotNullExpressionValue(slidingUpPanelLayout, "sliding_layout");
        // setTouchEnabled controls the panel's drag gesture, while setEnabled sets the View's
        // enabled state; both are always changed together here.
        slidingUpPanelLayout.setTouchEnabled(true);
        SlidingUpPanelLayout slidingUpPanelLayout2 = (SlidingUpPanelLayout) this.activity._$_findCachedViewById(ViewIds.sliding_layout);
        Intrinsics.checkNotNullExpressionValue(slidingUpPanelLayout2, "sliding_layout");
        slidingUpPanelLayout2.setEnabled(true);
    }

    @Override
    public void disableTouch() {
        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) this.activity._$_findCachedViewById(ViewIds.sliding_layout);
        Intrinsics.checkNotNullExpressionValue(slidingUpPanelLayout, "sliding_layout");
        slidingUpPanelLayout.setTouchEnabled(false);
        SlidingUpPanelLayout slidingUpPanelLayout2 = (SlidingUpPanelLayout) this.activity._$_findCachedViewById(ViewIds.sliding_layout);
        Intrinsics.checkNotNullExpressionValue(slidingUpPanelLayout2, "sliding_layout");
        slidingUpPanelLayout2.setEnabled(false);
    }
}
