/*
 * Draws and animates the editor's play/stop icon. The view owns one ProgressDrawable, sets itself
 * as the drawable's callback and accepts it in verifyDrawable, so the drawable's invalidations
 * redraw this view. onSizeChanged stretches the drawable over the view and onDraw paints it.
 * setPlaying jumps straight to a state, while toggle animates to the opposite one.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.ui.menu.drawable.ProgressDrawable;
import app.ui.menu.drawable.ToggleAnimatorListener;

/**
 * The editor's play button: a ProgressDrawable that shows a stop square while playing and a play
 * triangle otherwise. toggle() morphs from one to the other.
 */
public class PlayPauseView extends View {
    private final ProgressDrawable drawable;
    private boolean playing;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp converted to pixels, e.g. 48 px at density 2.
        float size = 24 * getResources().getDisplayMetrics().density;
        // A bar half as long as it is thick makes a square at progress 0 and a triangle at 1.
        drawable = new ProgressDrawable(context, size / 2, size, 0, Color.WHITE);
        // Without this callback, progress changes during the animation would not invalidate the
        // view.
        drawable.setCallback(this);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Progress 0 draws the stop square for playing and 1 the play triangle; set here with no
        // animation.
        ProgressDrawable.PROGRESS_PROPERTY.set(drawable, playing ? 0f : 1f);
    }

    public void toggle() {
        // The flag flips at once. A single-value ObjectAnimator starts from the current progress,
        // so a second toggle within the 200 ms turns the animation back from wherever it is.
        playing = !playing;
        ObjectAnimator animator = ObjectAnimator.ofFloat(drawable, ProgressDrawable.PROGRESS_PROPERTY, playing ? 0f : 1f);
        animator.setDuration(200);
        animator.addListener(new ToggleAnimatorListener(drawable));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable fills the whole view, so the icon scales with the view's size.
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }
}
