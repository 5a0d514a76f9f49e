/*
 * ViewPager whose page swiping can be switched off. While swipeEnabled is false, both touch
 * callbacks return false without reaching ViewPager, so drags are neither intercepted from
 * children nor turn pages.
 */
package com.cydelin.musicplayer.mp3player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cydelin.musicplayer.mp3player.R;

public final class SwipeViewPager extends ViewPager {
    public boolean swipeEnabled;

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SwipeViewPager);
        try {
            // Index 0 of the SwipeViewPager attributes; swiping stays on unless the layout sets it
            // false, and finally recycles the array even if the read fails.
            swipeEnabled = styledAttrs.getBoolean(0, true);
        } finally {
            styledAttrs.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public final void setSwipeEnable(boolean isEnable) {
        // The flag is read on every touch event, so a change applies from the next event.
        swipeEnabled = isEnable;
    }
}
