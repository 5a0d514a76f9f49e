/*
 * Turns touches, focus and key presses on one selection marker into listener calls. A touch-down
 * requests focus and starts a drag, moves continue it and the lift ends it. Key presses raise
 * keyRepeats until a key goes up, and that count sets the step passed with the left and right
 * keys; center and enter report a touch. With no listener set, the view behaves like a plain
 * ImageView.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A selection marker under the waveform. Dragging it, focusing it and the d-pad keys go to the
 * listener; drags report raw screen x. Held arrow keys step faster the longer they repeat.
 */
public class MarkerView extends ImageView {

    public interface MarkerFocusListener {
        void onMarkerDragStart(MarkerView marker, float x);

        void onMarkerDrag(MarkerView marker, float x);

        void onMarkerDragEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        /** Left key: the marker moves back by delta. */
        void onMarkerNudged(MarkerView marker, int delta);

        /** Right key: the marker moves on by delta. */
        void onMarkerStepped(MarkerView marker, int delta);

        void onMarkerTouch(MarkerView marker);

        void onMarkerReleased();
    }

    /**
     * Null until setListener is called; while it is null, touches and keys go to ImageView's own
     * handling.
     */
    private MarkerFocusListener listener;
    /**
     * Counts key-down events since the last key-up. A held key's auto-repeats keep raising it.
     */
    private int keyRepeats;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the marker focusable so the d-pad can reach it and its onKeyDown runs.
        setFocusable(true);
    }

    public void setListener(MarkerFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If focus is granted, onFocusChanged reports onMarkerFocus before the drag start
                // below.
                requestFocus();
                // Raw x is relative to the screen, so it stays steady while the marker itself
                // moves under the finger.
                listener.onMarkerDragStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerDragEnd(this);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
        // The listener hears of the focus gain before the superclass handles the change.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counted before the listener check, so any key raises the count, including keys no one
        // handles.
        keyRepeats++;
        // keyRepeats / 2 is integer division. For example, repeats 1 give sqrt(1) = 1, 3 give
        // sqrt(2) truncated to 1, 6 give sqrt(4) = 2, and 16 give sqrt(9) = 3. The step grows with
        // the square root of half the repeat count.
        int delta = (int) Math.sqrt(1 + keyRepeats / 2);
        if (listener != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    listener.onMarkerNudged(this, delta);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    listener.onMarkerStepped(this, delta);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    listener.onMarkerTouch(this);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key-up resets the count, so the next press starts again at a step of 1.
        keyRepeats = 0;
        if (listener != null) {
            // Reported on every key-up, not just on arrow keys.
            listener.onMarkerReleased();
        }
        return super.onKeyUp(keyCode, event);
    }
}
