/*
 * Lets the user erase parts of a sticker bitmap, or paint pixels back from the sticker bitmap,
 * with a round soft brush, plus pan/zoom and bounded undo/redo. Touches are mapped through the
 * inverse of the base matrix into bitmap coordinates and collected into one path. Each frame
 * onDraw rebuilds a staging bitmap from the current history stage plus that path, and after a
 * finger lift it stores a snapshot of the stage. History lives in two parallel lists: undoStages
 * is the live prefix and redoStages also keeps the stages past it, so undo and redo move one index
 * along them. Pan and pinch edit the base matrix and, when one is set, the picture-in-picture
 * matrix together.
 */
package app.sticker.eraser;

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

import app.sticker.picker.StickerEditor;

import d.v.AppUtil;

import f.b.a.a.SharedHelpers;

import java.util.ArrayList;
import java.util.List;

public class StickerEraserView extends View
{

    /**
     * Stroke brush: DST_OUT in mode 2 so the path clears stage pixels, no transfer mode in mode 3
     * so the path paints a mask; initPaints rebuilds it.
     */
    public Paint erasePaint;
    public Paint cursorPaint;
    /**
     * SRC_IN keeps sourceBitmap pixels only where the mode 3 mask was painted.
     */
    public Paint bitmapPaint;
    public Path strokePath = new Path();
    /**
     * Scratch bitmap with the source's size and config; cleared and redrawn every frame, then
     * snapshotted into history on commit.
     */
    public Bitmap stageBitmap;
    public Canvas stageCanvas;
    public Bitmap sourceBitmap;
    public Matrix workMatrix;
    /**
     * Same object as the editor's sticker baseMatrix, so pan and zoom here also change it there;
     * it maps bitmap coordinates to view coordinates.
     */
    public Matrix baseMatrix;
    public Matrix pipMatrix;

    public StickerFragment.PhotoEditView pipView;
    public Matrix pipMatrixCopy;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector panDetector;
    public float scaleFactor;
    public float focusX;
    public float focusY;
    public boolean panMode;
    public UndoRedoListener undoRedoListener;
    /**
     * Entry 0 is the starting bitmap; the size cap removes index 1, never index 0.
     */
    public List<Bitmap> undoStages;
    /**
     * Holds the same entries as undoStages over the shared prefix; entries at or past
     * undoStages.size() are the ones redo can bring back.
     */
    public List<Bitmap> redoStages;
    /**
     * 2 erases, 3 restores from sourceBitmap; any other value leaves the stage as it is.
     */
    public int mode;
    public boolean drawing;
    /**
     * Set on finger lift so the next onDraw stores the stage in history.
     */
    public boolean stagePending;
    public float eraserSize;
    public float strokeWidth;
    public Matrix inverseMatrix;
    public float[] touchPoint;
    public float hardness;
    /**
     * Set when a second pointer appears and cleared only on the next down or up, so a pinch leaves
     * no stroke or cursor.
     */
    public boolean twoFingerActive=false;
    public int bitmapAlpha;

    /**
     * Width is in bitmap pixels because the path is drawn on the stage bitmap; paints are rebuilt
     * so the blur radius follows.
     */
    public void setSizeEraser(int size){

        eraserSize=size;

        initPaints();
    }

    public void setHardnessEraser(int hrd) {
        hardness=hrd;
        initPaints();
    }

    public interface UndoRedoStageChangeListener
    {
    }

    /**
     * Applied in onDraw when the stage is drawn to the screen, not by initPaints; 255 is fully
     * opaque.
     */
    public void setBitmapAlpha(int alpha)
    {
        bitmapAlpha = alpha;
        initPaints();
    }

    public int getSizeEraser()
    {
        return (int) eraserSize;
    }

    public int getHardness()
    {
        return (int) hardness;
    }

    public int getBitmapAlpha()
    {
        return bitmapAlpha;
    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Scroll distances run opposite to the finger, so negating them moves the content with
            // it; the pip matrix gets the same shift to stay aligned.
            baseMatrix.postTranslate(-distanceX, -distanceY);
            if (pipMatrix != null)
                pipMatrix.postTranslate(-distanceX, -distanceY);
            invalidate();

            if (pipView != null)
            {
                pipView.invalidate();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return super.onDoubleTap(e);
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // getScaleFactor is the ratio since the previous scale event, so each call multiplies
            // onto the matrix; two events of 1.1 give about 1.21.
            scaleFactor = detector.getScaleFactor();
            baseMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            if (pipMatrix != null)
                pipMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            invalidate();

            if (pipView != null)
            {
                pipView.invalidate();
            }
            return true;
        }


    }

