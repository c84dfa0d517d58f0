package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's GestureCropImageView (com.yalantis:ucrop is not served here), written from
 * the app's callers: keeps a crop rectangle of a target aspect ratio in the middle of the view,
 * lets the image be moved, pinched and (when enabled) turned under it, keeps the image covering
 * the rectangle, and crops for real. The public cropRect and setScaleListener are the app's own
 * additions.
 */
public class GestureCropImageView extends TransformImageView {

    /** The crop rectangle in view coordinates. */
    public RectF cropRect = new RectF();
    /** Width over height of the crop rectangle; 0 takes the image's own ratio. */
    public float targetAspectRatio = 0;
    public boolean rotateEnabled = true;
    /** Run whenever the image matrix changes, so the shown crop size can follow the scale. */
    public Runnable scaleListener;
    /** The frame drawn over this view, given every new crop rectangle (set by UCropView). */
    public OverlayView overlayView;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float lastRotateAngle;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step is applied with no limit, unlike uCrop, which keeps the scale
                // between a minimum and a maximum. Here zooming out too far is undone only when
                // the finger lifts, and zooming in is never capped.
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Unlike uCrop's GestureCropImageView, no double-tap zoom is detected.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleListener(Runnable scaleListener) {
        this.scaleListener = scaleListener;
    }

    /** Rotates the image by an angle in degrees around the centre of the crop rectangle. */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (viewBitmap != null && getWidth() > 0) {
            computeCropRect();
            setImageToWrapCropBounds(true);
        }
    }

    /** Takes a crop rectangle drawn by hand on the overlay (free ratio) and refits the image. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        setImageToWrapCropBounds(true);
    }

    /**
     * Makes the image cover the whole crop rectangle: scales it up if it is too small at its
     * angle, then moves it until no corner of the rectangle lies outside it. The change is applied
     * at once, whatever animate says.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (viewBitmap == null || cropRect.isEmpty()) {
            return;
        }
        float width = viewBitmap.getWidth(), height = viewBitmap.getHeight();
        double angle = Math.toRadians(getCurrentAngle());
        float cos = (float) Math.abs(Math.cos(angle)), sin = (float) Math.abs(Math.sin(angle));
        // The rectangle's extent along the image's own axes: a 100x50 rectangle at 90 degrees
        // needs 50x100 of image.
        float neededWidth = cropRect.width() * cos + cropRect.height() * sin;
        float neededHeight = cropRect.width() * sin + cropRect.height() * cos;
        float minScale = Math.max(neededWidth / width, neededHeight / height);
        float scale = getCurrentScale();
        if (scale < minScale) {
            currentImageMatrix.postScale(minScale / scale, minScale / scale, cropRect.centerX(), cropRect.centerY());
        }
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < corners.length; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }
        // Shifting the image by (dx, dy) in its own pixels brings the rectangle's corners back
        // inside it.
        float dx = minX < 0 ? minX : (maxX > width ? maxX - width : 0);
        float dy = minY < 0 ? minY : (maxY > height ? maxY - height : 0);
        currentImageMatrix.preTranslate(dx, dy);
        onImageMatrixChanged();
    }

    /**
     * Crops what lies under the crop rectangle at the image's own resolution, writes it to
     * targetUri and reports the file to the callback.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        // The crop runs at once on the calling thread and reports before it returns, drawing from
        // the loaded and possibly sampled-down bitmap. uCrop instead crops in the background from
        // the input file and reports on the main thread afterwards.
        try {
            float scale = getCurrentScale();
            int width = Math.round(cropRect.width() / scale), height = Math.round(cropRect.height() / scale);
            Bitmap croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix(currentImageMatrix);
            matrix.postTranslate(-cropRect.left, -cropRect.top);
            matrix.postScale(1 / scale, 1 / scale);
            new Canvas(croppedBitmap).drawBitmap(viewBitmap, matrix, bitmapPaint);
            File file = new File(targetUri);
            try (OutputStream outputStream = new FileOutputStream(file)) {
                croppedBitmap.compress(compressFormat, compressQuality, outputStream);
            }
            croppedBitmap.recycle();
            cropCallback.onBitmapCropped(Uri.fromFile(file));
        } catch (Exception e) {
            cropCallback.onCropFailure(e);
        }
    }

    @Override
    public void onImageChanged() {
        if (viewBitmap != null && getWidth() > 0) {
            setupInitialImagePosition();
        }
        super.onImageChanged();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewBitmap != null) {
            setupInitialImagePosition();
        }
    }

    /** Fits the crop rectangle into the view and scales the image to just cover it, centred. */
    public void setupInitialImagePosition() {
        computeCropRect();
        float width = viewBitmap.getWidth(), height = viewBitmap.getHeight();
        float scale = Math.max(cropRect.width() / width, cropRect.height() / height);
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate(cropRect.centerX() - width * scale / 2, cropRect.centerY() - height * scale / 2);
        onImageMatrixChanged();
    }

    public void computeCropRect() {
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) viewBitmap.getWidth() / viewBitmap.getHeight();
        fitRect(ratio, getWidth(), getHeight(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), cropRect);
        if (overlayView != null) {
            overlayView.setCropViewRect(cropRect);
        }
    }

    /**
     * The largest rectangle of the given ratio that fits the view less the padding, centred: a
     * 1:1 ratio in a 1000x1500 view with 20 padding gives 960x960.
     */
    public static void fitRect(float ratio, int viewWidth, int viewHeight, float padding, RectF out) {
        float availableWidth = viewWidth - 2 * padding, availableHeight = viewHeight - 2 * padding;
        float width = availableWidth, height = availableWidth / ratio;
        if (height > availableHeight) {
            height = availableHeight;
            width = availableHeight * ratio;
        }
        out.set((viewWidth - width) / 2, (viewHeight - height) / 2, (viewWidth + width) / 2, (viewHeight + height) / 2);
    }

    @Override
    public void onImageMatrixChanged() {
        super.onImageMatrixChanged();
        if (scaleListener != null) {
            scaleListener.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewBitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() > 1) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(angle - lastRotateAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastRotateAngle = angle;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setImageToWrapCropBounds(true);
        }
        return true;
    }
}
