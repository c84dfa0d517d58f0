/*
 * Shows a picture that is first fitted and centred, can be pinched larger and can be dragged while
 * enlarged. Everything shares one Matrix: fitImage sets it from scratch whenever the drawable or
 * the view size changes, and the pinch listener and the one-finger drag change it in place. After
 * each change, keepInside corrects the position and hands the matrix to the view. zoom tracks the
 * pinch factor on top of the fitted scale, and dragging is allowed only while it is above 1.
 */
package com.drarerix.candy.selfie.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the full-screen preview: the picture is fitted and centred, two fingers pinch it
 * between its fitted size and maxZoom times that, and one finger drags it while it is zoomed in.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper bound for zoom, measured from the fitted size: 4 means four times the fitted scale.
     */
    public float maxZoom = 4f;
    /**
     * Zoom relative to the fitted picture, kept within 1..maxZoom; fitImage resets it to 1.
     */
    public float zoom = 1f;
    /**
     * The one matrix that fitImage, the pinch and the drag all change in place.
     */
    public Matrix imageMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position, so each move translates only by the distance since the previous
     * event.
     */
    public float lastX;
    public float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the image matrix instead of scaling the picture itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: zoom 3.5 and factor 1.5 ask for 5.25, which is clamped to 4; the factor
                // actually applied becomes 4 / 3.5, about 1.14, so zoom never leaves 1..maxZoom.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot between the fingers in place.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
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
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Resets the zoom and fits the picture centred in the view. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        // With no view size yet, the later onSizeChanged call does the fitting; a drawable without
        // a positive intrinsic size cannot be mapped.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        zoom = 1f;
        // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5
        // and moved 250 down.
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch under way; at zoom 1 the picture is
                // fitted, so there is nothing to move.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                // Updated even when nothing is dragged, so the first drag step after a pinch does
                // not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers down, index 1 remains when index 0 lifts, and index 0 remains
                // otherwise.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Centres the picture on an axis where it is smaller than the view, and otherwise keeps its
     * edges from being dragged inside the view.
     */
    public void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            setImageMatrix(imageMatrix);
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // Example: in a view 1000 wide, a picture 600 wide at left 100 gets dx = 200 - 100 = 100,
        // so it sits at 200..800.
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }
}
