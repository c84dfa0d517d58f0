/*
 * A zoomable Android view that lets the user brush an effect layer on and off over a photo,
 * keeping undo and redo snapshots. The effect layer is a RenderScript blur, a supplied bitmap or a
 * desaturated copy. Mode 1 draws the unmodified photo underneath and the effect on top, so erase
 * strokes reveal the photo and restore strokes paint the effect back; any other mode swaps the two
 * layers. Touches either build stroke paths in image coordinates or, when drawing is off, pan and
 * pinch-zoom canvasMatrix. onDraw burns the path into the working bitmaps and, on the frame after
 * a finger lifts, commits a snapshot to the active history. UndoRedoHandler moves through those
 * histories by writing this view's public fields and invalidating it, so the two classes share
 * that state.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

import f.b.a.a.SharedHelpers;
import app.ui.listener.UndoClickListener;
import app.ui.listener.UndoStateListener;

import java.util.ArrayList;
import java.util.List;

public class MaskView extends View {
    public ScaleGestureDetector scaleDetector;

    /**
     * Starts at the bitmap centre in image pixels; setScale maps it in place through
     * CutActivity.drawMatrix.
     */
    public float[] centerPoint;
    /**
     * Edge softness for both stroke paints: 100 or more gives hard edges, 0 or less gives a blur
     * of 0.9 times the stroke width (see configurePaint).
     */
    public float blurRadius = 70;
    /**
     * Brush cursor centre in image coordinates; 0 in either axis hides the red outline drawn by
     * onDraw, which ACTION_UP relies on.
     */
    public float cursorX;
    public float cursorY;
    /**
     * Lower bound on getScale below which pinch-out is refused; zooming back in still works.
     */
    public float minScale = 0.2f;
    /**
     * Last finger position in view pixels, used to turn each ACTION_MOVE into a pan delta.
     */
    public float[] lastTouch = {0, 0};
    public float scaleFactor;
    public float strokeWidth = 30;
    /**
     * 1 puts the unmodified photo under the effect layer; any other value puts the effect
     * underneath and routes strokes to the alternate bitmaps.
     */
    public int mode = 1;
    public UndoStateListener undoStateListener;
    public UndoClickListener undoClickListener;

    /**
     * When false, setBlurBitmap builds a desaturated copy instead of a blurred one.
     */
    public boolean useBlur;
    /**
     * True means touches draw strokes; false means they pan and pinch-zoom.
     */
    public boolean zoomEnabled = false;

    /**
     * Selects restore strokes and restoreHistory instead of erase strokes and undoHistory.
     */
    public boolean restoring = false;
    public float[] matrixValues = new float[9];
    public Bitmap auxBitmap;
    public Bitmap blurSource;
    public Bitmap blurredBitmap;
    public Bitmap maskedBitmap;
    public Bitmap maskBitmap;
    public Bitmap maskBitmapAlt;
    public Bitmap overlayBitmap;
    public Bitmap originalBitmap;
    public Bitmap restoreBase;
    public Bitmap restoreBaseAlt;
    public Bitmap snapshotBitmap;
    public Bitmap sourceBitmap;
    public Canvas firstCanvas;
    public Canvas secondCanvas;
    public Canvas overlayCanvas;
    public Canvas drawCanvas;
    /**
     * Committed states of the erase layer, index 0 being the base; undoIndex points at the state
     * on screen.
     */
    public List<Bitmap> undoHistory = new ArrayList<>();
    /**
     * Committed restore-layer states, indexed by restoreIndex in the same way.
     */
    public List<Bitmap> restoreHistory = new ArrayList<>();
    /**
     * Maps image pixels to view pixels; inverseMatrix is refreshed from it each onDraw and maps
     * touches back into image space.
     */
    public Matrix canvasMatrix;
    public Matrix inverseMatrix;
    public Paint eraserPaint;
    public Paint maskPaint;
    public Paint strokePaint;
    public Path strokePath;
    public Path restorePath;
    /**
     * Set on ACTION_UP; tells the next onDraw to commit the finished stroke to history and refresh
     * the undo buttons.
     */
    public boolean needsSave = false;
    public int undoIndex = 0;
    public int restoreIndex = 0;
    public float pinchCenterX = 0;
    public float pinchCenterY = 0;
    public boolean scaling = false;

    /**
     * blurSource stays null here, so when blurMode is true setBlurBitmap blurs originalBitmap with
     * RenderScript; otherwise it desaturates it.
     */
    public MaskView(Context context, Bitmap bitmap, Boolean blurMode) {
        super(context);
        useBlur = blurMode;
        canvasMatrix = new Matrix();
        inverseMatrix = new Matrix();

        setFocusable(true);
        setDrawingCacheEnabled(true);
        setFocusableInTouchMode(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // ARGB_8888 matters because the working bitmaps below take this config, and erasing works
        // by clearing alpha.
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurredBitmap = Bitmap.createBitmap(sourceBitmap);
        originalBitmap = Bitmap.createBitmap(sourceBitmap);

        // The matrix is still identity here, so the inverse is identity too until onDraw
        // recomputes it.
        canvasMatrix.invert(inverseMatrix);
        configurePaint();
        // initBitmaps reads sourceBitmap and originalBitmap, so it must come after they are set.
        initBitmaps();

        undoClickListener = new UndoRedoHandler(this);
        centerPoint = new float[2];
        centerPoint[0] = sourceBitmap.getWidth() / 2.f;
        centerPoint[1] = sourceBitmap.getHeight() / 2.f;
    }

    /**
     * Same setup as the other constructor, but forces the effect path and keeps bmp2 as
     * blurSource, so setBlurBitmap uses that bitmap as the effect layer instead of running a blur.
     */
    public MaskView(Context context, Bitmap bitmap, Bitmap bmp2) {
        super(context);
        useBlur = true;
        blurSource = bmp2;
        canvasMatrix = new Matrix();
        inverseMatrix = new Matrix();

        setFocusable(true);
        setDrawingCacheEnabled(true);
        setFocusableInTouchMode(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurredBitmap = Bitmap.createBitmap(sourceBitmap);
        originalBitmap = Bitmap.createBitmap(sourceBitmap);

        canvasMatrix.invert(inverseMatrix);
        configurePaint();
        initBitmaps();

        undoClickListener = new UndoRedoHandler(this);
        centerPoint = new float[2];
        centerPoint[0] = sourceBitmap.getWidth() / 2.f;
        centerPoint[1] = sourceBitmap.getHeight() / 2.f;
    }


    @Override

    public void onDraw(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Resetting the erase layer from its committed bitmap each frame means only the
        // in-progress path is drawn on top; after a commit the path is null and the committed
        // bitmap already holds it.
        if (mode == 1) {
            secondCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            secondCanvas.setMatrix(null);
            secondCanvas.drawBitmap(snapshotBitmap, 0, 0, null);
        } else {
            firstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            firstCanvas.setMatrix(null);
            firstCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        }

        // Paints are rebuilt every frame so changes to strokeWidth or blurRadius apply to the live
        // stroke at once.
        configurePaint();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(-16777216);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);


        // Same softness rule as configurePaint: strokeWidth 30 with blurRadius 0 gives a mask blur
        // of 30 * 1.8 / 2 = 27; blurRadius of 100 or more, or a non-positive width, gives a hard
        // edge.
        if (blurRadius >= 100 || strokeWidth <= 0) {
            strokePaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter((strokeWidth * 1.8F) / 2.0F, BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100.0F, blurRadius, strokeWidth, 1.8F, 200.0F), BlurMaskFilter.Blur.NORMAL));
        }

        // SRC_IN keeps the drawn bitmap only where the destination already has alpha, that is
        // inside the restore path and the earlier restored area.
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.setMatrix(canvasMatrix);
        // Refreshing the inverse here keeps touch mapping in step with pans, zooms and
        // setCavasMatrix, which change canvasMatrix without updating it.
        canvasMatrix.invert(inverseMatrix);

        if (mode == 1) {
            // drawCanvas is bound to maskBitmap in this mode: it is rebuilt from restoreBase, the
            // stroke adds coverage, then blurredBitmap is kept only inside that coverage, giving
            // the restored effect pixels.
            drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawCanvas.drawBitmap(restoreBase, 0, 0, null);

            if (restorePath != null) {
                drawCanvas.setMatrix(null);
                drawCanvas.drawPath(restorePath, strokePaint);
                drawCanvas.drawBitmap(blurredBitmap, 0, 0, maskPaint);
            }
            if (strokePath != null) {
                secondCanvas.setMatrix(null);
                // eraserPaint has alpha 0 with DST_IN, so the path clears the effect layer's
                // pixels, softened by its mask filter.
                secondCanvas.drawPath(strokePath, eraserPaint);
            }
            // Photo underneath, then the overlay rebuilt as restored pixels under the erase layer
            // and drawn on top.
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            overlayCanvas.drawBitmap(maskBitmap, 0, 0, null);
            overlayCanvas.drawBitmap(maskedBitmap, 0, 0, null);
            canvas.drawBitmap(overlayBitmap, 0, 0, null);

            // The bitmap just drawn becomes the new committed base and a history entry, and the
            // path is dropped so it isn't drawn twice.
            if (needsSave) {
                if (restoring) {
                    Bitmap bitmap = Bitmap.createBitmap(maskBitmap);
                    restoreBase = Bitmap.createBitmap(bitmap);
                    restoreHistory.add(bitmap);
                    restoreIndex = restoreHistory.size() - 1;
                    restorePath = null;

                    // When the list reaches 15 entries the one at index 1 is removed, so the base
                    // state at index 0 survives.
                    if (restoreHistory.size() == 15) {
                        restoreHistory.remove(1);
                    }

                } else {
                    Bitmap bitmap = Bitmap.createBitmap(maskedBitmap);
                    snapshotBitmap = Bitmap.createBitmap(bitmap);
                    undoHistory.add(bitmap);
                    undoIndex = undoHistory.size() - 1;
                    strokePath = null;

                    if (undoHistory.size() == 15) {
                        undoHistory.remove(1);
                    }
                }
            }
        } else {
            // Mirror of the branch above: effect underneath, the photo copy in auxBitmap on top,
            // and restore strokes bring original pixels back into maskBitmapAlt.
            drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawCanvas.drawBitmap(restoreBaseAlt, 0, 0, null);

            if (restorePath != null) {
                drawCanvas.setMatrix(null);
                drawCanvas.drawPath(restorePath, strokePaint);
                drawCanvas.drawBitmap(originalBitmap, 0, 0, maskPaint);
            }
            if (strokePath != null) {
                firstCanvas.setMatrix(null);
                firstCanvas.drawPath(strokePath, eraserPaint);
            }
            canvas.drawBitmap(blurredBitmap, 0, 0, null);
            overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            overlayCanvas.drawBitmap(maskBitmapAlt, 0, 0, null);
            overlayCanvas.drawBitmap(auxBitmap, 0, 0, null);
            canvas.drawBitmap(overlayBitmap, 0, 0, null);

            if (needsSave) {
                if (restoring) {
                    Bitmap bitmap = Bitmap.createBitmap(maskBitmapAlt);
                    restoreBaseAlt = Bitmap.createBitmap(bitmap);
                    restoreHistory.add(bitmap);
                    restoreIndex = restoreHistory.size() - 1;
                    restorePath = null;
                } else {
                    // Here the committed erase state lives in sourceBitmap, which the top of
                    // onDraw redraws into auxBitmap each frame.
                    Bitmap bitmap = Bitmap.createBitmap(auxBitmap);
                    sourceBitmap = Bitmap.createBitmap(bitmap);
                    undoHistory.add(bitmap);
                    undoIndex = undoHistory.size() - 1;
                    strokePath = null;
                }
            }
        }

        // Brush outline at its real width in image coordinates, so it scales with the zoom.
        if (cursorX != 0 && cursorY != 0) {
            float halfWidth = strokeWidth / 2;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            canvas.drawCircle(cursorX, cursorY, halfWidth, paint);
        }

        // Buttons are refreshed after the commit so redo turns off once the new state sits at the
        // end of the list.
        if (needsSave) {

            updateUndoState();

            needsSave = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xPos = event.getX();
        float yPos = event.getY();

        // Midpoint of the two fingers in view pixels, used by ScaleListener as the zoom pivot.
        if (event.getPointerCount() == 2) {
            pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
            pinchCenterY = (event.getY(0) + event.getY(1)) / 2;
        }


        if (zoomEnabled) {
            float[] pos = {xPos, yPos};
            // Brings the touch into image pixels so paths line up with the bitmaps under any pan
            // or zoom; at scale 2 with no pan, view point (100, 60) maps to (50, 30).
            inverseMatrix.mapPoints(pos);

            cursorX = pos[0];
            cursorY = pos[1];

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    // Starting a stroke after undo discards the redo tail: with 5 entries at index
                    // 2, only indices 0 to 2 remain.
                    if (restoring) {
                        if (restoreIndex < restoreHistory.size() - 1) {
                            List<Bitmap> bitmaps = new ArrayList<>();
                            for (int i = 0; i <= restoreIndex; i++) {
                                bitmaps.add(restoreHistory.get(i));
                            }
                            restoreHistory.clear();
                            for (Bitmap bitmap : bitmaps) {
                                restoreHistory.add(bitmap);
                            }
                        }
                    } else {
                        if (undoIndex < undoHistory.size() - 1) {
                            List<Bitmap> bitmaps = new ArrayList<>();
                            for (int i = 0; i <= undoIndex; i++) {
                                bitmaps.add(undoHistory.get(i));
                            }
                            undoHistory.clear();
                            for (Bitmap bitmap : bitmaps) {
                                undoHistory.add(bitmap);
                            }
                        }
                    }

                    if (restoring) {
                        // A path not yet committed is kept, so moveTo starts a new subpath on it.
                        if (restorePath == null) {
                            restorePath = new Path();
                        }

                        restorePath.moveTo(cursorX, cursorY);
                    } else {
                        if (strokePath == null) {
                            strokePath = new Path();
                        }

                        strokePath.moveTo(cursorX, cursorY);
                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (restoring) {
                        // The null check skips moves with no path started by ACTION_DOWN.
                        if (restorePath != null) {
                            restorePath.lineTo(cursorX, cursorY);
                        }
                    } else {
                        if (strokePath != null) {
                            strokePath.lineTo(cursorX, cursorY);
                        }

                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Clearing the cursor hides the brush outline; needsSave makes the next onDraw
                    // commit the stroke.
                    cursorX = 0;
                    cursorY = 0;

                    needsSave = true;
                    break;

                }
                // getAction carries pointer index bits, so second-finger down and up events and
                // cancel land here and are ignored without a redraw.
                default:
                    return false;
            }
        } else {

            // The detector sees every event in this mode and sets scaling through ScaleListener,
            // which stops the single-finger pan below.
            scaleDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouch[0] = xPos;
                    lastTouch[1] = yPos;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    if (!scaling) {
                        // Pans by the finger's movement since the last event, in view pixels,
                        // applied after any existing scale.
                        canvasMatrix.postTranslate(xPos - lastTouch[0], yPos - lastTouch[1]);
                        lastTouch[0] = xPos;
                        lastTouch[1] = yPos;
                    }

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Lifting the finger re-enables panning for the next gesture.
                    scaling = false;
                    break;
                }
            }
        }

        invalidate();
        return true;
    }

    /**
     * The blurRadius parameter hides the field of the same name; only the parameter is read here.
     * Builds blurredBitmap and, except on the zero-radius path, refreshes the snapshot.
     */
    public void setBlurBitmap(int blurRadius) {
        if (useBlur) {
            if (this.blurSource == null) {
                if (blurRadius >= 1) {
                    Bitmap bitmap = originalBitmap;
                    Bitmap output = bitmap;
                    try {
                        RenderScript script = RenderScript.create(getContext());
                        Allocation bitmapAllocation = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                        // The intrinsic's radius is the argument divided by 4, so 40 from
                        // initBitmaps gives 10.
                        blur.setRadius(blurRadius / 4F);
                        blur.setInput(bitmapAllocation);
                        Bitmap destBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Allocation destAllocation = Allocation.createFromBitmap(script, destBitmap);
                        blur.forEach(destAllocation);
                        destAllocation.copyTo(destBitmap);
                        script.destroy();
                        output = destBitmap;
                    } catch (Exception ignored) {
                    }

                    // If anything in the RenderScript path throws, output is still originalBitmap,
                    // so the effect layer is the unblurred photo.
                    blurredBitmap = output;
                } else {
                    // No blur: take the unblurred copy and leave the snapshot as it is
                    blurredBitmap = Bitmap.createBitmap(originalBitmap);
                    invalidate();
                    return;
                }
                updateSnapshot();
            } else {
                // A supplied effect bitmap replaces blurring entirely; the radius is not read.
                blurredBitmap = Bitmap.createBitmap(blurSource);
                updateSnapshot();
            }


        } else {
            // Without blur the effect is greyscale: saturation 0 in the colour matrix removes
            // colour, and the snapshot takes the whole greyscale image rather than one masked by
            // maskedBitmap.
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            paint.setColorFilter(filter);
            canvas.drawBitmap(originalBitmap, 0, 0, paint);

            blurredBitmap = bitmap;
            snapshotBitmap = Bitmap.createBitmap(bitmap);
        }
        invalidate();
    }

    /**
     * Only stores the value; the paints pick it up when onDraw rebuilds them.
     */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }

    /**
     * Stores the caller's Matrix object itself, so later pans and zooms change that object too.
     */
    public void setCavasMatrix(Matrix matrix) {
        canvasMatrix = null;
        canvasMatrix = matrix;
        invalidate();
    }

    /**
     * Points drawCanvas at the mode's restore bitmap and, unless isTrue, bakes the visible overlay
     * into the mode's erase base; then both histories restart from a base state.
     */
    private void setBitmapForRestore(boolean isTrue) {

        if (mode == 1) {
            drawCanvas.setBitmap(maskBitmap);

            if (!isTrue) {
                Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                // DST_IN keeps the effect only where overlayBitmap has alpha, carrying over what
                // was erased or restored.
                canvas.drawBitmap(blurredBitmap, 0, 0, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(overlayBitmap, 0, 0, paint);
                snapshotBitmap = Bitmap.createBitmap(bitmap);
            }
        } else {
            drawCanvas.setBitmap(maskBitmapAlt);
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(originalBitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(overlayBitmap, 0, 0, paint);
            sourceBitmap = Bitmap.createBitmap(bitmap);
        }

        restoreHistory.clear();
        undoHistory.clear();

        addHistoryState();
    }

    /**
     * Switching mode keeps the current overlay coverage by rebuilding the new mode's base from it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setBitmapForRestore(false);
        invalidate();
    }

    public void setOnUndoStateListener(UndoStateListener callback) {
        undoStateListener = callback;
    }

    /**
     * Whichever way restore is toggled, the current overlay becomes the committed erase base, the
     * restore base is blanked, and the histories restart with both indices at 0.
     */
    public void setRestore(boolean restore) {
        restoring = restore;

        if (restore) {
            if (mode == 1) {
                snapshotBitmap = Bitmap.createBitmap(overlayBitmap);
                restoreBase = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            } else {
                sourceBitmap = Bitmap.createBitmap(overlayBitmap);
                restoreBaseAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            }
        } else {
            if (mode == 1) {
                snapshotBitmap = Bitmap.createBitmap(overlayBitmap);
                restoreBase = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            } else {
                sourceBitmap = Bitmap.createBitmap(overlayBitmap);
                restoreBaseAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            }
        }

        restoreHistory.clear();
        undoHistory.clear();

        undoIndex = 0;
        restoreIndex = 0;

        addHistoryState();

        updateUndoState();

        invalidate();
    }

    /**
     * centerPoint is mapped in place, then canvasMatrix scales about the view origin, not the
     * pinch point.
     */
    public void setScale(float scale) {
        CutActivity.drawMatrix.mapPoints(centerPoint, centerPoint);
        canvasMatrix.postScale(scale, scale);
        invalidate();
    }

    /**
     * Switches touches between drawing (true) and pan/zoom (false).
     */
    public void setStateZoom(boolean zoomising) {
        zoomEnabled = zoomising;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    /**
     * Horizontal pan only, in view pixels.
     */
    public void setTranslate(float value) {

        canvasMatrix.postTranslate(value, 0);
        invalidate();
    }

    /**
     * Pushes the mode's base states by reference: the effect bitmap (mode 1) or the original photo
     * for erasing, and a blank bitmap for restoring.
     */
    public final void addHistoryState() {
        if (mode == 1) {
            undoHistory.add(blurredBitmap);
            Bitmap p = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            restoreHistory.add(p);
        } else {
            undoHistory.add(originalBitmap);
            Bitmap p = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            restoreHistory.add(p);
        }

    }

    /**
     * With an erase layer present, the snapshot is the effect kept only where maskedBitmap still
     * has alpha, so a new blur radius keeps erased areas erased; during initBitmaps maskedBitmap
     * is null and the whole effect is used.
     */
    public final void updateSnapshot() {

        Bitmap bitmap = blurredBitmap;

        if (maskedBitmap != null) {
            bitmap = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), blurredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(blurredBitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskedBitmap, 0, 0, paint);
        }

        snapshotBitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * Reports the history that matches the current stroke type.
     */
    public final void updateUndoState() {
        if (restoring) {
            updateUndoButtons(restoreHistory, restoreIndex);
        } else {
            updateUndoButtons(undoHistory, undoIndex);
        }
    }

    /**
     * setBlurBitmap runs before maskedBitmap exists, so updateSnapshot uses the full effect, and
     * it must precede secondCanvas drawing snapshotBitmap, which it creates.
     */
    public final void initBitmaps() {
        auxBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        setBlurBitmap(40);

        maskedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        overlayBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        maskBitmapAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        restoreBase = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        restoreBaseAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        // firstCanvas draws into auxBitmap (the alternate-mode erase layer) and secondCanvas into
        // maskedBitmap (the mode-1 erase layer), each seeded with its starting content.
        firstCanvas = new Canvas(auxBitmap);
        firstCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        secondCanvas = new Canvas(maskedBitmap);
        secondCanvas.drawBitmap(snapshotBitmap, 0, 0, null);
        overlayCanvas = new Canvas(overlayBitmap);
        // Created without a bitmap; setBitmapForRestore binds it to the mode's restore bitmap.
        drawCanvas = new Canvas();
        setBitmapForRestore(true);
        // setBitmapForRestore has already added a base entry, so each history starts with two.
        addHistoryState();
    }

    public final void configurePaint() {
        eraserPaint = new Paint();
        eraserPaint.setAlpha(0);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(strokeWidth);

        // DST_IN with alpha 0 multiplies the destination's alpha by zero inside the stroke,
        // clearing those pixels; between 0 and 100 the softness comes from SharedHelpers.mapValue.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (blurRadius >= 100 || strokeWidth <= 0) {
            eraserPaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            eraserPaint.setMaskFilter(new BlurMaskFilter((strokeWidth * 1.8F) / 2.0F, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100.0F, blurRadius, strokeWidth, 1.8F, 200.0F), BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * With 3 entries, index 1 enables undo and redo, index 2 turns redo off, and index 0 turns
     * undo off whatever the size; without a listener nothing happens.
     */
    public final void updateUndoButtons(List<Bitmap> list, int index) {
        if (undoStateListener == null) {
            return;
        }

        if (list.size() > 0) {
            if (index < list.size() - 1) {
                undoStateListener.setRedoEnabled(true);
            } else {
                undoStateListener.setRedoEnabled(false);
            }

            undoStateListener.setUndoEnabled(true);
        } else {
            undoStateListener.setUndoEnabled(false);
        }

        if (index == 0) {
            undoStateListener.setUndoEnabled(false);
        }
    }

    /**
     * Flattens the mode-1 overlay layers, restored pixels under the erase layer, into a new bitmap
     * the size of maskedBitmap.
     */
    public Bitmap getMaskBitmap() {
        Bitmap maskBitmap = Bitmap.createBitmap(this.maskedBitmap.getWidth(), this.maskedBitmap.getHeight(), this.maskedBitmap.getConfig());
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(this.maskBitmap, 0, 0, null);
        canvas.drawBitmap(this.maskedBitmap, 0, 0, null);
        return maskBitmap;
    }

    public int getMode() {
        return this.mode;
    }

    public UndoClickListener getOnUndoClick() {
        return this.undoClickListener;
    }

    /**
     * Rebuilds the on-screen composite at image resolution without canvasMatrix: the mode's base
     * bitmap, then the overlay.
     */
    public Bitmap getOriginalBitmap() {
        Bitmap originalBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(originalBitmap);
        canvas.drawBitmap(this.mode == 1 ? this.originalBitmap : this.blurredBitmap, 0, 0, null);
        canvas.drawBitmap(this.overlayBitmap, 0, 0, null);
        return originalBitmap;
    }

    /**
     * Length of the matrix's first column, so rotation doesn't change it: a plain 2x scale gives
     * sqrt(4 + 0) = 2.
     */
    public float getScale() {
        canvasMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Marks a pinch so onTouchEvent stops panning until the finger lifts.
            scaling = true;

            scaleFactor = detector.getScaleFactor();
            scaleFactor = detector.getScaleFactor();

            float scaleNow = getScale();

            // Stops zooming out below minScale: at 0.19 a factor of 0.9 becomes 1, while 1.1 still
            // applies.
            if (scaleNow < minScale && scaleFactor < 1) {
                scaleFactor = 1;
            }

            // Scales about the finger midpoint recorded in onTouchEvent, in view pixels.
            canvasMatrix.postScale(scaleFactor, scaleFactor, pinchCenterX, pinchCenterY);

            invalidate();
            return true;
        }
    }

}