    public void setMode(int mode)
    {
        // mode 4 switches to pan/zoom and keeps the current drawing mode
        if (mode == 4)
        {
            panMode = true;
        } else
        {
            panMode = false;
            this.mode = mode;
        }
    }

    /**
     * Starts in erase mode with size 50 and hardness 50; one entry in each list is the state with
     * nothing to undo or redo.
     */
    public StickerEraserView(Context context, StickerEditor fragment)
    {
        super(context);
        undoStages = new ArrayList<>();
        redoStages = new ArrayList<>();
        baseMatrix = fragment.getStickerData().baseMatrix;
        sourceBitmap = fragment.getSavedStickerBitmap();
        undoStages.add(Bitmap.createBitmap(sourceBitmap));
        redoStages.add(Bitmap.createBitmap(sourceBitmap));
        mode = 2;
        inverseMatrix = new Matrix();
        drawing = false;
        hardness=50;
        eraserSize=50;
        stagePending = false;
        bitmapAlpha = 255;
        strokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        panDetector=new GestureDetector(context, new ScrollListener());
        scaleDetector=new ScaleGestureDetector(context, new ScaleListener());

        workMatrix = new Matrix();
        workMatrix.set(baseMatrix);
        stageBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        stageCanvas = new Canvas(stageBitmap);
    }

    /**
     * Keeps the live matrix, which gestures edit, plus a separate snapshot of its value at this
     * call.
     */
    public void setPipMatrix(Matrix pipMatrix)
    {
        this.pipMatrix = pipMatrix;
        pipMatrixCopy = new Matrix();
        pipMatrixCopy.set(pipMatrix);
    }

    public void setPipView(StickerFragment.PhotoEditView photoEditView)
    {
        this.pipView = photoEditView;
    }


    public void setUndoRedoStageChangeListener(UndoRedoListener listener)
    {
        this.undoRedoListener = listener;
        // Both buttons start off; the listener must carry a fragment.
        undoRedoListener.fragment.btnUndo.setEnabled(false);
        undoRedoListener.fragment.btnRedo.setEnabled(false);
    }

