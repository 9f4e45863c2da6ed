/*
 * Keeps one Matrix as the image's transform, plus a scale relative to the fitted size. fitImage
 * resets both whenever the drawable or the view size changes. The scale detector multiplies the
 * matrix around the pinch focus. onTouchEvent feeds each event to the detector first, then pans
 * while the image is zoomed and no pinch is running.
 */
package com.TorroBex.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image and zooms it up to 4 times with a pinch; a zoomed image is moved
 * with one finger. Pinches and a zoomed image keep the touch from the parent, so a pager pages only
 * at the fitted size.
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * 1 means the fitted size; onScale keeps it within 1 to 4, and fitImage sets it back to 1.
     */
    private float scale = 1f;
    /**
     * Position of the previous event, updated on every event so that a pan moves by the finger's
     * change since then.
     */
    private float lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so that the total stays within 1 to 4: at scale 3.5, a
                // factor of 1.5 would reach 5.25, so it becomes 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Reaching the fitted size refits the image rather than scaling it, which also
                // drops any leftover pan.
                if (scale == 1f) {
                    fitImage();
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // With no drawable of known size, or before layout gives a width, there is nothing to fit;
        // a later setImageDrawable or onSizeChanged tries again.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        // CENTER scales the whole image to fit inside the view, keeps its aspect ratio, and
        // centres it.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning only while zoomed and outside a pinch keeps two-finger moves from also shifting
        // the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        // Takes the gesture from the parent while zoomed or while more than one finger is down;
        // otherwise the parent may take the swipe.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
