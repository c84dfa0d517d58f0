/*
 * A drawing view that paints onto a transparent overlay bitmap laid over a source image, then
 * composites source, overlay and a cursor layer into one bitmap that is drawn through a zoom and
 * pan matrix. Touch events are turned into image coordinates with the inverted matrix and either
 * queue brush stamps or build line and eraser paths; onDraw then applies that pending work to the
 * overlay. Once a stroke ends, the overlay is snapshotted into two parallel lists that undo and
 * redo walk through. Two-finger gestures go to scale and gesture detectors that change the same
 * matrix.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import f.b.a.a.SharedHelpers;
import d.v.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    public Path eraserPath, linePath;
    public Paint mPaint, dashPaint, blurPaint, mBitmapPaint, mPathEraser, cursorPaint;
    public List<Bitmap> bitmaps;
    public List<Bitmap> bitmapsDefault;
    /**
     * Undo stack of overlay snapshots; the newest entry is the state that line previews, undo and
     * redo restore the overlay from.
     */
    public List<Bitmap> earserHistory;
    /**
     * Mirror of earserHistory that keeps snapshots past the current one after an undo; when it is
     * longer than earserHistory, the extra entries are what redo can bring back.
     */
    public List<Bitmap> earserStore;
    public Bitmap mOverlay, mPlayerImage, mDimplayerImage, mCursor;
    public Canvas overlayCanvas, cursorCanvas, svi;
    public Matrix matrix;
    public Matrix m_inverse;
    public float historyX, historyY;

    public int index = 0, widthBitmap;
    public double dist = 21;

    public boolean move = false;
    public boolean pan = false;

    public float alpha = 255, touchX, touchY;
    public int defaultSizeBitmap = 50;

    public float[] stamp, pmatrix = new float[9], scaleTranslation = new float[2];
    public Point lastPoint = new Point();

    // 1: brush, 2: solid line, 3: dashed line, 4: blurred line
    public int mode = 1;
    public float minZoom = 0.2f;

    public boolean selectPoint = false, undo = false;
    public float strokeWidth = 50, strokeSolidWidth = 50;

    public boolean eraserMode = false;
    public OnBrushListener listener;

    public interface OnBrushListener {
        void onBrushTouch();
    }

    public int color = Color.BLUE;
    public int scale = 2, bitmapSize = 50;

    public DrawView(Context c, Bitmap source) {
        super(c);
        mPlayerImage = source;
        // The overlay, composite and cursor bitmaps all match the source's size and config, so
        // each one can be drawn at 0,0 onto the composite with no scaling.
        mOverlay = Bitmap.createBitmap(mPlayerImage.getWidth(), mPlayerImage.getHeight(), mPlayerImage.getConfig());
        mDimplayerImage = Bitmap.createBitmap(mPlayerImage.getWidth(), mPlayerImage.getHeight(), mPlayerImage.getConfig());
        mCursor = Bitmap.createBitmap(mPlayerImage.getWidth(), mPlayerImage.getHeight(), mPlayerImage.getConfig());
        cursorCanvas = new Canvas(mCursor);
        svi = new Canvas(mDimplayerImage);
        new Matrix();

        overlayCanvas = new Canvas(mOverlay);
        matrix = new Matrix();
        m_inverse = new Matrix();
        mScaleDetector = new ScaleGestureDetector(c, new ScaleListener());
        mGestureDetector = new GestureDetector(c, new GestureListener());

        mBitmapPaint = new Paint();
        mBitmapPaint.setAlpha((int) alpha);

        initEraser();
        cursorPaint = new Paint();
        earserHistory = new ArrayList<>();
        earserStore = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are rebuilt on every frame so that changes to alpha or strokeWidth made through
        // the setters apply to the next draw without further calls.
        mBitmapPaint = new Paint();
        mBitmapPaint.setAlpha((int) alpha);

        initEraser();

        canvas.setMatrix(matrix);
        overlayCanvas.setMatrix(null);
        // m_inverse is refreshed here, and onTouchEvent uses it to map screen points into bitmap
        // space, so touches are mapped with the matrix from the latest frame.
        matrix.invert(m_inverse);

        // Brush mode: draws at most one stamp per frame, centred on the point. For example, a
        // 40x30 stamp at 100,100 is drawn with its corner at 80,85.
        if (bitmaps != null && !eraserMode && mode == 1 && stamp != null) {
            // Wraps index in case the bitmaps list has shrunk since the last stamp.
            if (index == bitmaps.size()) {
                index = 0;
            }
            int varWidth = bitmaps.get(index).getWidth();
            int varHeight = bitmaps.get(index).getHeight();
            if (move && newPathPoint) {
                overlayCanvas.drawBitmap(bitmaps.get(index), stampPoint[0] - varWidth / 2, stampPoint[1] - varHeight / 2, mBitmapPaint);
                nextBitmap();
                newPathPoint = false;
                newPoint = false;
            } else if (newPoint) {
                overlayCanvas.drawBitmap(bitmaps.get(index), stamp[0] - varWidth / 2, stamp[1] - varHeight / 2, mBitmapPaint);
                nextBitmap();
                newPoint = false;
            }
        }

        // Line modes redraw the preview from scratch on each frame: the overlay is reset to the
        // newest snapshot and the whole path is drawn again, so earlier frames of the same stroke
        // don't pile up.
        if (mode != 1 && linePath != null) {
            overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            overlayCanvas.drawBitmap(SharedHelpers.getFromEnd(earserHistory, 1), 0, 0, null);
            if (mode == 2) {
                initPaint();
                overlayCanvas.drawPath(linePath, mPaint);
            } else if (mode == 3) {
                dashPaint = new Paint();
                dashPaint.setAntiAlias(true);
                dashPaint.setStyle(Paint.Style.STROKE);
                dashPaint.setColor(color);
                dashPaint.setStrokeJoin(Paint.Join.ROUND);
                dashPaint.setStrokeCap(Paint.Cap.ROUND);
                dashPaint.setStrokeWidth(strokeSolidWidth);
                float w = strokeSolidWidth;
                // Dash intervals scale with stroke width: with a width of 10, dashes are 30 long
                // and gaps are 20.
                float[] arr = {3 * w, 2 * w};
                DashPathEffect dashPath = new DashPathEffect(arr, 1f);
                dashPaint.setPathEffect(dashPath);
                dashPaint.setAlpha((int) alpha);
                overlayCanvas.drawPath(linePath, dashPaint);
            } else if (mode == 4) {
                overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                overlayCanvas.drawBitmap(SharedHelpers.getFromEnd(earserHistory, 1), 0, 0, null);
                // BLUR
                blurPaint = new Paint();
                blurPaint.setAlpha((int) alpha);
                blurPaint.setColor(color);
                blurPaint.setAntiAlias(true);
                blurPaint.setStyle(Paint.Style.STROKE);
                blurPaint.setStrokeJoin(Paint.Join.ROUND);
                blurPaint.setStrokeCap(Paint.Cap.ROUND);
                blurPaint.setStrokeWidth(strokeSolidWidth * scale);
                // The blur mask is dropped when blurRadius reaches 100 or the stroke has no width.
                // At a radius of 0 or below it uses 0.9 times the stroke width; for example, a
                // width of 50 and a scale of 2 give a 100-pixel stroke with a 90 blur. Other radii
                // go through SharedHelpers.mapValue.
                if (blurRadius >= 100 || strokeSolidWidth * scale <= 0) {
                    blurPaint.setMaskFilter(null);
                } else if (blurRadius <= 0) {
                    blurPaint.setMaskFilter(new BlurMaskFilter(strokeSolidWidth * scale * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
                } else {
                    blurPaint.setMaskFilter(new BlurMaskFilter(SharedHelpers.mapValue(100f, blurRadius, strokeSolidWidth * scale, 1.8f, 200f), BlurMaskFilter.Blur.NORMAL));
                }
                initPaint();
                overlayCanvas.drawPath(linePath, blurPaint);

                // A white copy of the path at the unscaled solid width is drawn over the blurred
                // stroke.
                mPaint.setColor(Color.WHITE);
                overlayCanvas.drawPath(linePath, mPaint);
            }
        }

        if (eraserMode && eraserPath != null) {
            // The eraser path is drawn straight into the overlay with DST_OUT, which clears
            // overlay pixels under the stroke and leaves the source image below untouched.
            overlayCanvas.drawPath(eraserPath, mPathEraser);
            cursorCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            cursorCanvas.drawCircle(downCase[0], downCase[1], strokeWidth / 2, cursorPaint);
        }

        // ACTION_UP sets this flag, so the snapshot is taken in the first draw after the stroke
        // ends, once that frame's final stroke has been drawn.
        if (undo) {
            undo = false;
            saveBitmapPaths();
        }

        // Builds the composite in image space (source, then overlay, then cursor), and only the
        // last step goes through the view matrix. getSourceBitmap hands out this same composite.
        svi.drawBitmap(mPlayerImage, 0, 0, null);
        svi.drawBitmap(mOverlay, 0, 0, null);
        svi.drawBitmap(mCursor, 0, 0, null);
        canvas.drawBitmap(mDimplayerImage, 0, 0, null);
    }

    /**
     * Latest touch point in bitmap coordinates; it is the eraser path point and the centre of the
     * eraser cursor.
     */
    public float[] downCase;

    public boolean newPathPoint = false;
    public boolean newPoint = false;
    public float[] stampPoint;

    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events are used only for zoom and pan and return early, so they never add
        // stamps or path points. The pivot for scaling is the midpoint of the first two pointers.
        if (event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            scaleTranslation[0] = (event.getX(0) + event.getX(1)) / 2;
            scaleTranslation[1] = (event.getY(0) + event.getY(1)) / 2;
            return true;
        }
        if (listener != null) {
            listener.onBrushTouch();
        }
        float x = event.getX();
        float y = event.getY();
        downCase = new float[]{x, y};
        m_inverse.mapPoints(downCase);
        stamp = new float[]{x, y};
        m_inverse.mapPoints(stamp);
        // After a stroke ends, selectPoint is true, so the first point of the next touch is saved
        // as stampPoint and stamped once onDraw sees a move.
        if (selectPoint) {
            stampPoint = new float[]{x, y};
            m_inverse.mapPoints(stampPoint);
            newPathPoint = true;
            selectPoint = false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: 
                // A new stroke drops the redo branch: if undos have left earserStore longer than
                // earserHistory, earserStore is cut back to match earserHistory.
                if (earserStore.size() > earserHistory.size()) {
                    earserStore.clear();
                    for (Bitmap b : earserHistory) {
                        earserStore.add(b);
                    }
                }
                checkBtn();
                touchX = event.getX();
                touchY = event.getY();
                historyX = touchX;
                historyY = touchY;
                activePointerId = event.getPointerId(0);
                lastPoint.set((int) x, (int) y);
                undo = false;
                break;
            case MotionEvent.ACTION_MOVE: 
                touchX = event.getX();
                touchY = event.getY();
                // Drawing starts only once the finger is more than 20 screen pixels from
                // historyX/historyY, and never during a pinch.
                if (distance(historyX, historyY, touchX, touchY) > 20 && !pan) {
                    move = true;
                    if (eraserMode) {
                        if (eraserPath == null) {
                            eraserPath = new Path();
                            eraserPath.moveTo(downCase[0], downCase[1]);
                        }
                        eraserPath.lineTo(downCase[0], downCase[1]);
                    } else {
                        if (mode == 1) {
                            dist = distance(touchX, touchY, historyX, historyY);
                            // Stamps are spaced about one stamp width apart on screen. At a zoom
                            // of 2 with a 30-pixel stamp, the finger has to move more than 60
                            // pixels before the next stamp is queued, and historyX/historyY then
                            // move to that point.
                            if (bitmaps != null && dist > getScale() * widthBitmap) {
                                historyX = touchX;
                                historyY = touchY;
                                newPoint = true;
                            }
                        } else {
                            // The first qualifying move starts the path, and every later move adds
                            // a straight segment to the point mapped into bitmap space.
                            if (linePath == null) {
                                linePath = new Path();
                                linePath.moveTo(stamp[0], stamp[1]);
                            } else {
                                linePath.lineTo(stamp[0], stamp[1]);
                            }
                        }
                    }
                }
                if (pan) {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex >= 0 && pointerIndex > event.getPointerCount()) {
                        final float px = event.getX(pointerIndex);
                        final float py = event.getY(pointerIndex);
                        matrix.postTranslate(px - lastPoint.x, py - lastPoint.y);
                        lastPoint.set((int) px, (int) py);
                    }
                }
                break;
            case MotionEvent.ACTION_UP: 
                // A tap with no movement and no pinch queues one stamp at the tap point.
                if (!pan && !move) {
                    newPoint = true;
                }
                move = false;
                pan = false;
                activePointerId = -1;
                // Resets all per-stroke state and asks onDraw to snapshot the overlay. Clearing
                // linePath also stops the line preview until the next stroke.
                undo = true;
                eraserPath = null;
                selectPoint = true;
                cursorCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                linePath = null;
                break;
        }
        invalidate();
        return true;
    }

    public int activePointerId = -1;

    public void redo() {
        // Since the two lists share their prefix, the entry in earserStore at earserHistory's size
        // is the snapshot right after the current one.
        int index = earserHistory.size();
        if (earserStore.size() - earserHistory.size() > 0) {
            earserHistory.add(earserStore.get(index));
            getLatestBitmap();
            checkBtn();
            clearPaths();
            invalidate();
        }
    }

    public void undo() {
        // Removes the newest snapshot and reloads the overlay from whatever is now newest. It does
        // nothing when earserHistory is empty.
        int index = earserHistory.size() - 1;
        if (index >= 0 && earserHistory.size() > index) {
            earserHistory.remove(index);
            getLatestBitmap();
            clearPaths();
            checkBtn();
            invalidate();
        }
    }

    private void getLatestBitmap() {
        // The overlay is reloaded from the newest remaining snapshot, the first (empty) one
        // included, so undoing the only stroke clears it.
        if (earserHistory.size() > 0) {
            overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            overlayCanvas.drawBitmap(SharedHelpers.getFromEnd(earserHistory, 1), 0, 0, null);
        }
    }

    public View viewUndo, viewRedo;

    public final void checkBtn() {
        // Both views' visibility comes only from the list sizes: undo depends on whether
        // earserHistory holds more than one snapshot, and redo on whether earserStore has entries
        // beyond earserHistory. viewUndo and viewRedo must be set before the first touch, undo or
        // redo.
        if (earserHistory.size() > 1) {
            viewUndo.setVisibility(INVISIBLE);
        } else {
            viewUndo.setVisibility(VISIBLE);
        }
        if (earserStore.size() - earserHistory.size() > 0) {
            viewRedo.setVisibility(INVISIBLE);
        } else {
            viewRedo.setVisibility(VISIBLE);
        }
    }

    public final void saveBitmapPaths() {
        // Each snapshot is a separate bitmap copy, so later drawing on the overlay leaves stored
        // states unchanged.
        earserHistory.add(Bitmap.createBitmap(mOverlay));
        earserStore.add(Bitmap.createBitmap(mOverlay));
        // History is capped at 12 entries by dropping index 1, not 0, so the first snapshot always
        // stays as the bottom of the stack. Both lists drop the same slot to keep them lined up.
        if (earserHistory.size() > 12) {
            earserHistory.remove(1);
            earserStore.remove(1);
        }
        clearPaths();
        checkBtn();
    }

    public final void clearPaths() {
        if (linePath != null) {
            linePath = null;
        }
        if (eraserPath != null) {
            eraserPath = null;
        }
    }

    public int getAlphaPaint() {
        // Turns 0–255 alpha into a 0–100 percentage; for example, 255 gives 100 and 128 gives 50.
        return (int) (alpha / 2.55f);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Works out the matrix's scale as the length of its first column, which stays correct under
     * rotation. A plain 2x zoom gives sqrt(4 + 0) = 2.
     */
    public float getScale() {
        matrix.getValues(pmatrix);
        float x = pmatrix[Matrix.MSCALE_X];
        float y = pmatrix[Matrix.MSKEW_Y];
        return (float) Math.sqrt(y * y + x * x);
    }

    public int getSizeBitmap() {
        return bitmapSize;
    }

    public Bitmap getSourceBitmap() {
        return mDimplayerImage;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getStrokeWidthSolid() {
        return strokeSolidWidth;
    }

    public int getWidthBrush() {
        // Requires setBitmaps to have been called with a non-empty list.
        return bitmaps.get(0).getWidth();
    }

    public void initEraser() {
        mPathEraser = new Paint();
        mPathEraser.setAntiAlias(true);
        mPathEraser.setStyle(Paint.Style.STROKE);
        mPathEraser.setColor(Color.RED);
        mPathEraser.setStrokeJoin(Paint.Join.ROUND);
        mPathEraser.setStrokeCap(Paint.Cap.ROUND);
        mPathEraser.setStrokeWidth(strokeWidth);
        // DST_OUT uses only the paint's alpha, so the red colour never shows; the stroke just
        // removes pixels.
        mPathEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeSolidWidth);
        mPaint.setAlpha((int) alpha);
    }

    public final double distance(float x, float y, float auxX, float auxY) {
        double result = Math.sqrt(SharedHelpers.sumSquares(y, auxY, (x - auxX) * (x - auxX)));
        // Zero is replaced with 0.1, so two identical points still return a small positive
        // distance.
        return result == 0 ? 0.1 : result;
    }

    public final void nextBitmap() {
        // Steps through the stamp bitmaps in a loop and records the next one's width, which
        // onTouchEvent uses for stamp spacing.
        index = index == bitmaps.size() - 1 ? 0 : index + 1;
        widthBitmap = bitmaps.get(index).getWidth();
    }

    public void setAlphaPaint(float progress) {
        alpha = progress;
    }

    public void setBitmaps(List<Bitmap> bitmapo) {
        // bitmaps keeps a reference to the caller's list, and setSizeBitmap later clears and
        // refills that same list. bitmapsDefault keeps the original bitmaps so that every resize
        // starts from them and not from an earlier resized copy.
        bitmaps = bitmapo;
        bitmapsDefault = new ArrayList<>();
        for (Bitmap b : bitmaps) {
            bitmapsDefault.add(b);
        }
        setSizeBitmap(defaultSizeBitmap);
    }

    public float blurRadius = 0;
    public void setBlurRadiusLight(int blurRadius) {
        // The same slider value drives two settings: a blur radius mapped onto a ±100 range, and
        // an integer stroke multiplier used only by the blurred line mode.
        this.blurRadius = SharedHelpers.mapProgress(blurRadius, -100f, 100f, 100f);
        this.scale = (int) SharedHelpers.mapProgress(blurRadius, 1, 100f, 1f);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setEraserMode(boolean b) {
        eraserMode = b;
    }

    public void setMatrix(Matrix sensorMatrix) {
        // Keeps a reference to the caller's matrix, so later gestures change that object. The
        // cursor outline is 3dp divided by the value AppUtil.getScale returns for the new matrix.
        matrix = sensorMatrix;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        cursorPaint.setStrokeWidth(px / AppUtil.getScale(sensorMatrix));
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnBrushListener(OnBrushListener listener) {
        this.listener = listener;
    }



    public void setSizeBitmap(int progress) {
        this.bitmapSize = progress;
        // bitmapSize keeps the raw value, but scaling uses at least 15 percent. For example, a
        // progress of 5 shrinks a 100x80 stamp to 15x12, and a progress of 50 makes it 50x40.
        if (progress < 10) {
            progress = 15;
        }
        float newProgress = (float) progress;
        float resize = newProgress / 100;
        List<Bitmap> list = new ArrayList<>();
        for (Bitmap b : bitmapsDefault) {
            int x2 = (int) (b.getWidth() * resize);
            int y2 = (int) (b.getHeight() * resize);
            // A side that rounds down to zero is set to 5 pixels, because createScaledBitmap
            // rejects a zero size.
            if (x2 == 0 || y2 == 0) {
                if (x2 == 0) {
                    x2 = 5;
                }
                if (y2 == 0) {
                    y2 = 5;
                }
            }
            list.add(Bitmap.createScaledBitmap(b, x2, y2, false));
        }
        bitmaps.clear();
        for (Bitmap b : list) {
            bitmaps.add(b);
        }
    }

    public void setStrokeWidth(int progress) {
        strokeWidth = progress;
    }

    public void setStrokeWidthSolid(float progress) {
        strokeSolidWidth = progress;
    }

    public float scaleFactor;

    public ScaleGestureDetector mScaleDetector;
    public GestureDetector mGestureDetector;

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Setting pan blocks drawing on single-finger moves until the finger lifts, so a pinch
            // that ends with one finger down doesn't draw.
            pan = true;
            scaleFactor = detector.getScaleFactor();
            // The test reduces to getScale() squared being below minZoom, so once zoom falls under
            // about 0.447, any factor below 1 is raised to 1 and only zooming in still has an
            // effect.
            if (getScale() < (minZoom / getScale())) {
                if (scaleFactor < 1) {
                    scaleFactor = 1;
                }
            }
            matrix.postScale(scaleFactor,
                    scaleFactor, scaleTranslation[0],
                    scaleTranslation[1]);
            invalidate();

            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // This detector only receives multi-pointer events, so a scroll here is a two-finger
            // pan, and it moves the image with the fingers.
            matrix.postTranslate(-distanceX, -distanceY);
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

}
