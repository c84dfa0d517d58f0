/*
 * Keeps one Matrix from bitmap pixels to the view's padded content area and draws the drawable
 * through it. onTouchEvent is a small state machine over mode. A down either hands the finger to a
 * tool (touch mode) or starts a pan, a second finger switches to pinch zoom, and up or cancel ends
 * the gesture. Pan and zoom rebuild the matrix from cachedState on every move, and endTransform
 * springs back, through a ValueAnimator, an image zoomed out below the fit. Size changes, and
 * drawables of a new size, refit the image and drop any zoom or pan.
 */
package com.drarerix.candy.selfie.beauty.controls;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.imageutil.MatrixAnimator;

/**
 * Image view of the beauty screen. It fits its drawable into the padded view and lets the user
 * zoom with two fingers and pan with one. While a tool has set an OnScaleListener, one-finger
 * touches go to that tool in bitmap pixels instead of panning; when a pinch or pan ends, the
 * OnScaleAndMoveListener is told.
 */
public class ScaleImage extends AppCompatImageView {

    /** Receives one-finger touches: action 0 down, 1 move, 2 up; x and y in bitmap pixels. */
    public interface OnScaleListener {
        /**
         * scale is the zoom relative to the fitted image (1 when fitted). An up with x and y of -1
         * ends a touch that turned into a pinch, so nothing should be applied for it.
         */
        void onTouchAction(int action, float x, float y, float scale);
    }

    /** Told when a pinch or pan gesture ends, with the matrix translation and scale then. */
    public interface OnScaleAndMoveListener {
        void onTransformEnd(float translateX, float translateY, float scaleX, float scaleY);
    }

    /**
     * NONE ignores moves, TOUCH forwards the finger to onScaleListener, MOVE pans and ZOOM
     * pinches.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_TOUCH = 1;
    private static final int MODE_MOVE = 2;
    private static final int MODE_ZOOM = 3;

    /** Scratch array of the nine matrix values. */
    public float[] matrixValues = new float[9];
    /** The matrix saved when the current gesture began; null when no gesture is running. */
    public Matrix cachedState;

    /**
     * Maps bitmap pixels into the padded content area, since onDraw translates by the padding
     * before applying it. Null only while the super constructor runs.
     */
    public Matrix matrix;
    public OnScaleListener onScaleListener;
    public OnScaleAndMoveListener onScaleAndMoveListener;
    public boolean zoomEnabled = true;
    /** When set, a new drawable keeps the current matrix even if its size differs. */
    public boolean keepMatrix;
    /**
     * Size of the drawable last fitted; it is -1 until the first fit, so the first drawable of any
     * size gets fitted.
     */
    public int fittedWidth = -1;
    public int fittedHeight = -1;
    public int mode = MODE_NONE;
    /**
     * Down position in view pixels; a pan moves the image by the distance from this point.
     */
    public float startX;
    public float startY;
    /**
     * Finger spacing and midpoint when the pinch began; zoom factors are ratios to startDistance.
     */
    public float startDistance;
    public float startMidX;
    public float startMidY;
    /**
     * Spring-back animation; a new down or a reset cancels it, so it never fights the fingers or a
     * fresh fit.
     */
    public ValueAnimator animator;

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        // MATRIX stops the base class from scaling the drawable itself; onDraw draws it here in
        // any case.
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchInterface(OnScaleListener listener) {
        onScaleListener = listener;
    }

    public void setOnScaleAndMoveInterface(OnScaleAndMoveListener listener) {
        onScaleAndMoveListener = listener;
    }

    /**
     * zoomEnabled allows pinch and pan; keepMatrix stops a new drawable of another size from being
     * fitted again.
     */
    public void setGestureFlags(boolean zoomEnabled, boolean keepMatrix) {
        this.zoomEnabled = zoomEnabled;
        this.keepMatrix = keepMatrix;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can get here before the fields are set.
        if (matrix == null) {
            return;
        }
        // keepMatrix or an unchanged size keeps the current zoom and pan, for example when an
        // edited bitmap of the same size replaces the old one. A null drawable also only redraws.
        if (drawable != null && !keepMatrix
                && (drawable.getIntrinsicWidth() != fittedWidth || drawable.getIntrinsicHeight() != fittedHeight)) {
            resetImage();
        } else {
            invalidate();
        }
    }

