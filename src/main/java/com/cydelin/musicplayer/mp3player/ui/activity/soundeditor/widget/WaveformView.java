/*
 * Renders the waveform and turns gestures into listener calls. setSoundFile must come first: it
 * builds lenByZoomLevel from the width, finds the loudest frame gain for scaling, and sets
 * initialized. Until then the conversions return 0, and onDraw draws nothing but still calls
 * onLayoutChanged. The owner sets zoom level, scroll, selection and playback pixel through public
 * state and then redraws. Every conversion between pixels, seconds and milliseconds goes through
 * maxPos() and the sound's total length, so it follows the current zoom level.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.editor.ringtone.atom.AudioEncoder;

/**
 * The sound editor's waveform: the frame gains of the loaded sound at one of several zoom levels,
 * shifted left by scrollOffset pixels, with the selection between selectionStart and selectionEnd
 * shaded, the playback line, and a time ruler along the bottom. Positions are pixels of the
 * current zoom level: level 0 fits the whole sound into the view's width, and each level doubles
 * it. Touches, flings and pinches go to the listener; every draw ends with onLayoutChanged().
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void zoomIn();

        void zoomOut();

        void onScrollStart(float x);

        void onScrollMove(float x);

        void onScrollEnd();

        void onFling(float velocityX);

        void onLayoutChanged();

        void animateMarkers(double startSeconds, double endSeconds);

        void onTouchIdle();
    }

    /** Tick spacings of the time ruler, in seconds; the first at least 64 dp apart is used. */
    private static final int[] TICK_SECONDS = {1, 2, 5, 10, 15, 30, 60, 120, 300, 600};

    public AudioEncoder soundFile;
    /** True once a sound is set and its zoom levels are known. */
    public boolean initialized;
    public float density = 1f;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int durationSeconds;
    /**
     * Indexes lenByZoomLevel, so it must stay within 0 to numZoomLevels - 1.
     */
    public int zoomLevel;
    /**
     * Must be set before setSoundFile, which sizes lenByZoomLevel from it.
     */
    public int numZoomLevels = 5;
    /** The waveform's length in pixels at each zoom level. */
    public int[] lenByZoomLevel;
    /**
     * A pixel pos is shaded when selectionStart <= pos < selectionEnd, so an end at or before the
     * start shades nothing.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * The waveform pixel drawn at the view's left edge. A negative value leaves blank columns on
     * the left.
     */
    public int scrollOffset;
    /** The playback line's pixel, or -1 for none. */
    public int playbackPos = -1;

    private final Paint gainPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final Paint tickPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private WaveformListener listener;
    /**
     * Never below 1, so the gain scaling in onDraw never divides by zero.
     */
    private int maxGain;
    /**
     * The finger span at the last zoom step; it is the baseline the next 40 dp is measured from.
     */
    private float zoomSpan;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gainPaint.setColor(Color.rgb(150, 150, 170));
        selectedPaint.setColor(Color.WHITE);
        playbackPaint.setColor(Color.rgb(67, 160, 71));
        tickPaint.setColor(Color.argb(96, 255, 255, 255));
        textPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling(velocityX);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                zoomSpan = detector.getCurrentSpan();
                return true;
            }

            /** A pinch zooms one level for each 40 dp the fingers spread or close. */
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float span = detector.getCurrentSpan();
                // Example: at density 2 the threshold is 80 px. A span growing from 300 to 390
                // zooms in once and moves the baseline to 390, so another 80 px are needed for the
                // next step. Each call moves one level at most.
                if (listener != null && span - zoomSpan > 40 * density) {
                    listener.zoomIn();
                    zoomSpan = span;
                } else if (listener != null && zoomSpan - span > 40 * density) {
                    listener.zoomOut();
                    zoomSpan = span;
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Shows the sound from zoom level 0, fitted to the view's width (the screen's before layout). */
    public void setSoundFile(AudioEncoder soundFile) {
        this.soundFile = soundFile;
        // The lengths are computed once here and are not recomputed on a later resize.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        lenByZoomLevel = new int[numZoomLevels];
        for (int level = 0; level < numZoomLevels; level++) {
            // Each level doubles the length: a width of 1080 over five levels gives 1080, 2160,
            // 4320, 8640 and 17280.
            lenByZoomLevel[level] = width << level;
        }
        // Starts at 1, so an all-silent sound still gives a nonzero divisor.
        maxGain = 1;
        for (int gain : soundFile.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
        zoomLevel = 0;
        // Set last, once lenByZoomLevel and maxGain are ready for maxPos and onDraw.
        initialized = true;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /**
     * The last drawable pixel is maxPos() - 1.
     */
    public int maxPos() {
        return initialized ? lenByZoomLevel[zoomLevel] : 0;
    }

    /** The waveform's length at the current level; 0 while no sound is loaded. */
    public int getcurrentmLevel() {
        return maxPos();
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return scrollOffset;
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /** The whole sound's length in seconds, frames included whole. */
    private double totalSeconds() {
        // Computed in double, so the int product cannot overflow and the division is not
        // truncated. Example: 1000 frames × 1152 samples / 44100 Hz ≈ 26.12 s.
        return (double) soundFile.getNumFrames() * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public double pixelsToSeconds(int pixels) {
        // Example: 1080 px for 26.12 s maps pixel 540 to 13.06 s.
        return initialized ? pixels * totalSeconds() / maxPos() : 0;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input.
        return initialized ? (int) (seconds * maxPos() / totalSeconds() + 0.5) : 0;
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    /** Frames do not depend on the zoom level. */
    public int secondsToFrames(double seconds) {
        // Example: 13.06 s × 44100 / 1152 ≈ 499.96, which rounds to frame 500.
        return initialized ? (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked even when the gesture
        // detector consumes the event.
        scaleDetector.onTouchEvent(event);
        // A fling ends the gesture: onFling stands for the scroll's end.
        if (gestureDetector.onTouchEvent(event) || listener == null) {
            // With no listener every event is still consumed.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a pinch are not passed on as scrolls, so two fingers zoom without
                // also panning.
                if (!scaleDetector.isInProgress()) {
                    listener.onScrollMove(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                listener.onScrollEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initialized) {
            int width = getMeasuredWidth();
            int textHeight = (int) textPaint.getTextSize() + 4;
            // The bottom textHeight pixels are kept for the ruler labels, and middle is the centre
            // line of the space above them.
            int height = getMeasuredHeight() - textHeight;
            int middle = height / 2;
            int length = maxPos();
            int[] gains = soundFile.getFrameGains();
            for (int x = 0; x < width; x++) {
                int pos = x + scrollOffset;
                if (pos < 0 || pos >= length) {
                    continue;
                }
                // The loudest of the frames under this pixel.
                int first = (int) ((long) pos * gains.length / length);
                // The long cast keeps pos × frame count from overflowing. Example: 10000 frames
                // over 1080 px gives pixel 0 frames 0–8 and pixel 1 frames 9–17. Zoomed in past
                // one pixel per frame, the max still gives each pixel at least one frame.
                int last = Math.max(first + 1, (int) ((long) (pos + 1) * gains.length / length));
                int gain = 0;
                for (int frame = first; frame < last; frame++) {
                    gain = Math.max(gain, gains[frame]);
                }
                // Scales so that maxGain reaches middle - 1. Example: gain 50, maxGain 200 and
                // middle 90 give 50 × 89 / 200 = 22.
                int half = gain * (middle - 1) / maxGain;
                Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : gainPaint;
                // The extra 1 makes silence still draw a 1-pixel line on the centre.
                canvas.drawLine(x, middle - half, x, middle + 1 + half, paint);
                // The playback line appears only when its pixel is in a visible column inside the
                // waveform.
                if (pos == playbackPos) {
                    canvas.drawLine(x, 0, x, height, playbackPaint);
                }
            }
            // Example: 1080 px / 26.12 s ≈ 41.3 px/s. At density 2 a tick needs 128 px: 1 s gives
            // 41, 2 s gives 83 and 5 s gives 207, so 5 is chosen. If no spacing is wide enough,
            // 600 s is used.
            double pixelsPerSecond = length / totalSeconds();
            int step = TICK_SECONDS[TICK_SECONDS.length - 1];
            for (int seconds : TICK_SECONDS) {
                if (seconds * pixelsPerSecond >= 64 * density) {
                    step = seconds;
                    break;
                }
            }
            // Ticks run from 0 up to the full length inclusive, and each is labelled m:ss.
            for (int seconds = 0; seconds <= totalSeconds(); seconds += step) {
                float x = (float) (seconds * pixelsPerSecond) - scrollOffset;
                if (x >= 0 && x < width) {
                    canvas.drawLine(x, 0, x, height, tickPaint);
                    canvas.drawText(String.format("%d:%02d", seconds / 60, seconds % 60), x + 2,
                            getMeasuredHeight() - 4, textPaint);
                }
            }
        }
        // Called even when no sound is loaded.
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    /** Wrapped, it takes 200 dp of height, less if the parent has less. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wanted = (int) (200 * getResources().getDisplayMetrics().density);
        // EXACTLY keeps the parent's height, and UNSPECIFIED gives the full 200 dp. The width is
        // measured the default way.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
