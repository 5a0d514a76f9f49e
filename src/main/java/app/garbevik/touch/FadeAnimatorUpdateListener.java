/*
 * On each animation frame, computes a value from the animated fraction, stores it in the
 * activity's currentValue and passes it to applyProgress.
 */
package app.garbevik.touch;

import android.animation.ValueAnimator;

import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

/** Maps the animated fraction onto a value and applies it to the screen. */
public final class FadeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ActivityGarbeVik activity;
    public final float startValue;
    public final float endValue;

    public FadeAnimatorUpdateListener(ActivityGarbeVik activity, float startValue, float endValue) {
      this.activity = activity;
      this.startValue = startValue;
      this.endValue = endValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      float fraction = animation.getAnimatedFraction();
      // endValue is scaled by the fraction and added to startValue. With startValue 0.2, endValue
      // 0.5 and fraction 0.5 the result is 0.45, and at fraction 1 it reaches 0.7.
      float current = startValue + (endValue * fraction);
      activity.currentValue = current;
      activity.applyProgress(current);
    }
  }
