/*
 * Lets the user erase parts of a sticker bitmap, or restore them, by drawing strokes, with undo
 * and redo history kept separately for each mode. onTouchEvent maps each touch through the inverse
 * of CutActivity.drawMatrix into bitmap coordinates and builds the current stroke. On finger lift
 * it appends the stroke and its paint to a live list and a history list. onDraw replays the live
 * erase strokes onto the inherited drawCanvas, masks CutActivity.cachedBitmap by the restore
 * strokes in layerBitmap, lays that on top, and draws eraseBitmap to screen through drawMatrix.
 * Each draw also refreshes the undo and redo state from the list sizes of the active mode.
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
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.ui.listener.UndoClickListener;
import app.ui.listener.UndoStateListener;

import app.editor.listeners.CropPathListener;
import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerEraserView;

import java.util.ArrayList;
import java.util.List;

public class EraserView extends StickerEraserView {
    public OnEraserChangeListener eraserListener;
    public Path path;

    /**
     * Scratch region filled from path, clipped to boundsRegion (the saved sticker bitmap's
     * rectangle), used to find the path's bounding box.
     */
    public Region pathRegion;
    public Region boundsRegion;
    public Bitmap savedStickerBitmap;

    public UndoStateListener undoStateListener;
    public UndoClickListener undoClickListener;
    public View secondaryHintView;
    public View primaryHintView;
    /**
     * Last touch point in bitmap coordinates. Both values reset to 0 on finger lift, and onDraw
     * treats a zero in either as "no touch", so no cursor circle is drawn then.
     */
    public float touchX2;
    public float touchY2;
    public Paint maskPaint2;
    /**
     * Erase stroke in progress; null between strokes.
     */
    public Path currentPath2;
    /**
     * Restore stroke in progress; null between strokes.
     */
    public Path restoredPath;
    public Paint strokePaint;
    /**
     * erasedPaths holds the erase strokes now applied, and eraseHistoryPaths also keeps strokes
     * that can be redone; index i of erasePaints2 pairs with index i of both path lists.
     */
    public List<Path> erasedPaths = new ArrayList<>();
    public List<Path> eraseHistoryPaths = new ArrayList<>();
    public List<Paint> erasePaints2 = new ArrayList<>();
    /**
     * Same split for restore strokes: restorePaths2 is live, restoreHistoryPaths is redoable, and
     * restorePaints2 is paired by index.
     */
    public List<Path> restorePaths2 = new ArrayList<>();
    public List<Path> restoreHistoryPaths = new ArrayList<>();
    public List<Paint> restorePaints2 = new ArrayList<>();
    public boolean isRestoreMode = false;
    public Matrix inverseMatrix = new Matrix();  // 初始化逆矩阵
    /**
     * Offscreen layer at the inherited stickerBitmap's size, where restore strokes mask
     * CutActivity.cachedBitmap before it goes onto drawCanvas.
     */
    public Bitmap layerBitmap;
    public final Canvas layerCanvas;

    /**
     * Takes a cut-out path whose clipped bounds drive getCenterX and getCenterY; inverseMatrix is
     * computed here so touches map correctly even before the first draw.
     */
    public EraserView(Context context, StickerEditor stickerEditor, Path path) {
        super(context, stickerEditor);

        this.path = path;
        this.savedStickerBitmap = stickerEditor.getSavedStickerBitmap();
        pathRegion = new Region();
        boundsRegion = new Region(0, 0, savedStickerBitmap.getWidth(), savedStickerBitmap.getHeight());
        // 计算 drawMatrix 的逆矩阵
        CutActivity.drawMatrix.invert(inverseMatrix);

        getCenterX();
        getCenterY();

        this.undoClickListener = new StrokeHistoryController(this);

        layerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        layerCanvas = new Canvas(layerBitmap);

        initPaints();
    }

    /**
     * Same setup with no path, so getCenterX and getCenterY fall back to the middle of
     * savedStickerBitmap.
     */
    public EraserView(Context context, StickerEditor stickerEditor) {
        super(context, stickerEditor);

        this.savedStickerBitmap = stickerEditor.getSavedStickerBitmap();
        pathRegion = new Region();
        boundsRegion = new Region(0, 0, savedStickerBitmap.getWidth(), savedStickerBitmap.getHeight());
        // 计算 drawMatrix 的逆矩阵
        CutActivity.drawMatrix.invert(inverseMatrix);

        getCenterX();
        getCenterY();

        this.undoClickListener = new StrokeHistoryController(this);

        layerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        layerCanvas = new Canvas(layerBitmap);

        initPaints();
    }

    /**
     * Rebuilds strokePaint, the brush for restore strokes, from the current strokeWidth and
     * blurRadius; a blurRadius of 100 or more, or a non-positive width, gives a hard edge.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);

        if (blurRadius >= 100 || strokeWidth <= 0) {
            strokePaint.setMaskFilter(null);
        } else {
            // Blur shrinks as blurRadius rises: width 40 with blurRadius 50 gives (100 - 50) * 40
            // * 1.8 / 200 = 18 px, and blurRadius 0 takes the next branch, giving 40 * 1.8 / 2 =
            // 36 px.
            if (blurRadius > 0) {
                strokePaint.setMaskFilter(new BlurMaskFilter((100 - blurRadius) * strokeWidth * 1.8f / 200, BlurMaskFilter.Blur.NORMAL));
            } else {
                strokePaint.setMaskFilter(new BlurMaskFilter((strokeWidth * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
            }
        }

        // SRC_IN keeps the drawn source only where the layer already has alpha, so the cached
        // bitmap shows through just the restore strokes.
        maskPaint2 = new Paint();
        maskPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void onDraw(Canvas canvas) {
        resetEraserPaint();
        // strokePaint is recreated every frame so width and blur changes show at once; each
        // finished restore stroke keeps the Paint object in use at finger lift, so later rebuilds
        // don't change it.
        initPaints();

        canvas.setMatrix(CutActivity.drawMatrix);  // 设置Canvas以需要放大的比例显示内容
        // 重新计算逆矩阵
        CutActivity.drawMatrix.invert(inverseMatrix);

        // The restore layer is wiped and rebuilt from every restore stroke on each frame, not
        // updated incrementally.
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        layerCanvas.setMatrix(null);  // 重置新的Canvas

        clearDrawCanvas();

        // After each stroke the cached bitmap is drawn over the whole layer with SRC_IN, leaving
        // cachedBitmap pixels wherever any restore stroke so far has alpha.
        for (int i = 0; i < restorePaths2.size(); i++) {
            layerCanvas.setMatrix(null);  // 重置新的Canvas
            layerCanvas.drawPath(restorePaths2.get(i), restorePaints2.get(i));
            layerCanvas.drawBitmap(CutActivity.cachedBitmap, 0, 0, maskPaint2);
        }

        if (restoredPath != null) {
            layerCanvas.setMatrix(null);  // 重置新的Canvas
            layerCanvas.drawPath(restoredPath, strokePaint);
            layerCanvas.drawBitmap(CutActivity.cachedBitmap, 0, 0, maskPaint2);
        }

        // The loop runs up to erasedPaths.size() but reads eraseHistoryPaths, so after an undo
        // only that many leading history strokes are replayed.
        for (int i = 0; i < erasedPaths.size(); i++) {
            drawCanvas.setMatrix(null);  // 重置新的Canvas
            drawCanvas.drawPath(eraseHistoryPaths.get(i), erasePaints2.get(i));
        }

        if (currentPath2 != null) {
            drawCanvas.setMatrix(null);  // 重置新的Canvas
            drawCanvas.drawPath(currentPath2, eraserPaint);
        }

        // undoStateListener and both hint views must be set before the first draw.
        if (isRestoreMode) {
            updateUndoButtons(restoreHistoryPaths, restorePaths2);
        } else {
            updateUndoButtons(eraseHistoryPaths, erasedPaths);
        }

        // The restore layer is drawn after the erase strokes, so restored pixels cover erased
        // ones.
        drawCanvas.drawBitmap(layerBitmap, 0, 0, null);

        // Draws the result through drawMatrix, then hands eraseBitmap to the activity on every
        // frame; eraserListener must be a CropPathListener or the cast throws ClassCastException.
        canvas.drawBitmap(eraseBitmap, 0, 0, bitmapPaint);
        ((CropPathListener) eraserListener).activity.cropBitmap = eraseBitmap;

        // Red outline showing the brush size at the touch point, drawn in bitmap coordinates under
        // drawMatrix.
        if (touchX2 != 0 && touchY2 != 0) {
            Paint testPaint = new Paint();
            testPaint.setStyle(Paint.Style.STROKE);
            testPaint.setColor(Color.RED);
            testPaint.setStrokeWidth(5);
            canvas.drawCircle(touchX2, touchY2, strokeWidth / 2, testPaint);
        }

    }

    /**
     * Undo ends up enabled only when both lists are non-empty, and redo when live strokes are
     * fewer than history entries. Example: history 3 and live 2 turns undo and redo on and hides
     * both hints. History 2 and live 0 turns redo on but undo off by the final check. The primary
     * hint is left as it was when history is empty.
     */
    public final void updateUndoButtons(List<Path> undoHistory, List<Path> currentPaths) {
        if (undoHistory.size() > 0) {
            if (currentPaths.size() < undoHistory.size()) {
                undoStateListener.setRedoEnabled(true);
                primaryHintView.setVisibility(View.INVISIBLE);
            } else {
                undoStateListener.setRedoEnabled(false);
                primaryHintView.setVisibility(View.VISIBLE);
            }
            undoStateListener.setUndoEnabled(true);
            secondaryHintView.setVisibility(View.INVISIBLE);
        } else {
            undoStateListener.setUndoEnabled(false);
            secondaryHintView.setVisibility(View.VISIBLE);
        }
        if (currentPaths.size() == 0) {
            undoStateListener.setUndoEnabled(false);
            secondaryHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Horizontal middle of the path's clipped bounds, using integer division: left 10 and right 31
     * give 20. Without a path, half the saved bitmap's width.
     */
    public float getCenterX() {
        if (path != null) {
            pathRegion.setPath(path, boundsRegion);
            Rect bounds = pathRegion.getBounds();
            return (bounds.right + bounds.left) / 2;

        } else {
            return savedStickerBitmap.getWidth() / 2;
        }
    }

    /**
     * Vertical counterpart of getCenterX, using the bounds' top and bottom, or half the saved
     * bitmap's height.
     */
    public float getCenterY() {
        if (path != null) {
            pathRegion.setPath(path, boundsRegion);
            Rect bounds = pathRegion.getBounds();
            return (bounds.bottom + bounds.top) / 2;

        } else {
            return savedStickerBitmap.getHeight() / 2;
        }
    }

    public Bitmap getCropBitmap() {
        return eraseBitmap;
    }

    public UndoClickListener getOnUndoClickListener() {
        return undoClickListener;
    }

    public float getSize() {
        return strokeWidth;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A new event after an undo drops the redoable tail. With 2 live erase strokes and 4 in
        // history, history becomes a copy of the 2 live ones and erasePaints2 is cut to its first
        // 2 entries. This runs on every event, moves included.
        if (erasedPaths.size() < eraseHistoryPaths.size()) {
            eraseHistoryPaths.clear();
            for (Path path : erasedPaths) {
                eraseHistoryPaths.add(path);
            }

            List<Paint> test345 = new ArrayList<>();
            for (int i = 0; i < erasedPaths.size(); i++) {
                test345.add(erasePaints2.get(i));
            }
            erasePaints2.clear();
            erasePaints2 = test345;
        }

        // 将触摸点坐标从视图坐标系转换到绘制坐标系
        float[] touchPoints = new float[]{x, y};
        // Maps the view point through the inverse of drawMatrix so strokes are stored in bitmap
        // coordinates, matching the identity matrix used on layerCanvas and drawCanvas.
        inverseMatrix.mapPoints(touchPoints);
        touchX2 = touchPoints[0];
        touchY2 = touchPoints[1];

        // Restore mode gets the same truncation on its own lists.
        if (isRestoreMode) {
            if (restorePaths2.size() < restoreHistoryPaths.size()) {
                restoreHistoryPaths.clear();
                for (Path path : restorePaths2) {
                    restoreHistoryPaths.add(path);
                }

                List<Paint> test345 = new ArrayList<>();
                for (int i = 0; i < restorePaths2.size(); i++) {
                    test345.add(restorePaints2.get(i));
                }
                restorePaints2.clear();
                restorePaints2 = test345;
            }
        } else {
            if (erasedPaths.size() < eraseHistoryPaths.size()) {
                eraseHistoryPaths.clear();
                for (Path path : erasedPaths) {
                    eraseHistoryPaths.add(path);
                }

                List<Paint> test345 = new ArrayList<>();
                for (int i = 0; i < erasedPaths.size(); i++) {
                    test345.add(erasePaints2.get(i));
                }
                erasePaints2.clear();
                erasePaints2 = test345;
            }
        }

        switch (event.getAction()) {
            // Each press starts an empty path for the active mode; the path gets its first point
            // on the first move.
            case MotionEvent.ACTION_DOWN:
                if (isRestoreMode) {
                    restoredPath = new Path(); // 新增恢复路径
                } else {
                    currentPath2 = new Path(); // 新增擦除路径
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isRestoreMode) {
                    // The first move point both starts and extends the path, so lineTo always
                    // follows a moveTo.
                    if (restoredPath.isEmpty()) {
                        restoredPath.moveTo(touchX2, touchY2);
                    }
                    restoredPath.lineTo(touchX2, touchY2);
                } else {
                    if (currentPath2.isEmpty()) {
                        currentPath2.moveTo(touchX2, touchY2);
                    }
                    currentPath2.lineTo(touchX2, touchY2);
                }
                break;

            // The same Path object goes into both the live and history lists, paired with the
            // paint in use at lift. The stroke fields and touch point are then cleared so onDraw
            // stops drawing the in-progress stroke and the cursor.
            case MotionEvent.ACTION_UP:
                if (isRestoreMode) {
                    restoreHistoryPaths.add(restoredPath);
                    restorePaths2.add(restoredPath);
                    restorePaints2.add(strokePaint);
                } else {
                    eraseHistoryPaths.add(currentPath2);
                    erasedPaths.add(currentPath2);
                    erasePaints2.add(eraserPaint);
                }
                currentPath2 = null;
                restoredPath = null;
                touchX2 = 0;
                touchY2 = 0;
                break;

            // Other actions, such as ACTION_CANCEL, aren't consumed and cause no redraw.
            default:
                return false;
        }

        invalidate();
        return true;
    }

    @Override
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }

    public void setOnEraserChange(OnEraserChangeListener listener) {
        this.eraserListener = listener;
        invalidate();
    }

    /**
     * A null listener is ignored; a new one starts with undo and redo off until the next draw
     * recalculates them.
     */
    public void setOnUndoStateListener(UndoStateListener listener) {
        if (listener != null) {
            this.undoStateListener = listener;

            undoStateListener.setUndoEnabled(false);
            undoStateListener.setRedoEnabled(false);
        }
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Either way the current eraseBitmap becomes the new stickerBitmap base. Entering restore
     * clears the erase lists and leaving it clears the restore lists, so strokes from before a
     * switch can't be undone.
     */
    public void setRestore(boolean restore) {
        isRestoreMode = restore;
        if (restore) {
            stickerBitmap = Bitmap.createScaledBitmap(eraseBitmap, eraseBitmap.getWidth(), eraseBitmap.getHeight(), false);
            eraseHistoryPaths.clear();
            erasedPaths.clear();
            erasePaints2.clear();
        } else {
            stickerBitmap = Bitmap.createScaledBitmap(eraseBitmap, eraseBitmap.getWidth(), eraseBitmap.getHeight(), false);
            restoreHistoryPaths.clear();
            restorePaths2.clear();
            restorePaints2.clear();
        }
        invalidate();
    }

    /**
     * The new width reaches the paints through initPaints on the next draw.
     */
    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * Has no methods; onDraw casts the listener to CropPathListener to reach its activity.
     */
    public interface OnEraserChangeListener {
    }
}