    /**
     * Full hardness or a non-positive size gives a hard edge with no blur; hardness of 0 or less
     * gives radius 0.9 × size (50 → 45); values between get their radius from
     * SharedHelpers.mapValue.
     */
    public void initPaints()
    {
        erasePaint = new Paint();
        erasePaint.setStyle(Paint.Style.STROKE);

        erasePaint.setAntiAlias(true);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setStrokeWidth(eraserSize);
        if (hardness>=100f||eraserSize<=0)
        {
            erasePaint.setMaskFilter(null);
        }
        else if (hardness<= 0)
        {
            erasePaint.setMaskFilter(new BlurMaskFilter(eraserSize * 1.8f/2, BlurMaskFilter.Blur.NORMAL));
        } else
        {
            erasePaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100f, hardness, eraserSize, 1.8f, 200f), BlurMaskFilter.Blur.NORMAL));
        }

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void onDraw(Canvas canvas)
    {

        // Refreshed every frame so onTouchEvent maps touches with the matrix last drawn.
        baseMatrix.invert(inverseMatrix);
        canvas.setMatrix(baseMatrix);

        if (mode == 2)
        {
            if (erasePaint == null)
            {
                initPaints();
            }

            // Reset each frame because mode 3 clears the transfer mode on this same paint.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // Rebuilt from scratch each frame, so the whole path is drawn once over the history
            // stage and nothing accumulates between frames.
            stageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            stageCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStages, -1), 0, 0, null);
            stageCanvas.drawPath(strokePath, erasePaint);
            drawCursor();
        } else if (mode == 3)
        {
            // Draw the path as a mask, keep only sourceBitmap pixels inside it, then draw the
            // current stage on top, so erased areas under the stroke come back.
            erasePaint.setXfermode(null);
            stageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            stageCanvas.drawPath(strokePath, erasePaint);
            stageCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
            stageCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStages, -1), 0, 0, null);
            drawCursor();
        }

        if (stagePending)
        {
            // A new stroke after some undos drops the redo entries past the current one.
            redoStages.subList(undoStages.size(), redoStages.size()).clear();
            // With the redo tail trimmed, both lists grow by one from the same length, leaving
            // nothing to redo.
            undoStages.add(Bitmap.createBitmap(stageBitmap));
            redoStages.add(Bitmap.createBitmap(stageBitmap));
            // Past 12 entries index 1 goes and the starting image stays; 12 stored plus one new
            // gives 13, back to 12.
            if (undoStages.size() > MAX_UNDO_STAGES)
            {
                undoStages.remove(1);
                redoStages.remove(1);
            }
            // Cleared so the next frame starts from the stage just stored.
            strokePath.reset();
            stageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            updateUndoButton();
            updateRedoButton();
        }
        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(bitmapAlpha);
        // On a commit frame the stage was just cleared, so a history entry chosen by
        // SharedHelpers.getFromEnd is drawn instead.
        canvas.drawBitmap(stagePending ? SharedHelpers.getFromEnd(undoStages,1): stageBitmap, 0, 0, alphaPaint);
        // Cleared after drawing so each finger lift stores one stage.
        stagePending = false;
    }

    /**
     * The cursor is drawn into the stage itself, radius half the eraser width; on a commit frame
     * it is skipped, so no snapshot contains it.
     */
    public final void drawCursor()
    {
        if (!stagePending && touchPoint != null && !twoFingerActive)
        {
            if (drawing)
            {
                // The stage is shown through baseMatrix, so the 2dp width is divided by
                // AppUtil.getScale(baseMatrix).
                cursorPaint.setStrokeWidth(strokeWidth / AppUtil.getScale(baseMatrix));
                stageCanvas.drawCircle(touchPoint[0], touchPoint[1], eraserSize / 2f, cursorPaint);
            }
        }
    }

    public Bitmap getSourceBitmap()
    {
        return SharedHelpers.getFromEndByNegative(undoStages, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // focusX/focusY are set after this call, so onScale pivots on the midpoint from the
        // previous two-pointer event.
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount()==2)
        {
            twoFingerActive = true;
            focusX= (event.getX(0)+event.getX(1))/2;
            focusY = (event.getY(0)+event.getY(1))/2;
            return true;
        }
        if (panMode)
        {
            panDetector.onTouchEvent(event);
            return true;
        }
        touchPoint = new float[]{event.getX(), event.getY()};
        // Bitmap coordinates keep the path aligned with the stage at any zoom.
        inverseMatrix.mapPoints(touchPoint);

        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            {
                stagePending = false;
                twoFingerActive = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // After a pinch, moves draw nothing until the next down.
            if (twoFingerActive)
            {
                break;
            }
            drawing = true;
            if (strokePath.isEmpty())
            {
                strokePath.moveTo(touchPoint[0], touchPoint[1]);
            }
            strokePath.lineTo(touchPoint[0], touchPoint[1]);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            stagePending = true;
            drawing = false;
            twoFingerActive = false;
            invalidate();
            break;
        }

        return true;
    }

    /**
     * redoStages still holds the removed entry, so redo can restore it.
     */
    public void undo()
    {
        undoStages.remove(undoStages.size() - 1);
        updateUndoButton();
        updateRedoButton();
        invalidate();
    }

    public void redo()
    {
        // With A,B,C stored and two undos, undoStages is A and this re-adds B at index 1.
        undoStages.add(redoStages.get(undoStages.size()));
        updateUndoButton();
        updateRedoButton();
        invalidate();
    }

    private final int MAX_UNDO_STAGES = 12;

    public final void updateUndoButton()
    {
        if (undoRedoListener != null)
        {
            // Entry 0 is the start, so undo is offered only after a stored stroke.
            if (undoStages.size() > 1)
            {
                undoRedoListener.fragment.btnUndo.setEnabled(true);
            } else
            {
                undoRedoListener.fragment.btnUndo.setEnabled(false);
            }
        }
    }

    public final void updateRedoButton()
    {
        if (undoStages.size() < redoStages.size())
        {
            undoRedoListener.fragment.btnRedo.setEnabled(true);
        } else
        {
            undoRedoListener.fragment.btnRedo.setEnabled(false);
        }
    }

}
