/*
 * Flips forward at each animation end, so the drawable's next run rotates through the other
 * quarter turn.
 */
package app.ui.menu.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ToggleAnimatorListener extends AnimatorListenerAdapter {
    public final ProgressDrawable drawable;

    public ToggleAnimatorListener(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override public void onAnimationEnd(Animator animation) {
        drawable.forward = !drawable.forward;
    }
}
