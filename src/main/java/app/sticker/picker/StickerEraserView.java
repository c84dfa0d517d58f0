/*
 * Lets the user erase parts of a sticker bitmap with a brush, and paint parts of the original back
 * in restore mode. Touch events build one Path per stroke. On release, the stroke and its Paint
 * are pushed onto parallel stacks for the current mode, and the oldest strokes past maxHistorySize
 * move to history stacks. Every onDraw rebuilds the picture from scratch: stickerBitmap is redrawn
 * into eraseBitmap, the erase strokes cut it, the restore strokes rebuild restoreMaskBitmap from
 * sourceBitmap, and both layers are composited into resultBitmap. setIsRestore bakes the current
 * result into stickerBitmap and drops the other mode's strokes.
 */
package app.sticker.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.Stack;

import f.b.a.a.SharedHelpers;
import sweet.candy.emoji.background.photo.editor.R;

public class StickerEraserView extends View {
    /**
     * Controls the edge blur of both brushes. 100 or more means no blur, 0 or less gives a blur of
     * 0.9 times the stroke width, and values in between go through SharedHelpers.mapValue.
     */
    public float blurRadius = 50;
    /**
     * Gets stickerBitmap plus the erase strokes on each frame through drawCanvas, and forms the
     * lower layer of the composite.
     */
    public Bitmap eraseBitmap;
    public Paint bitmapPaint = new Paint();


    public Paint eraserPaint = new Paint();

    public Canvas drawCanvas = new Canvas();
    public Path currentPath;
    public Paint maskPaint;
    /**
     * Erase strokes that fell out of the undo window; they are still replayed on every draw,
     * paired by index with erasedHistoryPaints.
     */
    public Stack<Path> erasedHistoryPaths = new Stack<>();
    public Stack<Paint> erasedHistoryPaints = new Stack<>();
    /**
     * Undoable erase strokes, oldest first; erasePaints holds the Paint used for each one at the
     * same index.
     */
    public Stack<Path> erasePaths = new Stack<>();
    public Stack<Paint> erasePaints = new Stack<>();
    /**
     * This view only clears the redo stacks, when a stroke ends or the mode switches.
     */
    public Stack<Path> redoErasePaths = new Stack<>();
    public Stack<Paint> redoErasePaints = new Stack<>();


    public UndoRedoListener undoRedoListener;


    /**
     * Brush diameter in pixels, first read from the "size" value of the "setting" preferences,
     * with 50 as the default.
     */
    public float strokeWidth;


    public Canvas restoreCanvas;

    public Paint restorePaint;

    /**
     * Restore strokes past the undo window, still replayed each frame, with the same index pairing
     * as the erase stacks.
     */
    public Stack<Path> restoredHistoryPaths = new Stack<>();
    public Stack<Paint> restoredHistoryPaints = new Stack<>();
    public Stack<Path> restorePaths = new Stack<>();
    public Stack<Paint> restorePaints = new Stack<>();
    public Stack<Path> redoRestorePaths = new Stack<>();
    public Stack<Paint> redoRestorePaints = new Stack<>();

    /**
     * Holds the restored pixels, which are drawn over eraseBitmap when compositing; it is cleared
     * at the start of every frame.
     */
    public Bitmap restoreMaskBitmap;
    /**
     * Restore strokes copy pixels from this image. setIsRestore never replaces it, so restoring
     * brings back the sticker as it was when the view was built.
     */
    public Bitmap sourceBitmap;

    /**
     * Inverse of the sticker's baseMatrix, set on drawCanvas and restoreCanvas so that paths in
     * view coordinates land on bitmap pixels; onDraw recomputes it from the current baseMatrix.
     */
    public Matrix inverseMatrix = new Matrix();

    /**
     * A pure translation that, combined with inverseMatrix, maps a touch point to a pixel of the
     * sticker bitmap drawn at posX, posY.
     */
    public Matrix transformMatrix = new Matrix();
    /**
     * Last touch position in view coordinates; the brush outline is drawn there.
     */
    public float touchY = 0.0F;
    public float touchX = 0.0F;

    /**
     * Chooses which canvas, paint and stacks a stroke uses.
     */
    public boolean restoreMode = false;

    public StickerEditor stickerEditor;
    /**
     * Scratch path that is reset before each stroke is copied into it with transformMatrix.
     */
    public Path tempPath = new Path();


    /**
     * resultCanvas draws into resultBitmap, the composite that getSourceBitmap returns.
     */
    public Canvas resultCanvas;
    public Bitmap resultBitmap;

    /**
     * Number of strokes per mode that stay undoable, taken from the eraser_sticker_history_max
     * integer resource.
     */
    public final int maxHistorySize;

