/*
 * Draws its bitmap through canvasMatrix on top of what TouchZoomView draws. While touch is
 * enabled, the user pans with one finger and pinch-zooms with two. Both detectors change
 * canvasMatrix in place, and each change triggers a redraw.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.mvp.base.TouchZoomView;

public class TransformImageView extends TouchZoomView {

    public Matrix canvasMatrix = new Matrix();                             // matrix for canvas rendering

    public GestureDetector gestureDetector2;
    public ScaleGestureDetector scaleDetector2;

    public float [] pointerCenter = {0f,0f};

    public float scale = 1f;

    public Matrix savedMatrix = new Matrix();

    public boolean touchEnabled = true;

    public Bitmap srcBitmap;

    public void setCanableTouch(boolean touchEnabled){
        this.touchEnabled = touchEnabled;
    }

    public void setBitmapOrigin(Bitmap srcBitmap){
        this.srcBitmap = srcBitmap;
        invalidate();
    }

    public Bitmap getSrcBitmap(){
        return srcBitmap;
    }

    public TransformImageView(Context context,Bitmap bitmap) {
        super(context, bitmap);

        srcBitmap = bitmap;
        gestureDetector2 = new GestureDetector(context, new GestureListener());
        scaleDetector2 = new ScaleGestureDetector(context, new ScaleListener());

    }


       /**
        * Returns the live matrix, so callers that change it move the image on the next redraw.
        */
       public Matrix getCanvasMatrix() {
        return canvasMatrix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setMatrix(canvasMatrix);
        canvas.drawBitmap(srcBitmap,0,0,null);
    }

    /**
     * Keeps the caller's matrix itself, so later gestures also change the caller's object.
     */
    public void setMatrixRoot(Matrix matrixRoot){
        canvasMatrix = matrixRoot;
        invalidate();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Pivots on pointerCenter, which onTouchEvent fills only after the detector has run.
            // Each step therefore uses the midpoint from the previous multi-pointer event, and (0,
            // 0) before any.
            canvasMatrix.postScale(scaleFactor, scaleFactor, pointerCenter[0], pointerCenter[1]);
            invalidate();
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are the previous position minus the current one, so they are negated to
            // move the image with the finger.
            canvasMatrix.postTranslate(-distanceX, -distanceY);
            invalidate();
            return true;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, and no gestures are tracked while disabled.
        if (!touchEnabled){
            return false;
        }
        else{
            gestureDetector2.onTouchEvent(ev);

            // The scale detector only sees events with two or more pointers; the midpoint uses the
            // first two.
            if (ev.getPointerCount() > 1){

                scaleDetector2.onTouchEvent(ev);
                pointerCenter[0] = (ev.getX(0) + ev.getX(1))/2;
                pointerCenter[1] = (ev.getY(0) + ev.getY(1))/2;

            }

            if(ev.getAction() == MotionEvent.ACTION_UP){

                // mapRect without a target rect throws a NullPointerException
                canvasMatrix.mapRect(null);
            }

            if(ev.getAction() == MotionEvent.ACTION_DOWN){

                // Snapshots the matrix at the start of each gesture.
                savedMatrix.set(canvasMatrix);
            }


            invalidate();

            return true;
        }

    }
}
