/*
 * Abstract view that pans and zooms through a Matrix shared with its TransformImageView subclass,
 * driven only by multi-finger touches. Two-finger moves feed a GestureDetector that translates the
 * matrix and a ScaleGestureDetector that zooms around the stored finger midpoint. Shrinking stops
 * once the scale falls below a floor derived from the screen and bitmap widths.
 */
package app.mvp.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.eraser.TransformImageView;

public abstract class TouchZoomView extends View {
    public TouchZoomView(Context context, Bitmap bitmap) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());

        minScale = 0.0f;
        int width =bitmap.getWidth();
        // Example: a 1080-pixel-wide screen and a 1080-pixel bitmap give 1080 / 2160 = 0.5.
        minScale = getResources().getDisplayMetrics().widthPixels / (width * 2.0f);
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    // the same matrix is also stored in the subclass's own field
    public Matrix canvasMatrix = ((TransformImageView) this).canvasMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float scaleFactor;
    public float[] midpoint = new float[2];
    public float minScale;
    public boolean scaling;

    public float getScale()
    {
        float[] matrixValues = new float[9];
        canvasMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // Length of the matrix's first column, so rotation does not change the result: scale 2
        // rotated 90 degrees has scaleX 0 and skewY 2, which gives 2.
        float scale = (float)Math.sqrt((scaleX*scaleX+skewY*skewY));
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Single-finger events are consumed but not passed on, so panning needs two fingers; the
        // midpoint is stored after the detectors run, so onScale uses the previous event's
        // midpoint.
        if(ev.getPointerCount()>1) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.onTouchEvent(ev);
            midpoint[0]=(ev.getX(0)+ev.getX(1))/2;
            midpoint[1]=(ev.getY(0)+ev.getY(1))/2;
        }
        this.invalidate();
        return true;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                               float distanceX, float distanceY) {
            TransformImageView view = (TransformImageView) TouchZoomView.this;
            view.canvasMatrix.postTranslate(-distanceX,-distanceY);
            view.invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling=true;
            scaleFactor = detector.getScaleFactor();
            float scale = getScale();
            // Only further shrinking is blocked: at scale 0.45 with minScale 0.5, a factor of 0.9
            // becomes 1 while 1.1 still applies.
            if(scale<minScale && scaleFactor<1)
                scaleFactor=1;
            canvasMatrix.postScale(scaleFactor, scaleFactor,midpoint[0],midpoint[1]);
            return true;
        }
    }
}
