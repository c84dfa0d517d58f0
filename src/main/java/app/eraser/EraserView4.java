/*
 * Image editing view that keeps an untouched original, a source bitmap to sample from, and a stack
 * of layer bitmaps, and composes them on every draw. Touches are mapped into bitmap coordinates
 * through the inverse of the view matrix, which onDraw computes, so setMatrixSetUp and setMask
 * must be called before drawing and touch. Mode -1 places a cursor, mode -2 copies source pixels
 * from around the cursor to the finger position, and mode -3 clears a stroke from the top layer so
 * the original shows through. onTouchEvent only builds paths and sets flags; onDraw renders them
 * and, after a finger lifts, commits the result as a new layer.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import d.v.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class EraserView4 extends View{
    /**
     * Latest stroke touch in bitmap coordinates; in mode -2 it is also the centre of the white
     * eraser-sized ring.
     */
    public float[] startPoint = new float[2];
    public float[] mappedPoint = new float[2];
    public float[] touchPoint = new float[2];
    // -1: cursor moving, -2: remove stroke, -3: restore stroke
    public int mode = -1;
    /**
     * Translation from the finger to the cursor, fixed at the first touch in mode -2; while it is
     * null, mode -3 composes nothing.
     */
    public Matrix offsetMatrix;

    public Matrix inverseMatrix = new Matrix();

    public Bitmap sourceBitmap, originalBitmap, compositeBitmap, maskBitmap, snapshotBitmap, strokeBitmap;
    /**
     * Layer stack whose last element is the top; index 0 is the empty bitmap added by the
     * constructor.
     */
    public List<Bitmap> layers;
    public Canvas strokeCanvas, compositeCanvas, maskCanvas;
    public Matrix canvasMatrix;

    public float[] cursorPoint;

    public Paint cursorPaint;

    public Paint strokePaint, maskStrokePaint, fallbackPaint;
    /**
     * Hardness runs from 0 (widest blur) to 100 (hard edge); see resetPaints.
     */
    public float eraserWidth = 50, hardness=50;
    public Path eraserPath = new Path(), restoreStrokePath = new Path();

    public int cursorSize;

    public float hardnessCopy = 50;

    public boolean drawCursor = true;

    public float cursorStrokeWidth = 30;

    public View maskView;

    /**
     * Set on ACTION_UP and consumed by the next onDraw, which then pushes the composite as a
     * layer; ACTION_DOWN clears it so a new stroke is not committed early.
     */
    public boolean pendingCommit = false;

    public DisplayMetrics metrics;

    /**
     * Touch point mapped to bitmap coordinates on every event, whatever the mode; the restore path
     * and the fallback white ring use it.
     */
    public float[] eventPoint = new float[]{0, 0};

    public boolean firstTouch=true;


    public boolean demoMode = false;

    public EraserView4(Context context, Bitmap initialBitmap){
        super(context);
        sourceBitmap  = initialBitmap;
        // The copy stays as the bottom of every frame, while sourceBitmap may later be replaced by
        // a flattened snapshot.
        originalBitmap = Bitmap.createBitmap(sourceBitmap);
        metrics=context.getResources().getDisplayMetrics();

        cursorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

        layers = new ArrayList<Bitmap>();

        Bitmap layer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        // The first layer is transparent and the same size as the source; a stack holding only
        // this layer means nothing has been committed yet.
        layers.add(Bitmap.createBitmap(layer));

        strokeBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        compositeBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        maskCanvas = new Canvas(maskBitmap);
        strokeCanvas = new Canvas(strokeBitmap);
        compositeCanvas = new Canvas(compositeBitmap);

        resetPaints();
    }

    /**
     * maskView must have been set through setMask, because onDraw calls this on every frame.
     */
    public void updateMaskVisibility(){
        if (layers.size() <= 1) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are rebuilt every frame, so width and hardness changes take effect on the next
        // draw.
        resetPaints();

        if (canvasMatrix != null) {
            // inverseMatrix is refreshed only here, so touches mapped before the first draw after
            // setMatrixSetUp use whatever it held before.
            canvasMatrix.invert(inverseMatrix);
            canvas.setMatrix(canvasMatrix);
        }

        /**
         * Demo mode: draw only the original bitmap
         */
        if (demoMode) {
            canvas.drawBitmap(originalBitmap,0, 0, null);
            return;
        }

        if (mode == -1 && cursorPoint != null) {

        } else if (mode == -2 && cursorPoint != null) {
            // The stroke is drawn in cursor coordinates; drawing the source with SRC_IN then keeps
            // source pixels only where the stroke has alpha, with soft edges when the paint is
            // blurred.
            if (!eraserPath.isEmpty()) {
                strokeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                strokeCanvas.drawPath(eraserPath, strokePaint);
                strokeCanvas.drawBitmap(sourceBitmap, 0, 0, fallbackPaint);

                // Shifting back by the inverse offset moves those pixels to the finger. For
                // example, cursor (100,100) and first touch (300,400) give an offset of
                // (-200,-300); a finger at (310,400) strokes at (110,100), and the copied pixels
                // land at (310,400).
                if (offsetMatrix != null) {
                    Matrix m = new Matrix();
                    offsetMatrix.invert(m);
                    compositeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    compositeCanvas.drawBitmap(strokeBitmap, m, null);
                }
                // Commit after lift: the composite is merged under the current top layer as a new
                // layer, then cleared with the paths so the next stroke starts empty.
                if (pendingCommit) {
                    pendingCommit = false;
                    pushLayer(compositeBitmap);
                    clearComposite();
                    clearPaths();
                }
            }
        } else if (mode == -3) {
            if (offsetMatrix != null) {
                if (!restoreStrokePath.isEmpty()) {
                    maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    maskCanvas.drawPath(restoreStrokePath, maskStrokePaint);
                    Paint p = new Paint();
                    // SRC_OUT keeps top-layer pixels only where the restore stroke is absent, so
                    // the mask is the top layer with the stroke area cut out.
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    maskCanvas.drawBitmap(layers.get(layers.size() - 1), 0, 0, p);
                } else {
                    maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    maskCanvas.drawBitmap(layers.get(layers.size() - 1), 0, 0, p);
                }

                compositeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                compositeCanvas.drawBitmap(maskBitmap, 0, 0, null);
                // In mode -3, pushLayer does not merge the old top layer, so the new top is the
                // cut-out layer and the original shows through the cut.
                if (pendingCommit) {
                    pendingCommit = false;
                    pushLayer(compositeBitmap);
                    clearPaths();
                    snapshotLayer();
                }
            }
        }

        /**
         * draw composited layers
         */
        canvas.drawBitmap(originalBitmap,0, 0, null);
        canvas.drawBitmap(compositeBitmap,0, 0, null);
        // In mode -3 the composite already contains the top layer minus the stroke; drawing the
        // full top layer again would cover the cut, so it is drawn only while a snapshot is being
        // flattened.
        if (mode != -3) {
            canvas.drawBitmap(layers.get(layers.size() - 1), 0, 0, null);
            snapshotLayer();
        } else {
            if (snapshotting) {
                canvas.drawBitmap(layers.get(layers.size() - 1), 0, 0, null);
            }
        }

        if (mode == -1 && cursorPoint != null) {
            if (drawCursor) {
                cursorPaint.setColor(Color.BLUE);
                canvas.drawCircle(cursorPoint[0], cursorPoint[1], cursorSize / 2, cursorPaint);
            }
        }

        // While a finger is down in mode -2, the blue circle marks the sampled cursor spot and the
        // white ring of eraser diameter marks the finger.
        if (touching) {
            if (mode == -1) {
                cursorPaint.setColor(Color.BLUE);
                canvas.drawCircle(cursorPoint[0], cursorPoint[1], cursorSize / 2, cursorPaint);
            } else if (drawCursor && mode == -2 && cursorPoint[1] != 0) {
                cursorPaint.setColor(Color.BLUE);
                canvas.drawCircle(cursorPoint[0], cursorPoint[1], cursorSize / 2, cursorPaint);
                cursorPaint.setColor(Color.WHITE);
                canvas.drawCircle(startPoint[0], startPoint[1], eraserWidth / 2, cursorPaint);
            } else {
                cursorPaint.setColor(Color.WHITE);
                canvas.drawCircle(eventPoint[0], eventPoint[1], eraserWidth / 2, cursorPaint);
            }
        }
        updateMaskVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();

        eventPoint[0] = touchX;
        eventPoint[1] = touchY;
        inverseMatrix.mapPoints(eventPoint);

        if (mode == -1) {
            mappedPoint[0] = touchX;
            mappedPoint[1] = touchY;
            inverseMatrix.mapPoints(mappedPoint);
        } else if (mode == -2 || mode == -3) {
            touchPoint[0] = touchX;
            touchPoint[1] = touchY;
            inverseMatrix.mapPoints(touchPoint);
        }

        // After a return from mode -1, the first touch in mode -2 flattens the current frame into
        // sourceBitmap, so later copies sample the edited image; offsetMatrix is dropped so it is
        // re-anchored just below.
        if (mode == -2 && pendingSnapshot) {
            pendingSnapshot = false;
            clearComposite();
            clearPaths();

            snapshotting = true;
            Bitmap bmp = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(bmp);
            drawWithoutMatrix(canvas);
            sourceBitmap = Bitmap.createBitmap(bmp);
            invalidate();
            offsetMatrix = null;
            snapshotting = false;
        }

        // Anchors the offset so that the current finger position maps onto the cursor; firstTouch
        // keeps it fixed for the rest of the session until setMode(-1) re-arms it.
        if (offsetMatrix == null && mode == -2 && firstTouch) {
            firstTouch = false;
            offsetMatrix = new Matrix();
            offsetMatrix.postTranslate(cursorPoint[0] - touchPoint[0], cursorPoint[1] - touchPoint[1]);
        }

        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN :
                pendingCommit = false;
                touching = true;
                if (mode == -1) {
                    cursorPoint = new float[2];
                    cursorPoint[0] = mappedPoint[0];
                    cursorPoint[1] = mappedPoint[1];
                } else if (mode == -2) {
                    startPoint = new float[2];
                    startPoint[0] = touchPoint[0];
                    startPoint[1] = touchPoint[1];
                    // cursorPoint is reused to hold the offset-mapped touch, so in this mode the
                    // blue circle follows the finger at a fixed distance.
                    offsetMatrix.mapPoints(cursorPoint, startPoint);
                    eraserPath.moveTo(cursorPoint[0], cursorPoint[1]);
                } else if (mode == -3) {
                    startPoint = new float[2];
                    startPoint[0] = touchPoint[0];
                    startPoint[1] = touchPoint[1];
                    if (offsetMatrix != null) {
                        offsetMatrix.mapPoints(cursorPoint, startPoint);
                    }
                    // The restore path starts fresh at each press and uses the touch position
                    // itself, with no offset.
                    restoreStrokePath.reset();
                    restoreStrokePath.moveTo(eventPoint[0], eventPoint[1]);
                }
                break;

            case MotionEvent.ACTION_MOVE :
                if (mode == -1) {
                    cursorPoint[0] = mappedPoint[0];
                    cursorPoint[1] = mappedPoint[1];
                } else if (mode == -2) {
                    startPoint[0] = touchPoint[0];
                    startPoint[1] = touchPoint[1];
                    offsetMatrix.mapPoints(cursorPoint, startPoint);
                    eraserPath.lineTo(cursorPoint[0], cursorPoint[1]);
                } else if (mode == -3) {
                    restoreStrokePath.lineTo(eventPoint[0], eventPoint[1]);
                }
                break;

            case MotionEvent.ACTION_UP :
                touching = false;
                pendingCommit = true;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Resets the view matrix to identity so draw renders 1:1 into a bitmap-sized canvas, with the
     * cursor hidden, then restores the matrix. canvasMatrix must be non-null. onDraw also
     * recomputes inverseMatrix from the identity during this call.
     */
    public final void drawWithoutMatrix(Canvas bmpCanvas) {
        Matrix m = new Matrix();
        m.set(canvasMatrix);
        canvasMatrix.reset();
        drawCursor = false;
        draw(bmpCanvas);
        canvasMatrix.set(m);
        drawCursor = true;
    }

    public final void clearComposite() {
        compositeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    public final void clearPaths() {
        eraserPath.reset();
        restoreStrokePath.reset();
    }

    /**
     * Builds a new top layer by drawing the given bitmap and, outside mode -3, the previous top
     * layer over it; the stack grows by one on each call.
     */
    public final void pushLayer(Bitmap bitmap) {
        Bitmap layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(bitmap, 0, 0, null);
        if (mode != -3) {
            layerCanvas.drawBitmap(layers.get(layers.size() - 1), 0, 0, null);
        }
        layers.add(layer);
    }

    /**
     * Replaces snapshotBitmap with a fresh copy of the current top layer.
     */
    public final void snapshotLayer() {
        Bitmap last = layers.get(layers.size() - 1);
        snapshotBitmap = Bitmap.createBitmap(last.getWidth(), last.getHeight(), last.getConfig());
        Canvas snapshotCanvas = new Canvas(snapshotBitmap);
        snapshotCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        snapshotCanvas.drawBitmap(last, 0, 0, null);
    }

    public void resetPaints() {
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(cursorStrokeWidth);
        cursorPaint.setAlpha(255);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round
        strokePaint.setStrokeWidth(eraserWidth);

        // Blur radius is width × 1.8 × (100 − hardness) / 200. For example, width 50 and hardness
        // 50 give 22.5; hardness at or below 0 gives width × 0.9, and at or above 100 no blur.
        if (hardness >= 100 || eraserWidth <= 0) {
            strokePaint.setMaskFilter(null);
        } else if(hardness <= 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter((eraserWidth * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            float f = 1.8f*((100-hardness)/200f);
            strokePaint.setMaskFilter(new BlurMaskFilter(eraserWidth * f, BlurMaskFilter.Blur.NORMAL));
        }

        //maskPaint
        maskStrokePaint = new Paint();
        maskStrokePaint.setAntiAlias(true);
        maskStrokePaint.setColor(Color.BLACK);
        maskStrokePaint.setStyle(Paint.Style.STROKE);
        maskStrokePaint.setStrokeJoin(Paint.Join.BEVEL);
        maskStrokePaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round
        maskStrokePaint.setStrokeWidth(eraserWidth);
        if (hardnessCopy >= 100 || eraserWidth <= 0) {
            maskStrokePaint.setMaskFilter(null);
        } else if(hardness <= 0) {
            maskStrokePaint.setMaskFilter(new BlurMaskFilter((eraserWidth * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            float f = 1.8f*((100-hardnessCopy)/200f);
            maskStrokePaint.setMaskFilter(new BlurMaskFilter(eraserWidth * f, BlurMaskFilter.Blur.NORMAL));
        }

        //fallbackPaint
        fallbackPaint = new Paint();
        // Used with SRC_IN so the source is drawn only inside the existing stroke pixels.
        fallbackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Returns the full composed frame at bitmap size, without the view transform or cursor.
     */
    public	Bitmap	getResultBitmap()	{
        Bitmap	mutableBitmap	=	Bitmap.createBitmap(sourceBitmap.getWidth(),	sourceBitmap.getHeight(),	sourceBitmap.getConfig());
        Canvas putOverlayOnMain	=	new	Canvas(mutableBitmap);
        drawWithoutMatrix(putOverlayOnMain);
        return	mutableBitmap;
    }

    public void setDemoView(boolean set) {
        demoMode = set;
        invalidate();
    }

    public void setMask(View maskView) {
        this.maskView = maskView;
    }

    public void setMatrixSetUp(Matrix matrix) {
        canvasMatrix = new Matrix();
        canvasMatrix.set(matrix);
        float[] p = new float[2];
        // The cursor starts at the bitmap centre, in bitmap coordinates like every cursor point
        // (onDraw draws it through the view matrix).
        p[0] = sourceBitmap.getWidth()/2;
        p[1] = sourceBitmap.getHeight()/2;
        cursorPoint = new float[2];
        cursorPoint[0] = p[0];
        cursorPoint[1] = p[1];

        // Divides by the view scale so the circle keeps its on-screen size; for example, 60 px at
        // scale 3 becomes 20 bitmap px, which draws as 60 px.
        cursorSize = (int)(cursorSize / AppUtil.getScale(matrix));

        cursorStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics) / AppUtil.getScale(matrix);

        invalidate();
    }

    /**
     * Entering mode -1 arms both a flatten and a re-anchor for the next touch in mode -2.
     */
    public void setMode(int mode) {
        if (mode == -1) {
            firstTouch = true;
            pendingSnapshot = true;
        }

        this.mode = mode;
    }

    public boolean touching = false;

    public boolean snapshotting = false;

    /**
     * Set by setMode(-1) and consumed by the next touch in mode -2.
     */
    public boolean pendingSnapshot = false;


    public void setStrokeWidth(float strokeWidth){
        this.eraserWidth =strokeWidth;
        resetPaints();
        invalidate();
    }

    public float getWidthEraser() {
        return eraserWidth;
    }

    /**
     * Both hardness fields receive the same value, and the paints are rebuilt at once.
     */
    public void setHardnessEraser(float h){
        this.hardness=h;
        this.hardnessCopy=h;
        resetPaints();
        invalidate();
    }

    public float getHardnessErser() {
        return hardness;
    }
}