    public StickerEraserView(Context context, StickerEditor editor) {
        super(context);
        this.stickerEditor = editor;
        this.stickerBitmap = editor.getSavedStickerBitmap();
        editor.stickerItem.baseMatrix.invert(this.inverseMatrix);
        float[] fArr = new float[9];
        editor.stickerItem.baseMatrix.getValues(fArr);
        float[] fArr2 = new float[2];
        fArr2[0] = editor.stickerItem.posX;
        fArr2[1] = editor.stickerItem.posY;
        editor.stickerItem.baseMatrix.mapPoints(fArr2);
        // Example: a baseMatrix that only translates by (10, 20) and a position of (5, 5) give a
        // mapped position of (15, 25), so the translation is (-5, -5). A touch at (100, 100)
        // becomes (95, 95) and then pixel (85, 75) through the inverse, which is the bitmap pixel
        // shown at (100, 100).
        this.transformMatrix.postTranslate(fArr[2] - fArr2[0], fArr[5] - fArr2[1]);
        // The editor's alpha is applied only when drawing the result, not baked into the bitmaps.
        bitmapPaint.setAlpha(editor.getBitmapAlpha());
        strokeWidth = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("size", 50);

        Resources resources = context.getResources();
        this.maxHistorySize = resources.getInteger(R.integer.eraser_sticker_history_max);
        if (this.stickerBitmap != null) {
            this.eraseBitmap = Bitmap.createBitmap(this.stickerBitmap.getWidth(), this.stickerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // eraseBitmap starts as a full copy of the sticker drawn at the origin.
        drawCanvas.setBitmap(this.eraseBitmap);
        drawCanvas.setMatrix(null);
        drawCanvas.drawBitmap(this.stickerBitmap, 0.0F, 0.0F, null);
        int width = this.stickerBitmap.getWidth();
        int height = this.stickerBitmap.getHeight();
        Bitmap.Config config = this.stickerBitmap.getConfig();
        // The mask and result bitmaps share the sticker's size and config, so they can be stacked
        // at offset zero.
        this.restoreMaskBitmap = Bitmap.createBitmap(width, height, config);
        this.sourceBitmap = Bitmap.createBitmap(this.stickerBitmap);
        this.resultBitmap = Bitmap.createBitmap(this.stickerBitmap.getWidth(), this.stickerBitmap.getHeight(), this.stickerBitmap.getConfig());
        this.resultCanvas = new Canvas(this.resultBitmap);
        this.restoreCanvas = new Canvas(this.restoreMaskBitmap);
        this.restoreCanvas.setMatrix(null);
        // Gives eraserPaint the current width and blur before any stroke.
        resetEraserPaint();
    }

    public Bitmap stickerBitmap;

    @Override
    public void onDraw(Canvas canvas) {
        // Starting from the untouched base image on each frame means strokes take effect only by
        // replay, so undo only has to remove a stroke from its stack.
        clearDrawCanvas();
        this.restoreCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // restorePaint is rebuilt on every frame from the current width and blur; a restore stroke
        // that ends stores the instance from the latest frame.
        this.restorePaint = new Paint();
        this.restorePaint.setAntiAlias(true);
        this.restorePaint.setColor(Color.BLACK);
        this.restorePaint.setStyle(Paint.Style.STROKE);
        this.restorePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.restorePaint.setStrokeCap(Paint.Cap.ROUND);
        this.restorePaint.setStrokeWidth(this.strokeWidth);
        // Same blur rule as resetEraserPaint; for example, width 50 with a radius of 0 gives a
        // blur of 45.
        if (this.blurRadius >= 100.0f || this.strokeWidth <= 0.0f) {
            this.restorePaint.setMaskFilter(null);
        } else if (this.blurRadius <= 0.0f) {
            this.restorePaint.setMaskFilter(new BlurMaskFilter((this.strokeWidth * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.restorePaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100.0f, this.blurRadius, this.strokeWidth, 1.8f, 200.0f), BlurMaskFilter.Blur.NORMAL));
        }
        this.maskPaint = new Paint();
        // SRC_IN keeps the source bitmap only where the mask already has alpha, which turns a
        // black stroke into the original pixels under it.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.stickerEditor.stickerItem.baseMatrix.invert(this.inverseMatrix);
        canvas.setMatrix(this.stickerEditor.stickerItem.baseMatrix);
        this.drawCanvas.setMatrix(this.inverseMatrix);
        this.restoreCanvas.setMatrix(this.inverseMatrix);
        // Each restore stroke is drawn in black and then replaced by source pixels. The matrix is
        // cleared so the source lands unscaled at the origin, then the inverse is set again for
        // the next path.
        Iterator it = this.restoredHistoryPaths.iterator();
        while (it.hasNext()) {
            Path path = (Path) it.next();
            this.tempPath.reset();
            this.tempPath.addPath(path, this.transformMatrix);
            // Each path is paired with the Paint at the same index of the parallel stack.
            this.restoreCanvas.drawPath(this.tempPath, this.restoredHistoryPaints.elementAt(this.restoredHistoryPaths.indexOf(path)));
            this.restoreCanvas.setMatrix(null);
            this.restoreCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.maskPaint);
            this.restoreCanvas.setMatrix(this.inverseMatrix);
        }
        Iterator it2 = this.restorePaths.iterator();
        while (it2.hasNext()) {
            Path path2 = (Path) it2.next();
            this.tempPath.reset();
            this.tempPath.addPath(path2, this.transformMatrix);
            this.restoreCanvas.drawPath(this.tempPath, this.restorePaints.elementAt(this.restorePaths.indexOf(path2)));
            this.restoreCanvas.setMatrix(null);
            this.restoreCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.maskPaint);
            this.restoreCanvas.setMatrix(this.inverseMatrix);
        }
        // Erase strokes use SRC_OUT with a zero-alpha paint, which makes the covered pixels of
        // eraseBitmap transparent.
        Iterator it3 = this.erasedHistoryPaths.iterator();
        while (it3.hasNext()) {
            Path path3 = (Path) it3.next();
            this.tempPath.reset();
            this.tempPath.addPath(path3, this.transformMatrix);
            this.drawCanvas.drawPath(this.tempPath, this.erasedHistoryPaints.elementAt(this.erasedHistoryPaths.indexOf(path3)));
        }
        Iterator it4 = this.erasePaths.iterator();
        while (it4.hasNext()) {
            Path path4 = (Path) it4.next();
            this.tempPath.reset();
            this.tempPath.addPath(path4, this.transformMatrix);
            this.drawCanvas.drawPath(this.tempPath, this.erasePaints.elementAt(this.erasePaths.indexOf(path4)));
        }
        // The stroke still in progress is drawn with its mode's live paint before it is pushed.
        if (this.currentPath != null) {
            if (this.restoreMode) {
                this.tempPath.reset();
                this.tempPath.addPath(this.currentPath, this.transformMatrix);
                this.restoreCanvas.drawPath(this.tempPath, this.restorePaint);
                this.restoreCanvas.setMatrix(null);
                this.restoreCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.maskPaint);
                this.restoreCanvas.setMatrix(this.inverseMatrix);
            } else {
                this.tempPath.reset();
                this.tempPath.addPath(this.currentPath, this.transformMatrix);
                this.drawCanvas.drawPath(this.tempPath, this.eraserPaint);
            }
            // Draws a brush outline with radius half the stroke width at the finger, into
            // eraseBitmap; the next frame's clearDrawCanvas wipes it.
            float[] fArr = {this.touchX, this.touchY};
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-65536);
            paint.setStrokeWidth(5.0f);
            this.transformMatrix.mapPoints(fArr);
            this.drawCanvas.drawCircle(fArr[0], fArr[1], this.strokeWidth / 2.0F, paint);
        }
        // Restore pixels go on top of the erased layer in the composite.
        this.resultCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.resultCanvas.drawBitmap(this.eraseBitmap, 0.0f, 0.0f, null);
        this.resultCanvas.drawBitmap(this.restoreMaskBitmap, 0.0f, 0.0f, null);
        // The composite is drawn at the sticker's position under baseMatrix.
        canvas.drawBitmap(this.resultBitmap, this.stickerEditor.stickerItem.posX, this.stickerEditor.stickerItem.posY, this.bitmapPaint);
        super.onDraw(canvas);
    }

    /**
     * Builds a fresh Paint for each stroke because pushed strokes keep a reference to theirs, so
     * later width or blur changes leave finished strokes alone.
     */
    public void resetEraserPaint() {
        this.eraserPaint = new Paint();
        this.eraserPaint.setAlpha(0);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeWidth(this.strokeWidth);
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        if (this.blurRadius >= 100.0f || this.strokeWidth <= 0.0f) {
            this.eraserPaint.setMaskFilter(null);
        } else if (this.blurRadius <= 0.0f) {
            this.eraserPaint.setMaskFilter(new BlurMaskFilter((this.strokeWidth * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.eraserPaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100.0f, this.blurRadius, this.strokeWidth, 1.8f, 200.0f), BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * Clears the matrix so the base image is drawn in raw pixel coordinates.
     */
    public void clearDrawCanvas() {
        this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.drawCanvas.setMatrix(null);
        this.drawCanvas.drawBitmap(this.stickerBitmap, 0.0f, 0.0f, null);
    }

    public int getBitmapAlpha() {
        return this.bitmapPaint.getAlpha();
    }

    public float getBlurRadius() {
        return this.blurRadius;
    }

    /**
     * Returns the composite resultBitmap, not sourceBitmap.
     */
    public Bitmap getSourceBitmap() {
        return this.resultBitmap;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.touchX = x;
        this.touchY = y;
        // Only ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE are handled; any other action code
        // returns false.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // Creates the path here when the down event did not start one, for example a touch
                // at x = 0.
                if (this.currentPath == null) {
                    this.currentPath = new Path();
                    this.currentPath.moveTo(this.touchX, this.touchY);
                }
                this.currentPath.lineTo(x, y);
            } else {
                // A finished stroke makes the mode's redo paths stale, so they are cleared and the
                // listener is told before the push.
                this.currentPath.lineTo(x, y);
                if (this.restoreMode) {
                    this.redoRestorePaths.clear();
                    UndoRedoListener undoRedoListener = this.undoRedoListener;
                    if (undoRedoListener != null) {
                        undoRedoListener.onStageChanged();
                        this.undoRedoListener.onRedoStageCleared();
                    }
                    this.restorePaths.push(this.currentPath);
                    this.restorePaints.push(this.restorePaint);
                    // strokes beyond the undo limit move to the fixed history
                    if (this.restorePaths.size() > this.maxHistorySize) {
                        this.restoredHistoryPaths.push(this.restorePaths.firstElement());
                        this.restoredHistoryPaints.push(this.restorePaints.firstElement());
                        this.restorePaths.remove(0);
                        this.restorePaints.remove(0);
                    }
                } else {
                    this.redoErasePaths.clear();
                    UndoRedoListener undoRedoListener2 = this.undoRedoListener;
                    if (undoRedoListener2 != null) {
                        undoRedoListener2.onStageChanged();
                        this.undoRedoListener.onRedoStageCleared();
                    }
                    this.erasePaths.push(this.currentPath);
                    this.erasePaints.push(this.eraserPaint);
                    // With a limit of 20, the 21st stroke moves the oldest one into
                    // erasedHistoryPaths and keeps 20 undoable.
                    if (this.erasePaths.size() > this.maxHistorySize) {
                        this.erasedHistoryPaths.push(this.erasePaths.firstElement());
                        this.erasedHistoryPaints.push(this.erasePaints.firstElement());
                        this.erasePaths.remove(0);
                        this.erasePaints.remove(0);
                    }
                }
                // Clearing the path ends live drawing and lets the next down event start a new
                // stroke.
                this.currentPath = null;
            }
        } else {
            // Picks up the current width and blur for the new erase stroke.
            resetEraserPaint();
            if (this.touchX != 0.0F && this.currentPath == null) {
                this.currentPath = new Path();
                this.currentPath.moveTo(this.touchX, this.touchY);
            }
        }
        // Every handled event triggers a redraw so the stroke follows the finger.
        invalidate();
        return true;
    }

    /**
     * The new radius reaches restorePaint on the next draw and eraserPaint at the next touch down.
     */
    public void setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
    }

    /**
     * Switching modes bakes the current state in. Entering restore mode makes the erased image the
     * new base and drops the erase strokes; leaving it makes the full composite the base and drops
     * the restore strokes. Either way, those strokes can no longer be undone.
     */
    public void setIsRestore(boolean isRestore) {
        this.restoreMode = isRestore;
        if (isRestore) {
            Bitmap bitmap = this.eraseBitmap;
            this.stickerBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), this.eraseBitmap.getHeight(), false);
            this.erasedHistoryPaths.clear();
            this.erasedHistoryPaints.clear();
            this.erasePaths.clear();
            this.erasePaints.clear();
            this.redoErasePaths.clear();
            this.redoErasePaints.clear();
        } else {
            this.stickerBitmap = Bitmap.createScaledBitmap(this.resultBitmap, this.resultBitmap.getWidth(), this.resultBitmap.getHeight(), false);
            this.restoredHistoryPaths.clear();
            this.restoredHistoryPaints.clear();
            this.restorePaths.clear();
            this.restorePaints.clear();
            this.redoRestorePaths.clear();
            this.redoRestorePaints.clear();
        }
        invalidate();
    }

    /**
     * Reaches restorePaint on the next draw and eraserPaint at the next touch down.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    /**
     * Notified when a stroke ends: onStageChanged first, then onRedoStageCleared.
     */
    public interface UndoRedoListener {
        void onRedoStageCleared();

        void onStageChanged();
    }
}
