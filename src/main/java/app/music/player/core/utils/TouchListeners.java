/*
 * Holds a shared touch listener that makes a view half transparent while it is pressed.
 */
package app.music.player.core.utils;

import android.view.MotionEvent;
import android.view.View;

/** Touch listeners shared by screens. */
public final class TouchListeners {
    /** Dims a view while it is pressed; the click itself still goes through. */
    public static final View.OnTouchListener pressEffect = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // CANCEL is handled as well, so a touch that moves off the view does not leave it
                // dimmed.
                view.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still run.
            return false;
        }
    };
}
