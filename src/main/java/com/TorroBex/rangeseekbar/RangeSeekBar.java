/*
 * Draws a grey track with a coloured span and two round thumbs between the selected minimum and
 * maximum, inside absolute bounds set by setRangeValues. toX maps values to pixels linearly, inset
 * by the thumb radius at each end, and toValue maps them back. A down touch picks which thumb to
 * drag, later events keep moving that same thumb, and it is never allowed to cross the other.
 * setRangeValues must be called before the view is drawn or touched, because toX reads the bounds.
 */
package com.TorroBex.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. A touch
 * moves the thumb nearer to it. Integer ranges give whole-number values.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels: 12 dp scaled by density, e.g. 36 px at density 3. It also sets the
     * view height and the line width.
     */
    private final float radius;
    private T absoluteMinValue, absoluteMaxValue;
    private T selectedMinValue, selectedMaxValue;
    /**
     * Chosen on each down touch and kept for the move and up events that follow.
     */
    private boolean draggingMin;

    public RangeSeekBar(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setRangeValues(T min, T max) {
        absoluteMinValue = min;
        absoluteMaxValue = max;
        selectedMinValue = min;
        selectedMaxValue = max;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return selectedMinValue;
    }

    public void setSelectedMinValue(T value) {
        selectedMinValue = value;
        invalidate();
    }

    public T getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMaxValue(T value) {
        selectedMaxValue = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the offered width but a fixed height of three radii, e.g. 108 px for a 36 px
        // radius, so the thumbs fit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(radius * 3));
    }

    /** The x position of a value on the bar. */
    private float toX(T value) {
        double min = absoluteMinValue.doubleValue();
        double span = absoluteMaxValue.doubleValue() - min;
        // A zero span puts every value at the left end instead of dividing by zero. E.g. range
        // 0–100, width 272, radius 36: value 50 gives 36 + 0.5 × 200 = 136.
        return (float) (radius + (span == 0 ? 0 : (value.doubleValue() - min) / span) * (getWidth() - 2 * radius));
    }

    /** The value at an x position, clamped to the range. */
    @SuppressWarnings("unchecked")
    private T toValue(float x) {
        double min = absoluteMinValue.doubleValue();
        // Clamping to 0..1 snaps touches beyond either track end to the absolute bounds.
        double fraction = Math.max(0, Math.min(1, (x - radius) / (getWidth() - 2 * radius)));
        double value = min + fraction * (absoluteMaxValue.doubleValue() - min);
        // Integer ranges get rounded whole numbers, e.g. 49.6 becomes 50; any other Number type
        // comes back as a Double.
        return (T) (absoluteMinValue instanceof Integer ? (Number) Integer.valueOf((int) Math.round(value)) : Double.valueOf(value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float minX = toX(selectedMinValue);
        float maxX = toX(selectedMaxValue);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.parseColor("#FF3366"));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, radius, paint);
        canvas.drawCircle(maxX, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float minX = toX(selectedMinValue);
            float maxX = toX(selectedMaxValue);
            // Picks the nearer thumb. When both thumbs sit at the same spot, a touch to the left
            // drags the min and one at or to the right drags the max.
            draggingMin = Math.abs(x - minX) < Math.abs(x - maxX) || x < minX;
            // Keeps scrolling parents from taking over the gesture during the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        T value = toValue(x);
        if (draggingMin) {
            // Clamped so the min never passes the max; it stops at the max's value.
            selectedMinValue = value.doubleValue() > selectedMaxValue.doubleValue() ? selectedMaxValue : value;
        } else {
            selectedMaxValue = value.doubleValue() < selectedMinValue.doubleValue() ? selectedMinValue : value;
        }
        invalidate();
        // Returning true consumes the down touch, so later move events keep arriving here.
        return true;
    }
}
