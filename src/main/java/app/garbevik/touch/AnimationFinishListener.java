/*
 * Closes the lock-screen activity when an animation ends, but only if finishOnEnd was set at
 * construction. Start, repeat and cancel events are ignored.
 */
package app.garbevik.touch;

import android.animation.Animator;

import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik;

/** Optionally finishes the screen when the animation ends. */
public final class AnimationFinishListener implements Animator.AnimatorListener {

  public final ActivityGarbeVik activity;
  public final boolean finishOnEnd;

  public AnimationFinishListener(ActivityGarbeVik activity, boolean finishOnEnd) {
    this.activity = activity;
    this.finishOnEnd = finishOnEnd;
  }

  @Override
  public void onAnimationCancel(android.animation.Animator animator) {}

  @Override
  public void onAnimationRepeat(android.animation.Animator animator) {}

  @Override
  public void onAnimationStart(android.animation.Animator animator) {}

  @Override
  public void onAnimationEnd(android.animation.Animator animator) {
    // An Android animator that is cancelled also calls onAnimationEnd, so a cancel still finishes
    // the activity when the flag is set.
    if (finishOnEnd) activity.finish();
  }
}
