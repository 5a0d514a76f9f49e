/*
 * Draws a row of text labels, one per equal-width column, for instance as captions above or below
 * equalizer bands. Labels come from the layout's text-array attribute or from
 * setListTitle/setTitleAt. The top flag picks the baseline: the view's bottom edge when true, one
 * text size below the top when false. The paint is set up once in init, while the font and the
 * view size are refreshed on every onDraw. setTitleAt redraws at once; the other setters only
 * store a value and request no redraw.
 */
package com.cydelin.musicplayer.mp3player.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.cydelin.musicplayer.mp3player.R;

public final class TitleBarEqualizer extends View {
    public int mWidth;
    public int mHeight;
    public Paint textPaint = new Paint();
    public float textSize;
    public CharSequence[] listTitle;
    public boolean top;

    public TitleBarEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        // Twelve scaled by screen density, e.g. 36 px at density 3.0; this serves as both the
        // paint size and the baseline offset when top is false.
        textSize = 12 * resources.getDisplayMetrics().density;
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarEqualizer, 0, 0);
        // Index 1 is the label array and index 0 the top flag; getTextArray gives null when the
        // layout does not set the labels.
        listTitle = typedArray.getTextArray(1);
        top = typedArray.getBoolean(0, false);
        init();
    }

    private void init() {
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Custom setText in string list
     */
    public final void setTitleAt(String values, int position) {
        // position must lie inside the current array, and the array is changed in place, so a
        // caller holding getListTitle's result sees the new text too.
        listTitle[position] = values;
        invalidate();
    }

    public final CharSequence[] getListTitle() {
        return listTitle;
    }

    public final int getMHeight() {
        return mHeight;
    }

    public final int getMWidth() {
        return mWidth;
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    public final float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        // The font is fetched again on every draw rather than once in init.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.san_medium);
        textPaint.setTypeface(typeface);
        int previousWidth = 0;
        if (top) {
            for (CharSequence text : listTitle) {
                if (canvas != null) {
                    canvas.drawText(
                            text.toString(),
                            previousWidth + mWidth / listTitle.length / 2,
                            mHeight,
                            textPaint
                    );
                }
                previousWidth += mWidth / listTitle.length;
            }
        } else {
            for (CharSequence text : listTitle) {
                if (canvas != null) {
                    canvas.drawText(
                            text.toString(),
                            previousWidth + mWidth / listTitle.length / 2,
                            textSize,
                            textPaint
                    );
                }
                previousWidth += mWidth / listTitle.length;
            }
        }
    }

    public final void setListTitle(CharSequence[] listTitle) {
        this.listTitle = listTitle;
    }

    public final void setMHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public final void setMWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public final void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }
}
