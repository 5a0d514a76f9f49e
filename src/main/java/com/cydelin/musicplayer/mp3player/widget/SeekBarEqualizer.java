/*
 * Draws a vertical track with a filled part and a round thumb at the current progress. Touches set
 * the level from how far up the view they land. setProgress clamps the value to 0 through max and
 * redraws without calling the listener.
 */
package com.cydelin.musicplayer.mp3player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical level control: progress runs from 0 at the bottom to max at the top. Only a touch tells
 * the listener; setProgress moves the thumb silently.
 */
public final class SeekBarEqualizer extends View {
    /**
     * The default top of the range; progress is an integer from 0 to this.
     */
    public int max = 3000;
    public int progress;
    public OnLevelChangeListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnLevelChangeListener {
        void onLevelChanged(int progress);
    }

    public SeekBarEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnLevelChangeListener(OnLevelChangeListener listener) {
        this.listener = listener;
    }

    public final void setProgress(int progress) {
        // Example: 3500 becomes 3000, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public final int getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would divide by zero in the touch formula below.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: with a height of 300 and a touch at y = 75, progress is 3000 × 225 / 300 =
            // 2250. Touches above or below the view are clamped by setProgress.
            setProgress(Math.round(max * (getHeight() - event.getY()) / getHeight()));
            if (listener != null) {
                listener.onLevelChanged(progress);
            }
        }
        // Returning true after a DOWN keeps the MOVE events coming, including actions that do not
        // change the level.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        // Progress 0 puts the thumb at the bottom (y = height), and max puts it at the top (y =
        // 0).
        float y = getHeight() - (float) getHeight() * progress / max;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(4 * density);
        paint.setColor(isEnabled() ? Color.WHITE : Color.GRAY);
        // The whole track is drawn first, then the filled part from the bottom up to the thumb is
        // drawn over it.
        canvas.drawLine(x, 0, x, getHeight(), paint);
        paint.setColor(isEnabled() ? Color.parseColor("#43A047") : Color.DKGRAY);
        canvas.drawLine(x, getHeight(), x, y, paint);
        canvas.drawCircle(x, y, 8 * density, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The colours depend on isEnabled, so a state change needs a redraw.
        invalidate();
    }
}
