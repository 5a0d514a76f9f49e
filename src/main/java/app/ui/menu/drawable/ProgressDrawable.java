/*
 * Draws two filled paths that morph, as progress goes from 0 to 1, from a flat bar into a small
 * triangle while rotating. PROGRESS_PROPERTY lets an animator set progress and redraw.
 * ToggleAnimatorListener flips forward after each run, which switches the rotation range of the
 * next run. onBoundsChange caches the size used for centering and for the pivot.
 */
package app.ui.menu.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class ProgressDrawable extends Drawable {
    public final float barLength;
    public final float barThickness;
    public final Path firstPath = new Path();
    public final Path secondPath = new Path();
    public final Paint paint = new Paint();
    public final RectF bounds = new RectF();
    public boolean forward = true;
    public float width, height;
    public float progress;

    public ProgressDrawable(Context context, float barLength, float barThickness, float gapSize, int color) {
        context.getResources();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);

        this.barLength = barLength;
        this.barThickness = barThickness;
    }

    @Override
    public void draw(Canvas canvas) {
        firstPath.rewind();
        secondPath.rewind();

        // With L = barLength and t = barThickness: at 0, arrowSize = L, unit = 0 and middle =
        // 2L-1, so the paths are t-high rectangles [0,L] and [L-1,2L-1] that overlap into one bar.
        // At 1, arrowSize = t/2, unit = t/2 and middle = t/2-1, so the paths become two right
        // triangles that join into one triangle with its apex up.
        float arrowSize = lerp(barLength, barThickness / 2, progress);
        float unit = lerp(0, arrowSize, progress);
        float middle = lerp(arrowSize * 2 - 1, arrowSize - 1, progress);
        firstPath.moveTo(0, 0);
        firstPath.lineTo(unit, -barThickness);
        firstPath.lineTo(arrowSize, -barThickness);
        firstPath.lineTo(arrowSize, 0);
        firstPath.close();

        secondPath.moveTo(arrowSize - 1, 0);
        secondPath.lineTo(arrowSize - 1, -barThickness);
        secondPath.lineTo(middle, -barThickness);
        secondPath.lineTo(arrowSize * 2 - 1, 0);
        secondPath.close();

        canvas.save();
        float translate = lerp(0, barThickness / 8, progress);
        canvas.translate(translate, 0);

        // Forward runs turn from 180° to 90° and backward runs from 0° to 90°, so the bar starts
        // horizontal and ends at 90° either way.
        float rotationProgress = forward ? 1 - progress : progress;
        float startAngle = forward ? 90 : 0;
        float rotation = lerp(startAngle, startAngle + 90, rotationProgress);
        canvas.rotate(rotation, width / 2, height / 2);

        // Centers the shape, which is 2*arrowSize-1 wide and spans y from -t to 0.
        canvas.translate(width / 2 - (arrowSize * 2 - 1) / 2, height / 2 + barThickness / 2);

        canvas.drawPath(firstPath, paint);
        canvas.drawPath(secondPath, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        width = this.bounds.width();
        height = this.bounds.height();
    }

    public static final Property<ProgressDrawable, Float> PROGRESS_PROPERTY =
            new Property<ProgressDrawable, Float>(Float.class, "progress") {
                @Override
                public Float get(ProgressDrawable object) {
                    return object.progress;
                }

                @Override
                public void set(ProgressDrawable object, Float value) {
                    object.progress = value;
                    object.invalidateSelf();
                }
            };
}
