/*
 * Animates a view that grows taller by clipping it. Both capture methods record the view's height.
 * createAnimator compares the two heights and returns an int animator only when the end height is
 * larger. Each update clips the view to its full width and to that many pixels from the top, and
 * the clip is removed when the animation ends.
 */
package app.music.player.core.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unrolls a view that grows taller, from its top edge down: what lies below the height it had is
 * revealed as the animation runs. A view that does not grow is left to the other transitions.
 */
public final class ExpandTransition extends Transition {
    private static final String HEIGHT = "app:expand:height";

    @Override
    public void captureStartValues(TransitionValues values) {
        values.values.put(HEIGHT, values.view.getHeight());
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        values.values.put(HEIGHT, values.view.getHeight());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Returning null means there is no animator, so a view that is missing from either scene
        // is not animated here.
        if (startValues == null || endValues == null) {
            return null;
        }
        int from = (Integer) startValues.values.get(HEIGHT);
        int to = (Integer) endValues.values.get(HEIGHT);
        // Equal or smaller heights get no animator. For example, 200 to 120 returns null, and so
        // does 200 to 200.
        if (to <= from) {
            return null;
        }
        final View view = endValues.view;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation ->
                view.setClipBounds(new Rect(0, 0, view.getWidth(), (Integer) animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the clip lets the view draw its whole height afterwards. If it stayed,
                // any later growth would be cut off at the last animated value.
                view.setClipBounds(null);
            }
        });
        return animator;
    }
}
