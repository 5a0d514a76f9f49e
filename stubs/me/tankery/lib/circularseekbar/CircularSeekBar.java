// Stand-in for CircularSeekBar (me.tankery.lib, not served here): a round seek bar, drawn as a ring with its progress
// arc from the top, clockwise; dragging sets the progress from the touch angle and tells the listener. Its XML
// attributes are read through the merged styleable app.res.circularseekbar.CircularSeekBarStyleable.
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.circularseekbar.CircularSeekBarStyleable;

/**
 * Draws a full ring, a progress arc that always starts at the top and runs clockwise, and a dot at
 * the arc's end, and turns the angle of any touch around the view's centre into progress. Of the
 * library's XML attributes only the colours, stroke width, max and progress are read, so settings
 * such as the start and end angles have no effect here.
 */
public class CircularSeekBar extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float max;
    private float progress;
    private OnCircularSeekBarChangeListener listener;

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, CircularSeekBarStyleable.cs_CircularSeekBar, 0, 0);
        circlePaint.setColor(a.getColor(CircularSeekBarStyleable.cs_CircularSeekBar_cs_circle_color, Color.DKGRAY));
        progressPaint.setColor(a.getColor(CircularSeekBarStyleable.cs_CircularSeekBar_cs_circle_progress_color,
                Color.argb(235, 74, 138, 255)));
        pointerPaint.setColor(a.getColor(CircularSeekBarStyleable.cs_CircularSeekBar_cs_pointer_color,
                Color.argb(235, 74, 138, 255)));
        float stroke = a.getDimension(CircularSeekBarStyleable.cs_CircularSeekBar_cs_circle_stroke_width, 5 * density);
        max = a.getFloat(CircularSeekBarStyleable.cs_CircularSeekBar_cs_max, 100f);
        progress = a.getFloat(CircularSeekBarStyleable.cs_CircularSeekBar_cs_progress, 0f);
        a.recycle();
        for (Paint paint : new Paint[]{circlePaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        pointerPaint.setStrokeWidth(stroke * 2);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public float getMax() {
        return max;
    }

    /** A progress above the new max is brought down to it. */
    public void setMax(float max) {
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                setProgress(max);
            }
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    private void setProgress(float value, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(value, max));
        if (clamped != progress) {
            progress = clamped;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromUser);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = pointerPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, circlePaint);
        float sweep = 360f * progress / max;
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(ring.centerX() + (float) Math.cos(angle) * ring.width() / 2,
                ring.centerY() + (float) Math.sin(angle) * ring.height() / 2, inset / 2, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    // The angle clockwise from the top gives the share of max.
    private void setProgressFromTouch(MotionEvent event) {
        // Unlike the library, which reacts only to touches near the ring, this stub lets a touch
        // anywhere in the view move the progress, even one at its centre.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        if (degrees < 0) {
            degrees += 360;
        }
        setProgress((float) (max * degrees / 360), true);
    }
}
