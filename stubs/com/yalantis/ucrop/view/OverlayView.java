package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for uCrop's OverlayView (com.yalantis:ucrop is not served here), written from the
 * app's callers: dims the image outside the crop rectangle and draws its frame and a 3x3 grid. In
 * free (freestyle) mode the rectangle's corners can be dragged, and the image view refits to the
 * new rectangle.
 */
public class OverlayView extends View {

    public RectF cropViewRect = new RectF();
    public boolean freestyleCropEnabled = false;
    /** The image view under this frame (set by UCropView). */
    public GestureCropImageView cropImageView;
    /** The corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 none. */
    public int draggedCorner = -1;
    public final float touchRadius, minSize;
    public final Paint dimPaint = new Paint(), framePaint = new Paint(Paint.ANTI_ALIAS_FLAG), gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        minSize = touchRadius * 2;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    /** Fits a rectangle of this width-over-height ratio in the middle of the view. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        // Before layout, or for a ratio of 0 or less, this does nothing and keeps no ratio,
        // whereas uCrop's OverlayView stores the ratio and fits the rectangle once the view is
        // laid out.
        if (targetAspectRatio > 0 && getWidth() > 0) {
            GestureCropImageView.fitRect(targetAspectRatio, getWidth(), getHeight(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), cropViewRect);
            invalidate();
        }
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
        invalidate();
    }

    /** Takes the crop rectangle the image view has fitted. */
    public void setCropViewRect(RectF rect) {
        cropViewRect.set(rect);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        for (int i = 1; i < 3; i++) {
            float x = cropViewRect.left + cropViewRect.width() * i / 3, y = cropViewRect.top + cropViewRect.height() * i / 3;
            canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
        }
        canvas.drawRect(cropViewRect, framePaint);
        if (freestyleCropEnabled) {
            float[] corners = corners();
            for (int i = 0; i < corners.length; i += 2) {
                canvas.drawCircle(corners[i], corners[i + 1], framePaint.getStrokeWidth() * 4, framePaint);
            }
        }
    }

    public float[] corners() {
        return new float[]{cropViewRect.left, cropViewRect.top, cropViewRect.right, cropViewRect.top,
                cropViewRect.right, cropViewRect.bottom, cropViewRect.left, cropViewRect.bottom};
    }

    /** Only a touch near a corner in free mode is taken; any other goes to the image below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!freestyleCropEnabled) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                draggedCorner = -1;
                // Only touches near the four corners are caught. In uCrop's freestyle mode, a
                // touch inside the rectangle also drags the whole rectangle.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) < touchRadius) {
                        draggedCorner = i;
                    }
                }
                return draggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner == -1) {
                    return false;
                }
                // The dragged corner follows the finger inside the view, keeping a minimum size.
                x = Math.max(0, Math.min(getWidth(), x));
                y = Math.max(0, Math.min(getHeight(), y));
                if (draggedCorner == 0 || draggedCorner == 3) {
                    cropViewRect.left = Math.min(x, cropViewRect.right - minSize);
                } else {
                    cropViewRect.right = Math.max(x, cropViewRect.left + minSize);
                }
                if (draggedCorner == 0 || draggedCorner == 1) {
                    cropViewRect.top = Math.min(y, cropViewRect.bottom - minSize);
                } else {
                    cropViewRect.bottom = Math.max(y, cropViewRect.top + minSize);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner == -1) {
                    return false;
                }
                draggedCorner = -1;
                if (cropImageView != null) {
                    cropImageView.setCropRect(cropViewRect);
                }
                return true;
            default:
                return draggedCorner != -1;
        }
    }
}
