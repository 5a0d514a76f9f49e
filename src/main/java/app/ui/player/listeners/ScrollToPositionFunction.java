/*
 * Wraps scrolling of the player's now-playing list as a Kotlin Function1, so code that expects a
 * function of one Integer can trigger it.
 */
package app.ui.player.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScrollToPositionFunction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final ActivityPlayer activity;

    public ScrollToPositionFunction(ActivityPlayer activityPlayer) {
        // The 1 passed to Lambda is the function's arity, matching its single Integer argument.
        super(1);
        this.activity = activityPlayer;
    }

    /**
     * Passes the position to rvNowPlaying's scrollToPosition and returns Unit; a null Integer throws on
     * unboxing.
     */
    @Override
    public Unit invoke(Integer num) {
        int intValue = num;
        ((RecyclerView) this.activity._$_findCachedViewById(ViewIds.rvNowPlaying)).scrollToPosition(intValue);
        return Unit.INSTANCE;
    }
}
