package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.yalantis.ucrop.model.ExifInfo;

/**
 * Stand-in for uCrop's TransformImageView (com.yalantis:ucrop is not served here), written from
 * the app's callers: an image view that draws its bitmap through one matrix, which can be rotated
 * and scaled. The public load fields and the LoadCallback/SaveCallback interfaces are the app's
 * own additions, filled in and used by app.crop.image.
 */
public class TransformImageView extends ImageView {

    /** Path of the image that was loaded, and of the file a crop is written to. */
    public String sourceUri;
    public String targetUri;
    public ExifInfo viewState;
    public boolean imageLoaded;
    /** Told when loading the image fails; may stay null. */
    public LoadCallback loadFailureCallback;
    public TransformImageListener transformImageListener;

    public final Matrix currentImageMatrix = new Matrix();
    public Bitmap viewBitmap;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        viewBitmap = bitmap;
        super.setImageBitmap(bitmap);
        onImageChanged();
    }

    /** Called when a new bitmap is set; the crop view places it. */
    public void onImageChanged() {
        invalidate();
    }

    /**
     * The largest side a loaded bitmap may have: twice the longer screen side, e.g. 3840 on a
     * 1080x1920 screen.
     */
    public int getMaxBitmapSize() {
        // uCrop takes the screen diagonal, capped by the canvas and GL texture limits, whereas
        // this stub takes twice the longer side with no cap.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) * 2;
    }

    /** The scale of the image matrix, whatever its rotation. */
    public float getCurrentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** The rotation of the image matrix in degrees, from -180 to 180. */
    public float getCurrentAngle() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** Scales the image by a factor around a point of the view. */
    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            onImageMatrixChanged();
        }
    }

    /** Rotates the image by an angle in degrees around a point of the view. */
    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            onImageMatrixChanged();
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            onImageMatrixChanged();
        }
    }

    /**
     * uCrop also reports the new angle and scale to the TransformImageListener here, but this stub
     * never calls the listener.
     */
    public void onImageMatrixChanged() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewBitmap != null && !viewBitmap.isRecycled()) {
            canvas.drawBitmap(viewBitmap, currentImageMatrix, bitmapPaint);
        }
    }

    /** Told of the view's transform; the app's listener takes none of the calls. */
    public interface TransformImageListener {
    }

    /** The app's addition: told when the image could not be loaded. */
    public interface LoadCallback {
        void onLoadFailure(Exception e);
    }

    /** The app's addition: receives the bitmap decoded back from a finished crop. */
    public interface SaveCallback {
        void onSave(Bitmap bitmap);
    }
}