    @Override
    public Matrix getImageMatrix() {
        // Returns the view's own Matrix rather than a copy, so any change a caller makes alters
        // the next draw and later touch mapping.
        return matrix == null ? super.getImageMatrix() : matrix;
    }

    @Override
    public void setImageMatrix(Matrix m) {
        if (matrix == null) {
            super.setImageMatrix(m);
            return;
        }
        // Copies the values in; the caller's Matrix is not kept.
        matrix.set(m);
        invalidate();
    }

    /**
     * Fit-centre scale from bitmap to view pixels inside the padding, so the whole drawable shows.
     */
    public float getCalculatedMinScale() {
        Drawable drawable = getDrawable();
        // With no drawable or no intrinsic size the scale is 1, which keeps getRelativeScale from
        // dividing by zero in that case.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 1080 × 1920 area and a 2000 × 1000 bitmap give min(0.54, 1.92) = 0.54, so
        // the width decides.
        return Math.min(availableWidth / drawable.getIntrinsicWidth(), availableHeight / drawable.getIntrinsicHeight());
    }

    /** Bitmap x to view x: padding plus scaled x plus the matrix translation. */
    public float imageToViewX(float x) {
        matrix.getValues(matrixValues);
        // Only x is mapped, and skew entries are ignored, which suits matrices built here from
        // scale and translation. With scale 0.54, translation 0 and 20 px left padding, bitmap x
        // 1000 lands at view x 560.
        return getPaddingLeft() + x * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_X];
    }

    /** Puts the drawable back to the fitted, centred position, dropping any zoom or pan. */
    public void resetImage() {
        Drawable drawable = getDrawable();
        if (animator != null) {
            // Stopped first, or its next frame would overwrite the fit computed below.
            animator.cancel();
            animator = null;
        }
        if (drawable == null) {
            return;
        }
        // Recorded so that setImageDrawable and refresh refit only when a drawable of another size
        // arrives.
        fittedWidth = drawable.getIntrinsicWidth();
        fittedHeight = drawable.getIntrinsicHeight();
        getFitMatrix(matrix);
        cachedState = null;
        invalidate();
    }

    /**
     * Called after the bitmap was swapped: fits it again when its size is not the one last fitted
     * (an undo can bring back a step of another height), otherwise only redraws.
     */
    public void refresh() {
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable.getIntrinsicWidth() != fittedWidth || drawable.getIntrinsicHeight() != fittedHeight)) {
            resetImage();
        } else {
            invalidate();
        }
    }

    public void getFitMatrix(Matrix out) {
        Drawable drawable = getDrawable();
        // Starts from identity, so out holds only the fit; with no drawable it stays identity.
        out.reset();
        if (drawable == null) {
            return;
        }
        float scale = getCalculatedMinScale();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        out.postScale(scale, scale);
        // Centres the scaled image. In the 0.54 example the image is 1080 × 540, so x moves by 0
        // and y by (1920 − 540) / 2 = 690.
        out.postTranslate((availableWidth - scale * drawable.getIntrinsicWidth()) / 2f,
                (availableHeight - scale * drawable.getIntrinsicHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits, so a rotation or a layout change drops any zoom or pan.
        resetImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Drawn here with this view's own matrix, so changes made to getImageMatrix() in place show
        // after invalidate().
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int saveCount = canvas.save();
        // Padding first, then the matrix: toImagePoint undoes this order by subtracting the
        // padding before inverting.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public float getRelativeScale() {
        matrix.getValues(matrixValues);
        // Zoom relative to the fit: a matrix scale of 1.08 over a fit of 0.54 gives 2, and at the
        // fit the result is 1.
        return matrixValues[Matrix.MSCALE_X] / getCalculatedMinScale();
    }

    public float[] toImagePoint(float x, float y) {
        // When the matrix cannot be inverted (scale 0), invert leaves inverse as identity and the
        // point comes back unscaled.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = new float[]{x - getPaddingLeft(), y - getPaddingTop()};
        // For example, with scale 0.54, translation (0, 690) and no padding, view point (540, 960)
        // maps to bitmap point (1000, 500).
        inverse.mapPoints(point);
        return point;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Touches are not consumed when there is no drawable, so they pass to the views
            // behind.
            return false;
        }
        float[] point;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running spring-back where it is, so the new gesture starts from
                // what is on screen.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                // Saved on every down, touch mode included, so a pinch that follows has a start
                // state.
                cachedState = new Matrix(matrix);
                startX = event.getX();
                startY = event.getY();
                // A tool listener takes the touch even when zoom is off; only when there is no
                // listener does zoomEnabled choose between panning and nothing.
                if (onScaleListener != null) {
                    mode = MODE_TOUCH;
                    point = toImagePoint(event.getX(), event.getY());
                    onScaleListener.onTouchAction(0, point[0], point[1], getRelativeScale());
                } else {
                    mode = zoomEnabled ? MODE_MOVE : MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger, or any second finger while zoom is off, is ignored, and the
                // gesture keeps its mode.
                if (!zoomEnabled || event.getPointerCount() != 2) {
                    return true;
                }
                if (mode == MODE_TOUCH && onScaleListener != null) {
                    // Tells the tool that a pinch ended its stroke, using -1 coordinates that it
                    // should not apply.
                    onScaleListener.onTouchAction(2, -1f, -1f, getRelativeScale());
                }
                mode = MODE_ZOOM;
                // The pinch starts from the matrix as it is now, which a pan may have changed
                // since the down.
                cachedState = new Matrix(matrix);
                startDistance = spacing(event);
                startMidX = (event.getX(0) + event.getX(1)) / 2f;
                startMidY = (event.getY(0) + event.getY(1)) / 2f;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_TOUCH) {
                    point = toImagePoint(event.getX(), event.getY());
                    // mode is TOUCH only when onScaleListener was set at the down.
                    onScaleListener.onTouchAction(1, point[0], point[1], getRelativeScale());
                } else if (mode == MODE_MOVE) {
                    // Rebuilt from the start state on each move, so the total offset since the
                    // down is applied once rather than summed event by event.
                    matrix.set(cachedState);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0f) {
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    // For example, fingers 200 px apart at the start and 300 px apart now give a
                    // factor of 1.5.
                    float factor = spacing(event) / startDistance;
                    matrix.set(cachedState);
                    // Scales about the starting midpoint in matrix space (view position minus
                    // padding), then follows the midpoint's drift, so the spot under the fingers
                    // stays under them.
                    matrix.postScale(factor, factor, startMidX - getPaddingLeft(), startMidY - getPaddingTop());
                    matrix.postTranslate(midX - startMidX, midY - startMidY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == MODE_TOUCH) {
                    point = toImagePoint(event.getX(), event.getY());
                    // The final up is sent with its own point, unlike the -1 up sent when a pinch
                    // takes over.
                    onScaleListener.onTouchAction(2, point[0], point[1], getRelativeScale());
                } else if (mode == MODE_MOVE || mode == MODE_ZOOM) {
                    endTransform();
                }
                // A cancel ends a gesture the same way an up does.
                mode = MODE_NONE;
                cachedState = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Zoomed out below the fit, the image springs back to it; then the listener is told.
     */
    public void endTransform() {
        matrix.getValues(matrixValues);
        // Only an image smaller than the fit springs back; a zoom-in or a pan off the edge stays
        // where it was left.
        if (matrixValues[Matrix.MSCALE_X] < getCalculatedMinScale()) {
            Matrix target = new Matrix();
            getFitMatrix(target);
            float[] targetValues = new float[9];
            target.getValues(targetValues);
            // MatrixAnimator sets target + t * delta, so t runs from 1 (where the image is now) to
            // 0 (the fit).
            animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(200L);
            animator.addUpdateListener(new MatrixAnimator(this, target,
                    matrixValues[Matrix.MTRANS_X] - targetValues[Matrix.MTRANS_X],
                    matrixValues[Matrix.MTRANS_Y] - targetValues[Matrix.MTRANS_Y],
                    matrixValues[Matrix.MSCALE_X] - targetValues[Matrix.MSCALE_X],
                    matrixValues[Matrix.MSCALE_Y] - targetValues[Matrix.MSCALE_Y]));
            animator.start();
        }
        // Read after start(); by the MatrixAnimator rule t = 1 is the release position, so the
        // listener gets the values where the fingers let go, not the fit.
        if (onScaleAndMoveListener != null) {
            matrix.getValues(matrixValues);
            onScaleAndMoveListener.onTransformEnd(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y],
                    matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
        }
    }

    private static float spacing(MotionEvent event) {
        // Distance between the first two pointers only; any third pointer is ignored.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
