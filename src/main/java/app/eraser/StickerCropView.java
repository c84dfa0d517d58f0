/*
 * A sticker eraser view: a touch either erases through inherited drawing state or paints a restore
 * layer back in, and each finished stroke is stored as a bitmap in undoStack or redoStack. While
 * gestureActive is set, touches go to a scale detector and a scroll detector instead. These zoom
 * and pan transform, the matrix used for drawing; its inverse maps touches into bitmap
 * coordinates. onDraw rebuilds the paints, replays the live path, commits a pending snapshot, sets
 * the visibility of the back and forward views, draws eraseBitmap and reports it to
 * eraserListener. getCenterX and getCenterY give the middle of the crop path's bounds, or of the
 * saved sticker.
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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerEraserView;
import f.b.a.a.SharedHelpers;

import com.drarerix.candy.selfie.fragment.FreeCropFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerCropView extends StickerEraserView
{
    /**
     * The crop outline from setPath or the constructor; getCenterX and getCenterY measure it.
     */
    public Path initialPath;
    /**
     * Live restore stroke in bitmap coordinates, cleared on commit.
     */
    public Path restorePath;
    /**
     * Live erase stroke in bitmap coordinates, cleared on commit.
     */
    public Path cropPath;
    /**
     * Factor from the latest scale step. It is applied on top of the current matrix, so steps
     * compound: 1.1 twice gives 1.21.
     */
    public float scaleFactor;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector panDetector;
    public Matrix transform = new Matrix();
    /**
     * Midpoint of the two pointers, used as the zoom pivot.
     */
    public float pivotX;
    public float pivotY;
    /**
     * Inverse of transform, refreshed on every onDraw and used to map touches.
     */
    public Matrix inverseMatrix2 = new Matrix();
    /**
     * The sticker's bounds; the path region is clipped to it.
     */
    public Region clipRegion;
    public Region pathRegion;
    /**
     * While true, every touch goes to the gesture detectors and no stroke is drawn.
     */
    public boolean gestureActive = false;
    /**
     * Touch point in bitmap coordinates; a zero on either axis hides the cursor.
     */
    public float touchX3;
    public float touchY3;
    public Paint strokePaint;
    public Paint cursorPaint;
    /**
     * Erase history: entry 0 comes from stickerBitmap, and later entries come from eraseBitmap
     * after each erase stroke.
     */
    public List<Bitmap> undoStack = new ArrayList<>();
    /**
     * Restore history: entry 0 is blank, and later entries are snapshots of layerBitmap.
     */
    public List<Bitmap> redoStack = new ArrayList<>();
    public Bitmap initialBitmap;
    public boolean restoreMode2 = false;
    public int undoIndex = 0;
    /**
     * Must be assigned, together with backView, before the first stroke ends, because
     * updateButtons dereferences both.
     */
    public View forwardView;
    public boolean needsSnapshot = false;
    /**
     * Last committed restore layer; each frame starts layerBitmap from it.
     */
    public Bitmap snapshotBitmap;
    public int redoIndex = 0;
    public View backView;
    public Bitmap layerBitmap;
    public final Canvas layerCanvas;
    /**
     * Taken from the editor; its size sets clipRegion and the fallback centre.
     */
    public Bitmap stickerBitmap2;
    public Paint maskPaint3;
    public EraserChangeListener eraserListener;
    
    public void setOnEraserChange(EraserChangeListener listener)
    {
        // The invalidate causes onDraw to report the current bitmap to the new listener.
        eraserListener = listener;
        invalidate();
    }

    public void setPath(Path path) 
    {
        initialPath = path;
    }
    
    /**
     * Needs the inherited stickerBitmap to be set already; the restore history starts with a blank
     * bitmap of the same size and config.
     */
    public final void initStacks()
    {
        Bitmap b = Bitmap.createBitmap(stickerBitmap);
        initialBitmap = b;
        undoStack.add(b);
        Bitmap rotate0 = Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig());
        redoStack.add(rotate0);
    }
    
    private void initPaints()
    {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.BEVEL);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(strokeWidth);

            // Example: blurRadius 0 with width 40 gives a blur radius of 40 * 1.8 / 2 = 36. The
            // width check keeps that radius positive.
            if (blurRadius >= 100 || strokeWidth <= 0)
            {
                strokePaint.setMaskFilter(null);
            }
            else
            {
                if (!(blurRadius <= 0))
                {
                    strokePaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100.0F, blurRadius, strokeWidth, 1.8F, 200.0F), BlurMaskFilter.Blur.NORMAL));
                }
                else strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
        maskPaint3 = new Paint();
        maskPaint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            cursorPaint = new Paint();
            cursorPaint.setStyle(Paint.Style.STROKE);
            cursorPaint.setColor(Color.RED);
            cursorPaint.setStrokeWidth(5);
    }

    /**
     * backView is visible only while undoIndex is 0. forwardView is visible only while the active
     * history's index is at its last entry, and restoreMode2 picks which history that is.
     */
    public void updateButtons()
    {
        if (undoIndex != 0)
        {
            backView.setVisibility(View.INVISIBLE);
        }
        else backView.setVisibility(View.VISIBLE);
        if (!restoreMode2)
        {
            if (undoIndex != undoStack.size() - 1)
            {
                forwardView.setVisibility(View.INVISIBLE);
 
            }
            else forwardView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (redoIndex != redoStack.size() - 1)
            {
                forwardView.setVisibility(View.INVISIBLE);
                
            }
            else forwardView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public float getBlurRadius()
    {
        return blurRadius;
    }
    
    @Override
    public float getStrokeWidth()
    {
        return strokeWidth;
    }
    
    @Override
    public void setBlurRadius(float value)
    {
        blurRadius = value;
        invalidate();
    }
    
    public float getCenterX()
    {
        if (initialPath != null) 
        {
            // The path's region is clipped to the sticker bounds, so parts outside the sticker do
            // not shift the centre; an empty path gives bounds of zero and a centre of 0.
            pathRegion.setPath(initialPath, clipRegion);
            Rect r = pathRegion.getBounds();
            // Integer division: left 10 and right 25 give 35 / 2 = 17, returned as 17.0.
            return (r.right + r.left) / 2;
        }
        // Also integer division: a sticker 101 pixels wide gives 50.
        return stickerBitmap2.getWidth() / 2;
    }
    
    public float getCenterY()
    {
        if (initialPath != null) 
        {
            pathRegion.setPath(initialPath, clipRegion);
            Rect r = pathRegion.getBounds();
            return (r.bottom + r.top) / 2;
        }
        return stickerBitmap2.getHeight() / 2;
    }
    
    public Bitmap getCropBitmap()
    {
        return eraseBitmap;
    }

    public Path getPath()
    {
        return initialPath;
    }
    
    public float getSize()
    {
        return strokeWidth;
    }
    
    @Override
    public void setStrokeWidth(float f)
    {
        // The invalidate rebuilds the brush and cursor at the new width.
        strokeWidth = f;
        invalidate();
    }

    public void setRestore(boolean restore) 
    {
        restoreMode2 = restore;
        // The new mode starts from the current eraseBitmap, so earlier edits carry over. Both
        // histories drop to one entry each, and the restore snapshot restarts blank.
        stickerBitmap = Bitmap.createScaledBitmap(eraseBitmap, eraseBitmap.getWidth(), eraseBitmap.getHeight(), false);
        snapshotBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        
        undoStack.clear();
        redoStack.clear();
        undoIndex = 0;
        redoIndex = 0;
        initialBitmap = Bitmap.createBitmap(stickerBitmap);
        undoStack.add(initialBitmap);
        redoStack.add(Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig()));
        invalidate();
    }

    public StickerCropView(Context context, StickerEditor editor) 
    {
        super(context, editor);
        stickerBitmap2 = editor.getSavedStickerBitmap();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, which converts 50 dp for this display.
        TypedValue.applyDimension(1, 50.0f, getResources().getDisplayMetrics());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        panDetector = new GestureDetector(context, new PanListener());
        // The regions must exist before getCenterX and getCenterY run, since both read them when a
        // path is set.
        pathRegion = new Region();
        clipRegion = new Region(0, 0, stickerBitmap2.getWidth(), stickerBitmap2.getHeight());
        transform.invert(inverseMatrix2);
        getCenterX();
        getCenterY();
        // The layer and the snapshot take their size and config from the inherited stickerBitmap.
        layerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        snapshotBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        layerCanvas = new Canvas(layerBitmap);
        initPaints();
        initStacks();
    }
    
    public void setupMatrix(Matrix matrix)
    {
        this.transform = matrix;
        // The sticker centre is mapped into view coordinates to serve as the pivot for postScale.
        float[] array1 = new float[] {stickerBitmap2.getWidth() / 2.0f, stickerBitmap2.getHeight() / 2.0f};
        this.transform.mapPoints(array1);
        this.transform.postScale(1, 1, array1[0], array1[1]);
        invalidate();
    }

    public StickerCropView(Context context, StickerEditor editor, Path path)
    {
        super(context, editor);
        // The path is stored first so that the centre calls below measure it.
        initialPath = path;
        stickerBitmap2 = editor.getSavedStickerBitmap();
        pathRegion = new Region();
        clipRegion = new Region(0, 0, stickerBitmap2.getWidth(), stickerBitmap2.getHeight());
        transform.invert(inverseMatrix2);
        getCenterX();
        getCenterY();
        layerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        layerCanvas = new Canvas(layerBitmap);
        snapshotBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        initPaints();
        initStacks();
        TypedValue.applyDimension(1, 50.0f, getResources().getDisplayMetrics());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        panDetector = new GestureDetector(context, new PanListener());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        resetEraserPaint();
        // initPaints runs every frame, so strokePaint follows the current strokeWidth and
        // blurRadius.
        initPaints();
        canvas.setMatrix(transform);
        transform.invert(inverseMatrix2);
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        layerCanvas.setMatrix(null);
        clearDrawCanvas();
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // The layer restarts from the committed restore snapshot each frame, so only the live
        // stroke is drawn anew.
        layerCanvas.drawBitmap(snapshotBitmap, 0.0F, 0.0F, null);
        if (restorePath != null)
        {
            layerCanvas.setMatrix(null);
            layerCanvas.drawPath(restorePath, strokePaint);
            // With SRC_IN, cachedBitmap shows only where the layer already has alpha, replacing
            // the black stroke with its pixels.
            layerCanvas.drawBitmap(FreeCropFragment.cachedBitmap, 0.0F, 0.0F, maskPaint3);
        }
        if (cropPath != null)
        {
            drawCanvas.setMatrix(null);
            // The live erase stroke is drawn with the inherited eraserPaint; the reset matrix
            // keeps it in bitmap coordinates.
            drawCanvas.drawPath(cropPath, eraserPaint);
        }
        // a stroke has just ended: store the result in the history
        if (needsSnapshot)
        {
            if (restoreMode2)
            {
                Bitmap rotate1 = Bitmap.createBitmap(layerBitmap);
                // The next frame rebuilds the layer from this snapshot.
                snapshotBitmap = Bitmap.createBitmap(rotate1);
                redoStack.add(rotate1);
                redoIndex = redoStack.size() - 1;
                restorePath = null;
            }
            else
            {
                Bitmap rotate2 = Bitmap.createBitmap(eraseBitmap);
                // Later erase history is built on this state, and setRestore starts from
                // eraseBitmap as well.
                stickerBitmap = Bitmap.createBitmap(rotate2);
                undoStack.add(rotate2);
                undoIndex = undoStack.size() - 1;
                cropPath = null;
            }
            needsSnapshot = false;
            // The buttons are updated only after a commit, and they read the indexes just set.
            updateButtons();
        }
        // The restore layer is composited onto drawCanvas on every frame, before any commit.
        drawCanvas.drawBitmap(layerBitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(eraseBitmap, 0.0F, 0.0F, bitmapPaint);
        if (eraserListener != null)
        {
            // The listener gets eraseBitmap on every frame, not only after a stroke.
            eraserListener.onBitmapChanged(eraseBitmap);
        }
        if (touchX3 != 0 && touchY3 != 0)
        {
            canvas.drawCircle(touchX3, touchY3, (strokeWidth / 2), cursorPaint);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        int i;
        float x = event.getX();
        float y = event.getY();
        // The pivot is updated after the detectors have run, so a scale step in this event uses
        // the midpoint from the previous two-pointer event.
        if (this.gestureActive) {
            this.scaleDetector.onTouchEvent(event);
            this.panDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2) {
                this.pivotX = (event.getX(0) + event.getX(1)) / 2.0f;
                this.pivotY = (event.getY(0) + event.getY(1)) / 2.0f;
            }
            return true;
        }
        // map the touch point into bitmap coordinates
        float[] points = new float[]{x, y};
        // Example: if transform scales by 2, a touch at (200, 100) maps to (100, 50) in the
        // bitmap.
        this.inverseMatrix2.mapPoints(points);
        this.touchX3 = points[0];
        this.touchY3 = points[1];
        // Codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. getAction also carries the
        // pointer index, so secondary-pointer events fall to default and return false.
        switch (event.getAction()) {
            default: {
                return false;
            }
            case 1: {
                // No point is added on lift; the next onDraw commits. A tap with no move event
                // adds no stroke but still stores a snapshot.
                this.needsSnapshot = true;
                this.touchX3 = 0.0f;
                this.touchY3 = 0.0f;
                break;
            }
            case 2: {
                if (this.restoreMode2) {
                    // Paths begin on the first move event with a moveTo and a lineTo to the same
                    // point.
                    if (this.restorePath == null) {
                        this.restorePath = new Path();
                        this.restorePath.moveTo(this.touchX3, this.touchY3);
                    }
                    this.restorePath.lineTo(this.touchX3, this.touchY3);
                    break;
                }
                if (this.cropPath == null) {
                    this.cropPath = new Path();
                    this.cropPath.moveTo(this.touchX3, this.touchY3);
                }
                this.cropPath.lineTo(this.touchX3, this.touchY3);
                break;
            }
            case 0: {
                // drop the history entries after the current position
                if (this.restoreMode2) {
                    // When the index sits before the last entry, the later entries are discarded;
                    // with size 5 and index 2, entries 0 to 2 remain.
                    if (this.redoIndex < this.redoStack.size() - 1) {
                        ArrayList<Bitmap> kept = new ArrayList<Bitmap>();
                        for (i = 0; i <= this.redoIndex; ++i) {
                            kept.add(this.redoStack.get(i));
                        }
                        this.redoStack.clear();
                        Iterator<Bitmap> iterator = kept.iterator();
                        while (iterator.hasNext()) {
                            Bitmap bitmap = iterator.next();
                            this.redoStack.add(bitmap);
                        }
                        break;
                    }
                    break;
                }
                if (this.undoIndex >= this.undoStack.size() - 1) break;
                ArrayList<Bitmap> kept = new ArrayList<Bitmap>();
                for (i = 0; i <= this.undoIndex; ++i) {
                    kept.add(this.undoStack.get(i));
                }
                this.undoStack.clear();
                Iterator<Bitmap> iterator = kept.iterator();
                while (iterator.hasNext()) {
                    Bitmap bitmap = iterator.next();
                    this.undoStack.add(bitmap);
                }
            }
        }
        this.invalidate();
        return true;
    }

    public class PanListener extends GestureDetector.SimpleOnGestureListener
    {
        public PanListener()
        {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // GestureDetector reports the distance as previous position minus current position, so
            // it is negated to move the content with the finger.
            transform.postTranslate(-distanceX, -distanceY);
            invalidate();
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
        public ScaleListener()
        {
        }
        
        @Override
        public boolean onScale(ScaleGestureDetector scaleDetector)
        {
            // The factor is relative to the previous event; a pinch span growing from 100 to 110
            // pixels gives 1.1.
            scaleFactor = scaleDetector.getScaleFactor();        

            transform.postScale(scaleFactor, scaleFactor, pivotX, pivotY);

            invalidate();
            return true;
        }
    }
    
    /**
     * Receives eraseBitmap from every onDraw while it is set.
     */
    public interface EraserChangeListener
    {
        
        public void onBitmapChanged(Bitmap b);
        
    }
}
