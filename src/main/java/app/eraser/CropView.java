/*
 * Lets the user trace a freehand outline over a bitmap, then cuts that outline out and shows it
 * with a fading trail of copies that follows the finger. Touches are mapped through
 * inverseDrawMatrix into bitmap coordinates and collected in points. Closing the loop calls
 * finishCrop, either by coming back near the first point or by lifting after enough points.
 * finishCrop masks the bitmap with the traced polygon, keeps the bounding crop in croppedBitmap
 * and sets cropReady. After that, onDraw stops drawing the dashed trace and draws the cut-out and
 * its trail instead.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import editor.ui.MotionEraserFragment;

import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class CropView extends View implements View.OnTouchListener {

    /**
     * Traced points in bitmap coordinates, in touch order; when the loop closes the anchor is
     * appended again as the last entry.
     */
    public List<Point> points;

    public Point anchorPoint = null;

    public Point lastPoint = null;

    public Bitmap sourceBitmap = null;

    public boolean collecting = true;

    public boolean hasAnchor = false;

    public boolean cropReady = false;

    public boolean cropClosed = false;

    public Paint linePaint ;
    public Paint dashedPaint;

    public float strokeWidth;

    public boolean readyToDraw = false;


    public interface CropListener {}

    public CropListener listener;

    public Bitmap layerBitmap;

    public Rect bounds;
    public float boundLeft;
    public float boundTop;

    public Rect boundsRect;


    public Bitmap croppedBitmap;

    public float touchX;
    public float touchY;

    /**
     * Number of trail steps beyond the opaque copy; it must be positive, since onDraw divides by
     * it.
     */
    public int imageCount = 5;
    /**
     * Color of the outline strokes
     */
    public int strokeColor = Color.RED;

    public Path cropPath;

    public Matrix drawMatrix = new Matrix();
    public Matrix inverseMatrix;
    public Matrix inverseDrawMatrix = new Matrix();


    public Matrix tempMatrix = new Matrix();

    public Paint tempPaint = new Paint();

    public DashPathEffect dashEffect = new DashPathEffect(new float[]{20, 5}, 1);



    public boolean hidden = false;


    public CropView(Context ctx, Bitmap myBitmap, CropListener listener) {
        super(ctx);
        sourceBitmap = myBitmap;


        int screenWidth = getResources().getDisplayMetrics().widthPixels;


        float strokeWidthClosePath = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());


        // strokeWidth is in bitmap pixels, so the 1.5dp line is divided by the
        // screen-width-to-bitmap-width ratio to stay about 1.5dp on screen when the bitmap fills
        // the screen width. Example: density 3 gives 4.5px, and a 2160-wide bitmap on a 1080-wide
        // screen gives ratio 0.5 and a 9px stroke.
        float heightScale = (float) screenWidth/ myBitmap.getWidth();

        strokeWidth = strokeWidthClosePath / heightScale;

        this.listener = listener;

        setFocusable(true);
        setFocusableInTouchMode(true);


        // Line Paint
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint.setStyle(Style.STROKE);
        linePaint.setColor(strokeColor);
        linePaint.setStrokeJoin(Join.ROUND);
        linePaint.setStrokeCap(Cap.ROUND);
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        linePaint.setStrokeWidth(strokeWidth);

        // Dashed Paint
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStyle(Style.STROKE);

        dashedPaint.setPathEffect(dashEffect);

        dashedPaint.setStrokeWidth(5);
        dashedPaint.setColor(strokeColor);
        dashedPaint.setStrokeJoin(Join.ROUND);
        dashedPaint.setStrokeCap(Cap.ROUND);

        points = new ArrayList<>();
        hasAnchor = false;
        setOnTouchListener(this);


    }
    /**
     * Keeps the given matrix itself rather than a copy, so later changes to it move the drawing
     * too. inverseDrawMatrix, used to map touches, is identity until this is called.
     */
    public void setupMatrix(Matrix matrix){
        drawMatrix = matrix;
        inverseMatrix = new Matrix();

        drawMatrix.invert(inverseMatrix);

        float [] centerPoint = {sourceBitmap.getWidth()/2f,sourceBitmap.getHeight()/2f};
        drawMatrix.mapPoints(centerPoint);

        drawMatrix.postScale(1,1,centerPoint[0],centerPoint[1]);
        drawMatrix.invert(inverseDrawMatrix);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setMatrix(drawMatrix);

        if (sourceBitmap != null && !sourceBitmap.isRecycled()){
            canvas.drawBitmap(sourceBitmap,0,0,null);
        }

        if (hidden) return;

        Path path;

        // After the crop, the cut-out is drawn at its original bounds, then imageCount + 1 copies
        // from the faintest (i = imageCount) to the opaque one (i = 0).
        if (cropReady ){

            tempMatrix.reset();
            tempMatrix.setTranslate(boundLeft,boundTop);

            canvas.drawBitmap(croppedBitmap,tempMatrix,tempPaint);
            float difX = boundsRect.right -boundLeft;
            float difY = boundsRect.bottom - boundTop;

            float desMoveX = difX /2;
            float desMoveY = difY /2;


            for (int i = imageCount ; i >= 0; i--) {
                tempPaint.reset();
                tempMatrix.reset();
                // Alpha rises as i falls; with imageCount 5 it is 0 (raised to 25 so the far copy
                // stays visible), 51, 102, 153, 204 and 255 for i = 5 down to 0.
                int alpha = ((100-(i*100/imageCount))*255)/100;
                if (alpha == 0){
                    alpha = 25;
                }
                tempPaint.setAlpha(alpha);
                // Copy i sits i/imageCount of the way from the crop's original top-left to the
                // spot that centres it on the touch. With i = imageCount its left edge is touchX
                // minus half the crop width; with i = 0 it is back at boundLeft.
                float xScale = (touchX-desMoveX-boundLeft)/imageCount*i+boundLeft;
                float yScale = (touchY-desMoveY-boundTop)/imageCount*i+boundTop;
                tempMatrix.setTranslate(xScale,yScale);
                canvas.drawBitmap(croppedBitmap, tempMatrix, tempPaint);
            }

            if (cropClosed){
                return;
            }
            path = cropPath;
        }
        else {
            // draw line
            path = new Path();
            boolean first = true;
            // Points are taken in pairs: each later even-index point is a quadratic control point
            // and the following point its end, and a lone final even-index point is joined with a
            // straight line. Example with 5 points: moveTo p0, quadTo(p2, p3), lineTo p4, with p1
            // unused.
            for (int i = 0; i < points.size(); i += 2) {
                Point point = points.get(i);
                if (first) {
                    first = false;
                    path.moveTo(point.x, point.y);
                } else if (i < points.size() - 1) {
                    Point next = points.get(i + 1);
                    path.quadTo(point.x, point.y, next.x, next.y);

                } else {
                    lastPoint = points.get(i);
                    path.lineTo(point.x, point.y);

                }
            }
        }

        canvas.drawPath(path, linePaint);

    }




    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float [] touchPoint = new float[]{event.getX(),event.getY()};
        // Maps the screen touch into bitmap coordinates, matching the bitmap that onDraw draws
        // through drawMatrix.
        inverseDrawMatrix.mapPoints(touchPoint);

        Point point = new Point();
        point.x = (int) touchPoint[0];
        point.y = (int) touchPoint[1];

        if (cropReady){
            touchX = point.x;
            touchY = point.y;
            invalidate();
            return true;
        }


        if (collecting) {
            // The first touch can't close the loop because hasAnchor is still false; it becomes
            // the anchor below.
            if (hasAnchor && isNearStart(anchorPoint, point)) {
                points.add(anchorPoint);
                collecting = false;
                finishCrop();

            } else {
                points.add(point);
            }
            if (!hasAnchor) {
                hasAnchor = true;
                anchorPoint = point;
            }
        }
        invalidate();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // mark the LAST point
            lastPoint = point;

            // On lift, with more than 12 points and the finger not within tolerance of the anchor,
            // the anchor is appended so the polygon ends where it began.
            if (collecting && points.size() > 12 && !isNearStart(anchorPoint, lastPoint)) {
                collecting = false;
                points.add(anchorPoint);
                finishCrop();
            }

        }


        return true;
    }




    /**
     * True only when b is strictly within 3 pixels of a on both axes (differences -2 to 2) and at
     * least 10 points are stored. Example: a = (100,100) and b = (102,98) match; b = (103,100)
     * does not.
     */
    public final boolean isNearStart(Point a, Point b) {
        int TOUCH_TOLERANCE = 3;

        int aX = a.x;
        int aY = a.y;
        int bX = b.x;
        int bY = b.y;
        if (aX - TOUCH_TOLERANCE < bX && bX < aX + TOUCH_TOLERANCE) {
            return aY - TOUCH_TOLERANCE < bY && bY < aY + TOUCH_TOLERANCE && points.size() >= 10;
        }
        return false;
    }

    public List<Point> getPointsList() {
        return points;
    }

    public ArrayList<Point> getListPoint() {
        return (ArrayList<Point>) getPointsList();
    }


    public void finishCrop() {
        // Layer matches the bitmap size, as points are in bitmap coordinates; the region below is
        // clipped to this size.
        layerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(layerBitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Path path = new Path();

        if (cropPath == null){
            cropPath = new Path();
        }
        cropPath.reset();

        for (int i = 0; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);

            if (i == 0){
                cropPath.moveTo(points.get(0).x,points.get(0).y);
            }
            else {
                cropPath.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        // tPaint keeps the default fill style, so the polygon is filled opaque. SRC_IN then draws
        // the source only where that fill lies, leaving the rest of the layer transparent.
        Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tPaint.setStrokeJoin(Join.ROUND);
        tPaint.setStrokeCap(Cap.ROUND);

        canvas.drawPath(path, tPaint);
        // set XferMode
        tPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw the cropped bitmap
        canvas.drawBitmap(sourceBitmap, 0, 0, tPaint);

        Region region = new Region();
        // The region is clipped to the layer's size, so bounds stay inside the bitmap. An empty
        // region gives zero width, and createBitmap below then throws IllegalArgumentException.
        region.setPath(path, new Region(0, 0, layerBitmap.getWidth(), layerBitmap.getHeight()));

        bounds = region.getBounds();

        boundLeft = bounds.left;
        boundTop = bounds.top;

        boundsRect = bounds;

        croppedBitmap = Bitmap.createBitmap(layerBitmap ,bounds.left,bounds.top,  bounds.width(),bounds.height());

        cropReady = true;
        readyToDraw = true;
        invalidate();
        // listener must be a MotionEraserFragment, since it is cast to reach its eraser button and
        // footer, which are shown once a crop exists.
        if (this.listener != null){
            ((MotionEraserFragment) this.listener).rootView.findViewById(R.id.btnEraser).setVisibility(VISIBLE);
            ((MotionEraserFragment) this.listener).footerLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * bounds is set only by finishCrop, so these getters need a finished crop.
     */
    public int getBoundLeft() {
        return bounds.left;
    }

    public int getBoundTop() {
        return bounds.top;
    }

    public Path getPath() {
        return cropPath;
    }

    public void setCroppedBitmap(Bitmap croppedBitmap) {
        this.croppedBitmap = croppedBitmap;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
        invalidate();
    }
}
