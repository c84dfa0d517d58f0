/*
 * Lets the user erase pixels from a bitmap with a soft round brush, or paint a restore layer back
 * in, and keeps a bitmap history of each finished stroke. onTouchEvent maps each touch through the
 * inverse of the display matrix into bitmap coordinates. It then extends either drawPath for
 * erasing or restorePath for restoring, chosen by restoreMode. onDraw rebuilds the paints, strokes
 * the erase path onto backgroundBitmap through destCanvas, builds the restore result in
 * layerBitmap, and composites both to the screen. Lifting the finger only sets needsSnapshot, and
 * the next onDraw stores the result in undoStack or redoStack and clears the finished path.
 */
package app.eraser;

import android.content.Context;
import android.content.SharedPreferences;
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

import f.b.a.a.SharedHelpers;

import com.drarerix.candy.selfie.fragment.FreeCropFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EraserView2 extends View
{
    /**
     * Erase history: entry 0 is built from the starting bitmap, and each finished erase stroke
     * appends a snapshot of backgroundBitmap.
     */
    public List<Bitmap> undoStack = new ArrayList<>();
    /**
     * Restore history: entry 0 is a blank bitmap of the same size and config, and each finished
     * restore stroke appends a snapshot of layerBitmap.
     */
    public List<Bitmap> redoStack = new ArrayList<>();
    /**
     * Inverse of transform, recomputed on every onDraw; touch points are mapped through it, so a
     * touch uses the matrix of the last frame drawn.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Selects which path, history and index a touch works on; false means erase.
     */
    public boolean restoreMode = false;
    public int undoIndex = 0;
    /**
     * Set when a finger lifts and cleared by onDraw once the snapshot is stored.
     */
    public boolean needsSnapshot = false;
    public int redoIndex = 0;
    public Bitmap initialBitmap;
    public Bitmap sourceBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap workBitmap;
    public Matrix transform = new Matrix();
    public Paint strokePaint;
    public Paint cursorPaint;
    public Paint maskPaint;
    /**
     * Blur is off at 100 or more, or when strokeWidth is not positive. At 0 or below the radius is
     * 0.9 times the width; values in between go through SharedHelpers.mapValue.
     */
    public float blurRadius = 50.0f;
    public float strokeWidth;
    /**
     * Last touch point in bitmap coordinates; a zero on either axis hides the cursor circle.
     */
    public float touchX;
    public float touchY;
    public Path restorePath;
    public Path drawPath;
    /** Every committed erase stroke, the path handed back by getDestPath. */
    public Path erasedPath = new Path();
    public Canvas destCanvas = new Canvas();
    public Paint destPaint = new Paint();
    public Paint overlayPaint = new Paint();
    /**
     * Scratch bitmap in which each frame rebuilds the restore result before it is drawn onto
     * backgroundBitmap.
     */
    public Bitmap layerBitmap;
    /**
     * Last committed restore layer; each frame starts layerBitmap from it, so finished restore
     * strokes persist while the live stroke is redrawn on top.
     */
    public Bitmap snapshotBitmap;
    /**
     * Bound to layerBitmap once; onDraw redraws that bitmap's content but never reassigns the
     * field, so the binding stays valid.
     */
    public final Canvas layerCanvas;

    public EraserView2(Context context, Bitmap source, Bitmap background)
    {
        super(context);
        this.sourceBitmap = source;
        this.backgroundBitmap = background;
        this.workBitmap = this.sourceBitmap;
        // transform is still the identity here, so inverseMatrix starts as the identity too.
        this.transform.invert(this.inverseMatrix);
        this.layerBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), this.workBitmap.getConfig());
        this.snapshotBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), this.workBitmap.getConfig());
        this.layerCanvas = new Canvas(this.layerBitmap);
        this.initPaints();
        Bitmap initial = Bitmap.createBitmap(this.workBitmap);
        this.initialBitmap = initial;
        this.undoStack.add(initial);
        this.redoStack.add(Bitmap.createBitmap(this.initialBitmap.getWidth(), this.initialBitmap.getHeight(), this.initialBitmap.getConfig()));
        // destCanvas targets the caller's background bitmap, so every erase stroke changes that
        // bitmap directly.
        this.destCanvas.setBitmap(this.backgroundBitmap);
        // Mode 0 is Context.MODE_PRIVATE; the int "size" preference, default 50, becomes the brush
        // width.
        SharedPreferences prefs = context.getSharedPreferences("setting", 0);
        this.strokeWidth = prefs.getInt("size", 50);
    }
 
    @Override
    public void onDraw(Canvas canvas)
    {
        // Rebuilt on every draw so that changes to strokeWidth and blurRadius take effect. With
        // source alpha 0, SRC_OUT yields source alpha times (1 - destination alpha), which is 0,
        // so pixels under the stroke turn transparent and the blurred edges clear only partly.
        this.destPaint = new Paint();
        this.destPaint.setAlpha(0);
        this.destPaint.setAntiAlias(true);
        this.destPaint.setStyle(Paint.Style.STROKE);
        this.destPaint.setStrokeJoin(Paint.Join.ROUND);
        this.destPaint.setStrokeCap(Paint.Cap.ROUND);
        this.destPaint.setStrokeWidth(this.strokeWidth);
        this.destPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Example: blurRadius 0 and width 50 give a radius of 50 * 1.8 / 2 = 45. The
        // positive-width check keeps that radius above zero, which BlurMaskFilter requires.
        if (!(this.blurRadius >= 100.0f) && !(this.strokeWidth <= 0))
        {
            if (!(this.blurRadius <= 0))
            {
                float radius = SharedHelpers.mapValue(100.0f, this.blurRadius, this.strokeWidth, 1.8f, 200.0f);
                this.destPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
            else
            {
                float radius = this.strokeWidth * 1.8f / 2.0f;
                this.destPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
        }
        else
        {
            this.destPaint.setMaskFilter(null);
        }
        // Rebuilds strokePaint, the restore brush, by the same blur rule.
        this.initPaints();
        // The screen canvas takes transform, and its inverse is refreshed right after so the next
        // touch maps back through the same matrix.
        canvas.setMatrix(this.transform);
        this.transform.invert(this.inverseMatrix);
        // The layer is cleared and restarted from the committed restore snapshot, with its matrix
        // reset so that bitmap and path coordinates match one to one.
        this.layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.layerCanvas.setMatrix(null);
        this.layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.layerCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, null);

        if (this.restorePath != null)
        {
            this.layerCanvas.setMatrix(null);
            // The black stroke only marks coverage. cachedBitmap drawn with SRC_IN keeps its own
            // pixels where the layer already has alpha and clears the rest, so both the snapshot
            // area and the stroke show that bitmap instead of black.
            this.layerCanvas.drawPath(this.restorePath, this.strokePaint);
            this.layerCanvas.drawBitmap(FreeCropFragment.cachedBitmap, 0.0f, 0.0f, this.maskPaint);
        }

        if (this.drawPath != null)
        {
            // The erase stroke is drawn in bitmap coordinates straight into backgroundBitmap.
            this.destCanvas.setMatrix(null);
            this.destCanvas.drawPath(this.drawPath, this.destPaint);
        }

        // a stroke has just ended: store the result in the history
        if (this.needsSnapshot)
        {
            // Erase mode snapshots backgroundBitmap, which is where the strokes are drawn.
            if (!this.restoreMode)
            {
                // The history entry is created from backgroundBitmap as it stands after this
                // frame's stroke.
                Bitmap snapshot = Bitmap.createBitmap(this.backgroundBitmap);
                this.workBitmap = Bitmap.createBitmap(snapshot);
                this.undoStack.add(snapshot);
                // After a commit, undoIndex points at the newest entry.
                this.undoIndex = this.undoStack.size() - 1;
                // The finished stroke joins erasedPath, and drawPath is cleared so later frames
                // stop stroking it.
                this.erasedPath.addPath(this.drawPath);
                this.drawPath = null;
            }
            else
            {
                Bitmap snapshot = Bitmap.createBitmap(this.layerBitmap);
                // The next frame rebuilds the layer from this snapshot, which keeps the committed
                // restore strokes.
                this.snapshotBitmap = Bitmap.createBitmap(snapshot);
                this.redoStack.add(snapshot);
                this.redoIndex = this.redoStack.size() - 1;
                this.restorePath = null;
            }
            this.needsSnapshot = false;
        }

        // The restore layer is laid over backgroundBitmap with plain source-over on every frame,
        // so restored pixels appear in it before any commit.
        this.destCanvas.drawBitmap(this.layerBitmap, 0.0f, 0.0f, null);
        // sourceBitmap goes underneath, drawn with overlayPaint, and shows only through pixels of
        // backgroundBitmap that are not opaque.
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.overlayPaint);
        canvas.drawBitmap(this.backgroundBitmap, 0.0f, 0.0f, null);
        if (this.touchX != 0 && this.touchY != 0)
        {
            // The cursor radius is half the brush width, for example 25 for a width of 50.
            canvas.drawCircle(this.touchX, this.touchY, this.strokeWidth / 2.0f, this.cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        // map the touch point into bitmap coordinates
        float[] points = new float[]{x, y};
        // Example: if transform scales by 2, a touch at (200, 100) maps to (100, 50) in the
        // bitmap.
        this.inverseMatrix.mapPoints(points);
        this.touchX = points[0];
        this.touchY = points[1];
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // drop the history entries after the current position
                if (this.restoreMode)
                {
                    // When the index sits before the last entry, starting a stroke discards the
                    // later entries; with size 5 and index 2, entries 0 to 2 are kept and the size
                    // becomes 3.
                    if (this.redoIndex < this.redoStack.size() - 1)
                    {
                        ArrayList<Bitmap> kept = new ArrayList<>();
                        int i = 0;
                        while (i <= this.redoIndex)
                        {
                            kept.add(this.redoStack.get(i));
                            ++i;
                        }
                        this.redoStack.clear();
                        Iterator<Bitmap> iterator = kept.iterator();
                        while (iterator.hasNext())
                        {
                            Bitmap bitmap = iterator.next();
                            this.redoStack.add(bitmap);
                        }
                    }
                }
                else
                {
                    if (this.undoIndex < this.undoStack.size() - 1)
                    {
                        ArrayList<Bitmap> kept = new ArrayList<>();
                        int i = 0;
                        while (i <= this.undoIndex)
                        {
                            kept.add(this.undoStack.get(i));
                            ++i;
                        }
                        this.undoStack.clear();
                        Iterator<Bitmap> iterator = kept.iterator();
                        while (iterator.hasNext())
                        {
                            Bitmap bitmap = iterator.next();
                            this.undoStack.add(bitmap);
                        }
                    }
                }

                if (this.restoreMode)
                {
                    // A path starts only when none is pending, so a stroke not yet committed by
                    // onDraw keeps growing.
                    if (this.restorePath == null)
                    {
                        this.restorePath = new Path();
                        this.restorePath.moveTo(this.touchX, this.touchY);
                    }
                }
                else
                {
                    if (this.drawPath == null)
                    {
                        this.drawPath = new Path();
                        this.drawPath.moveTo(this.touchX, this.touchY);
                    }
                }

                this.invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (this.restoreMode)
                {
                    // Relies on ACTION_DOWN having created restorePath in restore mode.
                    this.restorePath.lineTo(this.touchX, this.touchY);
                }
                else 
                {
                    // Recreated if setDestPath cleared it during the stroke.
                    if (this.drawPath == null)
                    {
                        this.drawPath = new Path();
                    }
                    this.drawPath.lineTo(this.touchX, this.touchY);
                }
                this.invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            {
                if (this.restoreMode)
                {
                    this.restorePath.lineTo(this.touchX, this.touchY);
                }
                else
                {
                    this.drawPath.lineTo(this.touchX, this.touchY);
                }
                // The commit happens in the next onDraw; the zeroed point hides the cursor.
                this.needsSnapshot = true;
                this.touchX = 0;
                this.touchY = 0;
                break;
            }
            default:
                // Actions other than down, move and up, such as cancel, are not consumed.
                return false;
        }

        this.invalidate();
        return true;
    }

    /**
     * Rebuilds the restore brush, the SRC_IN mask paint and the red cursor outline from the
     * current fields. The brush uses a bevel join where destPaint uses round; it runs at
     * construction and on each draw.
     */
    public final void initPaints()
    {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        if(!(this.blurRadius >= 100.0f) && !(this.strokeWidth <= 0.0F))
        {
            if(!(this.blurRadius <= 0.0F))
            {
                float radius = SharedHelpers.mapValue(100.0F, this.blurRadius, this.strokeWidth, 1.8F, 200.0F);
                this.strokePaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }else{
                BlurMaskFilter filter = new BlurMaskFilter(this.strokeWidth * 1.8F / 2.0f, BlurMaskFilter.Blur.NORMAL);
                this.strokePaint.setMaskFilter(filter);
            }
        }else{
            this.strokePaint.setMaskFilter(null);
        }

        this.maskPaint = new Paint();
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.cursorPaint = new Paint();
        this.cursorPaint.setStyle(Paint.Style.STROKE);
        this.cursorPaint.setColor(Color.RED);
        this.cursorPaint.setStrokeWidth(5.0F);
    }

    public Paint getDestPaint()
    {
        // This is the paint built by the most recent onDraw, or a plain Paint before the first
        // draw.
        return this.destPaint;
    }

    public Path getDestPath()
    {
        // All committed erase strokes, in bitmap coordinates.
        return this.erasedPath;
    }

    public float getSize()
    {
        return this.strokeWidth;
    }

    public void setDestPath(Path path)
    {
        // The path is stroked onto backgroundBitmap on each draw until a finished stroke commits
        // it.
        this.drawPath = path;
    }

    public void setRestore(boolean restore)
    {
        // Switching mode rebuilds workBitmap from sourceBitmap at its own size, restarts the
        // restore snapshot blank and cuts both histories to one entry with index 0. Pixels already
        // drawn into backgroundBitmap stay there.
        this.restoreMode = restore;
        Bitmap source = this.sourceBitmap;
        this.workBitmap = Bitmap.createScaledBitmap(source, source.getWidth(), this.sourceBitmap.getHeight(), false);
        this.snapshotBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), this.workBitmap.getConfig());
        this.redoStack.clear();
        this.undoStack.clear();
        this.undoIndex = 0;
        this.redoIndex = 0;
        Bitmap initial = Bitmap.createBitmap(this.workBitmap);
        this.initialBitmap = initial;
        this.undoStack.add(initial);
        this.redoStack.add(Bitmap.createBitmap(this.initialBitmap.getWidth(), this.initialBitmap.getHeight(), this.initialBitmap.getConfig()));
        this.invalidate();
    }

    public void setupMatrix(Matrix matrix)
    {
        // Keeps the caller's Matrix object itself, so later changes made to it also move the view;
        // the inverse is recomputed on the next draw.
        this.transform = matrix;
        this.invalidate();
    }
}
