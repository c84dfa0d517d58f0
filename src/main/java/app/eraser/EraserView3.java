/*
 * Erases or restores parts of a sticker bitmap with a soft brush and keeps up to 15 bitmap
 * snapshots for undo and redo. In drawing mode, touch moves are mapped into bitmap coordinates and
 * added to strokePath. Each onDraw rebuilds workBitmap from an undo snapshot plus the current
 * stroke, and the frame after a lift commits that result as a new snapshot. Pinch gestures, and
 * drags in zoom mode, change canvasMatrix and pipMatrix together so pipView stays aligned. After
 * each commit the undo and redo buttons on the listener's fragment are refreshed.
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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.drarerix.candy.selfie.fragment.StickerFragment;
import com.drarerix.candy.selfie.fragment.StickerFragment.StickerUndoRedoAdapter;

import app.sticker.picker.StickerEditor;

import d.v.AppUtil;

import f.b.a.a.SharedHelpers;

import java.util.ArrayList;
import java.util.List;

public class EraserView3 extends View {

    public StickerFragment.PhotoEditView pipView;

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public Matrix touchMatrix, pipMatrix, pipMatrixCopy;
    public Path strokePath;

    public UndoRedoListener undoRedoListener;

    public Canvas workCanvas;
    public Bitmap workBitmap;

    // Inverse of the canvas matrix, maps screen coordinates to bitmap coordinates
    public Matrix inverseMatrix = new Matrix();

    // Undo stack and redo stack used to hold the bitmap states
    public List<Bitmap> undoStack = new ArrayList<>();
    /**
     * Redo is offered while redoStack holds more entries than undoStack; a commit cuts redoStack
     * back to undoStack's size before both grow by one.
     */
    public List<Bitmap> redoStack = new ArrayList<>();

    // Stateful config
    public boolean multiTouch = false;
    public float focusX = 0f, focusY = 0f;

    public interface UndoRedoListener {  }

    public float [] touchPoint;

     public float hardness = 50;             //     default hardness
    public float eraserSize = 50;          //        default size

    public boolean pendingCommit = false;      // indicator to commit current stroke to undo stack
    public boolean zoomMode;      // indicator to zoom mode

    // Paint

    public Paint maskPaint;        // Paint used to draw stroke
    public Paint bitmapPaint;      // Paint used to draw bitmap
    public Paint circlePaint;

    public Bitmap stickerBitmap;

    public int mode = 2;    // erase mode = 2 and restore mode = 3

    public int bitmapAlpha = 255;  // default alpha

    public Matrix canvasMatrix;

    /**
     * Keeps the caller's matrix, which gestures then scale and pan in place, plus a copy of its
     * value when set.
     */
    public void setPipMatrix(Matrix pipMatrix) {
        this.pipMatrix = pipMatrix;
        pipMatrixCopy = new Matrix();
        pipMatrixCopy.set(pipMatrix);
    }

    public void setPipView(StickerFragment.PhotoEditView pipView) {
        this.pipView = pipView;
    }

    public EraserView3(Context context, final StickerEditor editor) {
        super(context);

        strokePath = new Path();

        // The sticker's base matrix is shared, not copied, so zooming and panning here change it
        // directly.
        canvasMatrix = editor.stickerItem.baseMatrix;

        stickerBitmap = editor.getSavedStickerBitmap();

        gestureDetector = new GestureDetector(context, new EraserGestureListener());
        scaleDetector = new ScaleGestureDetector(context, new EraserScaleListener());

        // Both stacks start with the unedited sticker at index 0; the size cap removes from index
        // 1, so this entry is kept.
        undoStack.add(Bitmap.createBitmap(stickerBitmap));
        redoStack.add(Bitmap.createBitmap(stickerBitmap));

        touchMatrix = new Matrix();

        touchMatrix.set(canvasMatrix);



        // Scratch bitmap the size of the sticker, where each frame's result is composed; strokes
        // are in sticker pixel coordinates.
        workBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        workCanvas = new Canvas(workBitmap);


    }
    
    /**
     * Index 0 is the starting state, so undo is offered only with more than one entry.
     */
    public final void updateUndoButton(){

        if (undoRedoListener == null){                  // no listener attached
            return;
        }
        
       else if (undoStack.size() > 1){                  // undo action available
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonUndo.setEnabled(true);
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonUndo.setAlpha(1f);
        }
        else {
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonUndo.setEnabled(false);  // undo action unavailable
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonUndo.setAlpha(0.5f); // dim the undo button
        }
    }
    
    /**
     * Assumes undoRedoListener is set, since it is cast and dereferenced directly; onDraw calls
     * this on every commit.
     */
    public final void updateRedoButton(){
        if (undoStack.size() < redoStack.size()){                   // redo action available
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonRedo.setEnabled(true);
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonRedo.setAlpha(1f);
        }
        else {                                                      // redo action unavailable
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonRedo.setEnabled(false);
            ((StickerUndoRedoAdapter) undoRedoListener).fragment.buttonRedo.setAlpha(0.5f);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The inverse is refreshed each frame so onTouchEvent maps touches with the current zoom
        // and pan.
        canvasMatrix.invert(inverseMatrix);
        canvas.setMatrix(canvasMatrix); // root point

        if (mode == 2) {
            if (maskPaint == null){
                initPaints();
            }
            // Set every frame because restore mode clears the transfer mode. DST_OUT removes
            // destination alpha wherever the stroke covers, cutting the stroke out of the
            // snapshot.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStack, -1), 0, 0, null);
            workCanvas.drawPath(strokePath, maskPaint);

            drawEraserCircle();

        } else if (mode == 3) {
            // Restore mode needs maskPaint to exist already, from an earlier erase frame or a
            // setter. The stroke is drawn opaque, the original sticker is drawn SRC_IN so it shows
            // only inside the stroke, and the current snapshot goes on top. The net effect brings
            // back erased pixels under the stroke only.
            maskPaint.setXfermode(null);
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawPath(strokePath, maskPaint);

            workCanvas.drawBitmap(stickerBitmap, 0, 0, bitmapPaint);
            workCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStack, -1), 0, 0, null);

            drawEraserCircle();

        }

        // The commit runs on the first frame after ACTION_UP. By then workBitmap holds the
        // finished stroke without the brush circle, which drawEraserCircle skips while
        // pendingCommit is set.
        if (pendingCommit) {
            // A new stroke drops the steps that could still be redone.
            redoStack.subList(undoStack.size(), redoStack.size()).clear();
            undoStack.add(Bitmap.createBitmap(workBitmap));

            redoStack.add(Bitmap.createBitmap(workBitmap));
            // Above 15 entries the oldest edit after the base is dropped from both stacks, keeping
            // them aligned; a 16th snapshot removes index 1 and leaves 15.
            if (undoStack.size() > 15) {
                undoStack.remove(1);

                redoStack.remove(1);
            }
            strokePath.reset();
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (undoStack.size() > 15){
                undoStack.remove(2);
                redoStack.remove(2);
            }
            updateUndoButton();
            updateRedoButton();
        }
        Paint paint = new Paint();
        paint.setAlpha(bitmapAlpha);
        Bitmap bitmap;
        if (pendingCommit) {
            pendingCommit = false;
            // On the commit frame this draws the newest undo entry (the last element) instead of
            // workBitmap, which was just cleared.
            bitmap = SharedHelpers.getFromEnd(undoStack, 1);
        } else {
            bitmap = workBitmap;
        }
        // bitmapAlpha applies only to what is shown, not to the stored snapshots.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
        ((StickerUndoRedoAdapter) this.undoRedoListener).fragment.buttonUndo.setEnabled(false);
        ((StickerUndoRedoAdapter) this.undoRedoListener).fragment.buttonUndo.setAlpha(0.5f);
        ((StickerUndoRedoAdapter) this.undoRedoListener).fragment.buttonRedo.setEnabled(false);
        ((StickerUndoRedoAdapter) this.undoRedoListener).fragment.buttonRedo.setAlpha(0.5f);
    }

    /**
     * Rebuilds all three paints from the current size and hardness; each setter calls it, so a
     * change applies from the next frame.
     */
    public void initPaints() {
        maskPaint = new Paint();

        maskPaint.setStyle(Paint.Style.STROKE);

        maskPaint.setAntiAlias(true);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint.setStrokeWidth(eraserSize);


        // Hardness of 100 or more, or a size of zero or less, gives a hard edge. At hardness 0 or
        // below the blur radius is 0.9 times the size, e.g. 45 for size 50.
        if (hardness >= 100 || eraserSize <=0 ){
            maskPaint.setMaskFilter(null);
        }
        else if (hardness <= 0 ){
            maskPaint.setMaskFilter(new BlurMaskFilter(1.8f * eraserSize/2, BlurMaskFilter.Blur.NORMAL));
        }
        else {
            float radiusScale = SharedHelpers.mapValue(100,hardness,eraserSize,1.8f,200);
            maskPaint.setMaskFilter(new BlurMaskFilter(radiusScale, BlurMaskFilter.Blur.NORMAL));
        }



        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Field initializers run after super(context), so getResources() is usable here to turn 2dp
     * into pixels.
     */
    public float circleStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

    public final void drawEraserCircle() {

        // No circle while a commit is pending, during a pinch, or before the first move, so it is
        // never part of a saved snapshot.
        if (  pendingCommit || touchPoint == null || multiTouch || !drawing){
            return;
        }
        // Dividing by the canvas scale keeps the outline 2dp thick on screen at any zoom. The
        // radius is half the stroke width, so the circle matches the brush footprint.
        float scale = AppUtil.getScale(canvasMatrix);

        circlePaint.setStrokeWidth(circleStrokeWidth / scale);
        workCanvas.drawCircle(touchPoint[0], touchPoint[1], eraserSize / 2f, circlePaint);
    }

    public boolean drawing;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so pinches are tracked in drawing mode too.
        scaleDetector.onTouchEvent(event);

        // Two-finger events only update the pinch focus used by onScale and never draw. multiTouch
        // stays set until the next down or up, so the finger left after a pinch doesn't draw
        // either.
        if (event.getPointerCount() == 2){
            multiTouch = true;
            focusX = (event.getX(0) + event.getX(1))/2;
            focusY = (event.getY(0) + event.getY(1))/2;
            return true;
        }

        if(zoomMode){
            gestureDetector.onTouchEvent(event);
            return true;
        }


         // Touch position in sticker coordinates, through the inverse computed in the last onDraw.
         touchPoint = new float[]{event.getX(),event.getY()};
        inverseMatrix.mapPoints(touchPoint);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pendingCommit = false;
                multiTouch = false;

                // pipView and pipMatrix must be set before the first touch, as both are used here
                // directly.
                pipView.touchStartMatrix.set(pipMatrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    break;
                }
                drawing = true;
                // The first move of a stroke starts a new subpath at the touch, since the path is
                // reset after each commit.
                if (strokePath.isEmpty()) {
                    strokePath.moveTo(touchPoint[0], touchPoint[1]);
                }
                strokePath.lineTo(touchPoint[0], touchPoint[1]);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                // The commit itself happens in the next onDraw, which the invalidate below
                // triggers.
                pendingCommit = true;

                drawing = false;
                multiTouch = false;
                invalidate();

                pipView.animateSnapBack();

                break;
            default:
                break;
        }
        return true;
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public void setBitmapAlpha(int bitmapAlpha) {
        this.bitmapAlpha = bitmapAlpha;
        initPaints();
    }

    public int getHardness() {
        return (int) hardness;
    }

    public int getSizeEraser() {
        return (int) eraserSize;
    }

    public void setHardnessEraser(int hardness) {
        this.hardness = hardness;
        initPaints();
    }

    public void setSizeEraser(int sizeEraser) {
        this.eraserSize = sizeEraser;
        initPaints();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap getSourceBitmap() {
        return SharedHelpers.getFromEndByNegative(undoStack, -1);
    }

    public class EraserScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = detector.getScaleFactor();

            // Both matrices scale around the same screen focus so the sticker and pipView stay in
            // register; focusX and focusY come from the latest two-pointer event.
            canvasMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

            if (pipMatrix != null){

                pipMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            }
            invalidate();

            if(pipView != null){
                pipView.invalidate();

            }
            return true;
        }
    }

    public float scaleFactor;

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }

    public class EraserGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so they are
            // negated to move the content with the finger.
            canvasMatrix.postTranslate(-distanceX, -distanceY);

            if (pipMatrix != null){

                pipMatrix.postTranslate(-distanceX, -distanceY);
            }
            invalidate();

            if(pipView != null){
                pipView.invalidate();

            }
            return true;
        }
    }
}
