/*
 * Shows a bitmap masked to a polygon, a vector shape or an overlay bitmap, and lets the user move,
 * rotate, flip and zoom it inside that mask. The constructors store the points, build cropPath
 * shifted by offsetX/offsetY and read the bitmap size, then call setupLayout, which creates the
 * paints, pathBounds, baseBounds, cropRegion and the first imageMatrix. applyAction, rotateBy and
 * scaleBy change imageMatrix and then pull it back into minScale/maxScale (set by updateScale or
 * updateScaleBounds) and, when allowed, back over pathBounds. drawImage composites the mask and
 * the bitmap in an offscreen layer, while drawOverlay draws the frame, corner handles and guides
 * in image coordinates. drawOverlay needs frameBounds and frameDrawable, which exist only after
 * setupLayout's locked-aspect branch and setFrameDrawable.
 */
package ui.crop.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;

import f.b.a.a.SharedHelpers;
import ui.crop.defaults.CropDefaults;
import app.graphics.shape.CanvasShape;

/**
 * All state lives in public fields declared between the methods; most methods read and replace
 * imageMatrix and pathBounds, so new code must keep those two in step.
 */
public class CropOverlay {

    /**
     * Copy of cropPath made in setupLayout; setPoints does not refresh it, so drawImage's
     * clearMask pass erases the shape as it was at setup time.
     */
    public Path clipPath;
    /**
     * Degrees passed to postRotate in setupLayout, picked by initialRotationIndex, which therefore
     * has to lie between 0 and 8.
     */
    public static final int[] rotationSteps = new int[]{13, -13, -7, -12, 11, 8, -9, 10, 9};
    /**
     * Together with offsetX, shifts the built path into view coordinates and gives the top-left
     * corner of the visible rectangle checked in setupLayout.
     */
    public int offsetY = 0;
    public int offsetX = 0;
    /**
     * Built in image coordinates by setupLayout and drawn under imageMatrix in drawOverlay, so
     * they turn and scale with the bitmap.
     */
    public Path horizontalGuide;
    public Path verticalGuide;
    /**
     * Bounds of cropPath when setupLayout ran; setPoints leaves it alone, so resetMatrix(true,
     * ...), overlayMatrixAlt and the shapeType 5 clear all use these original bounds.
     */
    public RectF baseBounds;
    public Paint handlePaint;
    /**
     * Mask used when shapeType is 3; fitOverlay and drawImage skip it while it is null or
     * recycled.
     */
    public Bitmap overlayBitmap = null;
    /**
     * Fits overlayBitmap inside pathBounds, while overlayMatrixAlt fits it inside baseBounds;
     * fitOverlay rebuilds both.
     */
    public Matrix overlayMatrix = new Matrix();
    public Matrix overlayMatrixAlt = new Matrix();
    public Paint bitmapPaint;
    /**
     * Index into CanvasShape.shapes, read only when shapeType is 5; the second constructor sets
     * it.
     */
    public int shapeIndex = -1;
    public float[] valuesBuffer = new float[9];
    /**
     * Sets handle size and stroke widths; drawOverlay replaces zero or negative values with 720
     * before dividing by it.
     */
    public int referenceSize;
    public RectF scratchRect = new RectF();
    /**
     * Region form of cropPath limited to its truncated integer bounds; setupLayout and setPoints
     * rebuild it.
     */
    public Region cropRegion;
    public Paint clearPaint;
    /**
     * Shrinks the shapeType 5 clear area on every side, so a 200-wide baseBounds erases a 196-wide
     * shape.
     */
    public int insetPx = 2;
    public RectF layerBounds = new RectF();

    /**
     * Runs with imageMatrix concatenated, so each size is divided by getScale to keep a fixed
     * on-screen size; the frame drawable, bitmap, dashed frame, handles and guides are drawn in
     * that order, and the grid outline comes last on top.
     */
    public void drawOverlay(Canvas canvas, int viewWidth, int viewHeight, boolean showHandle, boolean drawGuides) {
        // Rebuilt on every draw so it follows the current framePadding; frameBounds must already
        // exist.
        frameBounds.set(
                -framePadding,
                -framePadding,
                imageWidth + framePadding,
                imageHeight + framePadding
        );
        canvas.save();
        canvas.concat(imageMatrix);
        // With the defaults the nine-patch reaches 16 + 6 = 22 image units past each image edge.
        frameDrawable.setBounds(
                -paddingPx - gridStrokeWidth,
                -paddingPx - gridStrokeWidth,
                imageWidth + paddingPx + gridStrokeWidth,
                imageHeight + paddingPx + gridStrokeWidth
        );
        frameDrawable.draw(canvas);
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.drawBitmap(sourceBitmap, 0, 0, sourcePaint);
        }
        if (showHandle) {
            // Example: scale 0.5 and base 8 give a stroke of 16 image units, which the matrix
            // draws 8 pixels wide.
            frameStrokeWidth = 1.0f / getScale() * strokeWidthBase;
            framePaint.setStrokeWidth(frameStrokeWidth);
            canvas.drawRect(frameBounds, framePaint);
            if (cornerMatrixA == null) cornerMatrixA = new Matrix();
            if (cornerMatrixB == null) cornerMatrixB = new Matrix();
            cornerMatrixA.reset();
            cornerMatrixB.reset();
            // iconWidth is read from startHandle only once, on the first draw that finds it at 0.
            if (iconWidth == 0 && startHandle != null) iconWidth = startHandle.getWidth();
            if (referenceSize <= 0) referenceSize = 720;
            // sc * iconWidth is always referenceSize / 10, whatever the icon size: for
            // referenceSize 720 and a 36-pixel icon, sc = 2 and the handle is 72 units wide, and
            // densityScale is 72 / 1.4, about 51.4.
            float sc = ((referenceSize / 20.0f) * 2) / iconWidth;
            densityScale = (sc * iconWidth) / 1.4f;
            cornerMatrixA.postScale(sc, sc);
            // Half the scaled width is subtracted so that the handle's centre lies on the frame's
            // top-left corner; cornerMatrixB does the same for the bottom-right corner.
            cornerMatrixA.postTranslate((-framePadding) - (sc * iconWidth) / 2, (-framePadding) - (sc * iconWidth) / 2);
            cornerMatrixB.postScale(sc, sc);
            cornerMatrixB.postTranslate((imageWidth + framePadding) - (sc * iconWidth) / 2, (imageHeight + framePadding) - (sc * iconWidth) / 2);
            // Scaling by 1 / scale about the corner comes after the translate, so the handle stays
            // centred on its corner while its on-screen size no longer depends on zoom.
            float inv = 1 / getScale();
            cornerMatrixB.postScale(inv, inv, frameBounds.right, frameBounds.bottom);
            cornerMatrixA.postScale(inv, inv, frameBounds.left, frameBounds.top);
            // Updated after the frame was stroked, so the new width (720 / 120 = 6 by default)
            // only takes effect on the next draw.
            if (referenceSize > 0) strokeWidthBase = referenceSize / 120.0f;
            if (startHandle != null && !startHandle.isRecycled())
                canvas.drawBitmap(startHandle, cornerMatrixA, framePaint);
            if (endHandle != null && !endHandle.isRecycled())
                canvas.drawBitmap(endHandle, cornerMatrixB, framePaint);
            // Guides appear only while handles are shown as well.
            if (drawGuides) {
                canvas.drawPath(verticalGuide, guidePaint);
                canvas.drawPath(horizontalGuide, guidePaint);
            }
        }
        // gridStrokeWidth / 2 is integer division: the default 6 gives 3, so the stroke is centred
        // on the image edge, while an odd width such as 5 gives 2.
        canvas.drawRect(
                -gridStrokeWidth / 2,
                -gridStrokeWidth / 2,
                imageWidth + gridStrokeWidth / 2,
                imageHeight + gridStrokeWidth / 2,
                gridPaint);
        canvas.restore();
    }

    /**
     * Shifts the edges p1→p2 and p2→p3 by aDistance toward the polygon's inside and returns the
     * point where the shifted lines meet, which is the moved corner p2. Example: p1 = (0,10), p2 =
     * (0,0), p3 = (10,0), distance 1, neither limit reached: both edges lie on a zero border, so
     * each offset doubles, the kept lines are y = 2 and x = 2, and the result is (2,2).
     * Consecutive points must differ, because each normal is divided by its length.
     */
    public PointF computeCornerPoint(PointF aPoint1, PointF aPoint2, PointF aPoint3, float aDistance) {
        // edge vectors
        float dx1 = aPoint2.x - aPoint1.x;
        float dy1 = aPoint2.y - aPoint1.y;
        float dx2 = aPoint3.x - aPoint2.x;
        float dy2 = aPoint3.y - aPoint2.y;

        // cross product to determine orientation
        float crossProduct = dx1 * dy2 - dx2 * dy1;
        // Without mirroring, orientation is fixed at 1 and no reflection follows; a zero cross
        // product, from collinear points, gives 0, which also skips it.
        int orientation = mirrored ? (int) Math.signum(crossProduct) : 1;

        // edges lying on the outer border are offset twice as far
        float dx = aDistance;
        float dy = aDistance;
        // dx scales the normal's x part and dy its y part, so only the axis across a border edge
        // doubles; a vertical edge on x = 0 has a horizontal normal and is moved 2 * aDistance.
        if(aPoint3.x == 0 && aPoint2.x == 0) dx *=2;
        if(aPoint3.y == 0 && aPoint2.y == 0) dy *=2;
        if(aPoint3.x == limitX && aPoint2.x == limitX) dx = aDistance * 2;
        if(aPoint3.y == limitY && aPoint2.y == limitY) dy = aDistance * 2;

        // generate end points of the lines
        PointF normal1 = new PointF(-(aPoint3.y - aPoint2.y), (aPoint3.x - aPoint2.x));
        PointF normal2 = new PointF((aPoint3.y - aPoint2.y), -(aPoint3.x - aPoint2.x));
        normal1.set(normal1.x / normal1.length(), normal1.y / normal1.length());
        PointF lineStart1 = new PointF(aPoint3.x + normal1.x * dx, aPoint3.y + normal1.y * dy);
        PointF lineEnd1 = new PointF(aPoint2.x + normal1.x * dx, aPoint2.y + normal1.y * dy);
        normal2.set(normal2.x / normal2.length(), normal2.y / normal2.length());
        PointF lineStart2 = new PointF(aPoint3.x + normal2.x * dx, aPoint3.y + normal2.y * dy);
        PointF lineEnd2 = new PointF(aPoint2.x + normal2.x * dx, aPoint2.y + normal2.y * dy);

        // squared distances to the first point
        float d1 = SharedHelpers.sumSquares(aPoint1.y, lineStart1.y, (aPoint1.x - lineStart1.x) * (aPoint1.x - lineStart1.x));
        float d2 = SharedHelpers.sumSquares(aPoint1.y, lineStart2.y, (aPoint1.x - lineStart2.x) * (aPoint1.x - lineStart2.x));

        // keep the line closer to the first point
        if (!(d1 < d2)) {
            lineStart1 = lineStart2;
            lineEnd1 = lineEnd2;
        }

        // repeat it for the second point
        dx = aDistance;
        dy = aDistance;
        if(aPoint1.x == 0 && aPoint2.x == 0) dx *=2;
        if(aPoint1.y == 0 && aPoint2.y == 0) dy *=2;
        if(aPoint1.x == limitX && aPoint2.x == limitX) dx = aDistance * 2;
        if(aPoint1.y == limitY && aPoint2.y == limitY) dy = aDistance * 2;

        // generate end points of the lines
        PointF normal3 = new PointF(-(aPoint2.y - aPoint1.y), (aPoint2.x - aPoint1.x));
        PointF normal4 = new PointF((aPoint2.y - aPoint1.y), -(aPoint2.x - aPoint1.x));
        normal3.set(normal3.x / normal3.length(), normal3.y / normal3.length());
        PointF lineStart3 = new PointF(aPoint2.x + normal3.x * dx, aPoint2.y + normal3.y * dy);
        PointF lineEnd3 = new PointF(aPoint1.x + normal3.x * dx, aPoint1.y + normal3.y * dy);
        normal4.set(normal4.x / normal4.length(), normal4.y / normal4.length());
        PointF lineStart4 = new PointF(aPoint2.x + normal4.x * dx, aPoint2.y + normal4.y * dy);
        PointF lineEnd4 = new PointF(aPoint1.x + normal4.x * dx, aPoint1.y + normal4.y * dy);

        // squared distances to the third point
        d1 = SharedHelpers.sumSquares(aPoint3.y, lineStart3.y, (aPoint3.x - lineStart3.x) * (aPoint3.x - lineStart3.x));
        d2 = SharedHelpers.sumSquares(aPoint3.y, lineStart4.y, (aPoint3.x - lineStart4.x) * (aPoint3.x - lineStart4.x));

        // keep the line closer to the third point
        if (!(d1 < d2)) {
            lineStart3 = lineStart4;
            lineEnd3 = lineEnd4;
        }

        float x1 = lineStart1.x;
        float y1 = lineStart1.y;
        float x2 = lineEnd1.x;
        float y2 = lineEnd1.y;
        float x3 = lineStart3.x;
        float y3 = lineStart3.y;
        float x4 = lineEnd3.x;
        float y4 = lineEnd3.y;
        // lines in the form A*x + B*y + C = 0
        float coefA1 = y1 - y2;
        float coefB1 = x2 - x1;
        float intercept1 = SharedHelpers.lineIntercept(y2, y1, x1, (x1 - x2) * y1);
        float coefA2 = y3 - y4;
        float coefB2 = x4 - x3;
        float intercept2 = SharedHelpers.lineIntercept(y4, y3, x3, (x3 - x4) * y3);

        // compute the intersection of the two lines
        float px = (intercept2 * coefB1 - intercept1 * coefB2) / (coefB2 * coefA1 - coefB1 * coefA2);
        // coefB1 is zero when the first line is vertical; py is then taken from the second line
        // instead.
        float py = coefB1 != 0 ? (-coefA1 * px - intercept1) / coefB1 : (-coefA2 * px - intercept2) / coefB2;

        PointF result = new PointF(px, py);
        PointF cornerPoint = new PointF();
        cornerPoint.set(result);
        if (orientation < 0) {
            // Reflects the point through p2: with p2 = (0,0), the point (2,2) becomes (-2,-2), on
            // the other side of the corner.
            cornerPoint.set(aPoint2.x * 2 - cornerPoint.x, aPoint2.y * 2 - cornerPoint.y);
        }
        return cornerPoint;
    }

    public Matrix baseMatrix;
    /**
     * Closed polygon in view coordinates with EVEN_ODD fill; it holds the mask for every shapeType
     * other than 3 and 5, and the outline for all but 5.
     */
    public Path cropPath;
    public Paint pathPaint;
    /**
     * Set by the constructors; it narrows the scale range in updateScale, scales centerImage by
     * CropDefaults.lockedScale and stops applyAction from calling clampToBounds.
     */
    public boolean lockedAspect;
    public Bitmap sourceBitmap;
    /**
     * buildPath reads element 0, so the array must hold at least one point.
     */
    public PointF[] polygonPoints;
    public int imageWidth;
    public int imageHeight;
    public Paint outlinePaint;
    /**
     * 3 masks with overlayBitmap, 5 with CanvasShape.shapes[shapeIndex], and any other value with
     * cropPath; getMinSize halves its result for 3, 4 and 5.
     */
    public int shapeType;
    public boolean mirrored = false;
    /**
     * Coordinates of the far borders; computeCornerPoint doubles offsets for edges lying on them,
     * and relayout also passes them as the visible size.
     */
    public int limitX;
    public int limitY;
    public Paint maskPaint;

    /**
     * Must run after cropPath is built and offset: it copies the path, takes pathBounds and
     * baseBounds from it, creates the paints, places the image by one of three paths, then builds
     * cropRegion and, when locked, the guides. pathBounds becomes a new object on every call.
     */
    public void setupLayout(boolean lockedAspectRatio, int initialRotationIndex, boolean useExistingImage, int visibleWidth, int visibleHeight, boolean useFrameBounds) {
        pathBounds = new RectF();

        clipPath = new Path(cropPath);
        cropPath.computeBounds(pathBounds, true);
        baseBounds = new RectF(pathBounds);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
        outlinePaint.setColor(CanvasShape.currentIndex);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setFilterBitmap(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(0xFF00FF00);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(10);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFilterBitmap(true);

        if (lockedAspectRatio) {
            // Keeps the current imageMatrix and only moves it when no mapped image corner falls
            // inside the visible rectangle.
            if (useExistingImage) {
                int w = imageWidth;
                int h = imageHeight;
                // Corners in top-left, top-right, bottom-right, bottom-left order, mapped into
                // view coordinates in place.
                float[] ptsArray = new float[]{0, 0, w, 0, w, h, 0, h};
                imageMatrix.mapPoints(ptsArray);
                RectF visibleRect = new RectF(offsetX, offsetY, offsetX + visibleWidth, offsetY + visibleHeight);
                boolean allOutside = true;
                for (int i = 0; i < 8; i += 2) {
                    if (visibleRect.contains(ptsArray[i], ptsArray[i + 1])) {
                        allOutside = false;
                        break;
                    }
                }
                // Only corners are tested, so an image spanning the whole rectangle with all four
                // corners outside it is also moved.
                if (allOutside) {
                    // move the corner nearest to the visible area's edge back inside
                    PointF topLeft = new PointF(offsetX, offsetY);
                    PointF topRight = new PointF(offsetX + visibleWidth, offsetY);
                    PointF point = new PointF();
                    // image lies above the visible area
                    if (ptsArray[1] < offsetY) {
                        point.set(ptsArray[0], ptsArray[1]);
                        // Each corner's distance to the top edge line is compared; on a tie the
                        // earlier corner wins.
                        float minDist = distanceToLine(topLeft, topRight, point);
                        int closestCorner = 0;
                        point.set(ptsArray[2], ptsArray[3]);
                        float dist1 = distanceToLine(topLeft, topRight, point);
                        if (dist1 < minDist) {
                            minDist = dist1;
                            closestCorner = 1;
                        }
                        point.set(ptsArray[4], ptsArray[5]);
                        float dist2 = distanceToLine(topLeft, topRight, point);
                        if (dist2 < minDist) {
                            minDist = dist2;
                            closestCorner = 2;
                        }
                        point.set(ptsArray[6], ptsArray[7]);
                        float dist3 = distanceToLine(topLeft, topRight, point);
                        if (dist3 < minDist) {
                            closestCorner = 3;
                        }
                        // The chosen corner ends 120 pixels below the top edge: with offsetY 0 and
                        // the corner at y = -300 the image moves down by 420.
                        imageMatrix.postTranslate(0, offsetY + 120 - ptsArray[closestCorner * 2 + 1]);
                    } else { // image lies below the visible area
                        PointF bottomLeft = new PointF(offsetX, offsetY + visibleHeight);
                        PointF bottomRight = new PointF(offsetX + visibleWidth, offsetY + visibleHeight);
                        point.set(ptsArray[0], ptsArray[1]);
                        float minDist = distanceToLine(bottomLeft, bottomRight, point);
                        int closestCorner = 0;
                        point.set(ptsArray[2], ptsArray[3]);
                        float dist1 = distanceToLine(bottomLeft, bottomRight, point);
                        if (dist1 < minDist) {
                            minDist = dist1;
                            closestCorner = 1;
                        }
                        point.set(ptsArray[4], ptsArray[5]);
                        float dist2 = distanceToLine(bottomLeft, bottomRight, point);
                        if (dist2 < minDist) {
                            minDist = dist2;
                            closestCorner = 2;
                        }
                        point.set(ptsArray[6], ptsArray[7]);
                        float dist3 = distanceToLine(bottomLeft, bottomRight, point);
                        if (dist3 < minDist) {
                            closestCorner = 3;
                        }
                        // Example: offsetY 0, height 1000 and the corner at y = 1300 give a shift
                        // of 1000 - 120 - 1300 = -420, so the corner ends 120 pixels above the
                        // bottom edge.
                        imageMatrix.postTranslate(0, offsetY + visibleHeight - 120 - ptsArray[closestCorner * 2 + 1]);
                    }
                }
            } else {
                // A fresh matrix is centred and fitted, and the scale limits are taken from it
                // before the rotation, which getScale ignores anyway.
                imageMatrix = new Matrix();
                centerImage();
                float scale = getScale();
                updateScale(scale, useFrameBounds);
                float inv = 1 / scale;
                frameStrokeWidth = (strokeWidthBase * inv);
                // Keeps about 25 screen pixels of padding: at scale 0.5 it is 50 image units.
                framePadding = 25 * inv;
                // Turns about the centre of pathBounds, so the image stays centred in the crop
                // area.
                imageMatrix.postRotate(rotationSteps[initialRotationIndex], pathBounds.left + pathBounds.width() / 2, pathBounds.top + pathBounds.height() / 2);

                // frameBounds is created only here, which drawOverlay and setFrameDrawable rely
                // on.
                frameBounds = new RectF(
                        -framePadding,
                        -framePadding,
                        imageWidth + framePadding,
                        imageHeight + framePadding
                );
                framePaint.setColor(0xFFEC4F4F);
                framePaint.setFilterBitmap(true);
                framePaint.setStyle(Paint.Style.STROKE);
                framePaint.setStrokeWidth(frameStrokeWidth);

                gridPaint.setColor(0xFFFFFFFF);
                gridPaint.setStyle(Paint.Style.STROKE);
                gridPaint.setStrokeWidth(gridStrokeWidth);
                gridPaint.setAntiAlias(true);
            }
        } else {
            // baseBounds was just copied from pathBounds, so both choices of reference rectangle
            // are equal at this point.
            resetMatrix(!useFrameBounds, useFrameBounds);
        }
        // Rounds the polygon's corners whenever cropPath is filled through pathPaint.
        pathPaint.setPathEffect(new CornerPathEffect(3));
        baseMatrix = new Matrix();
        cropRegion = new Region();
        // The clip bounds are cast to int, which truncates toward zero.
        cropRegion.setPath(cropPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
        if (lockedAspectRatio) {
            guidePaint.setColor(Color.GRAY);
            guidePaint.setStyle(Paint.Style.STROKE);
            // With referenceSize 720, strokes and dash segments are 6 units; a referenceSize of
            // zero gives 5.
            float s = referenceSize / 120.0f;
            if (s <= 0) s = 5;
            guidePaint.setStrokeWidth(s);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{s, s}, 0));

            verticalGuide = new Path();
            horizontalGuide = new Path();
            if (verticalGuide == null) verticalGuide = new Path();
            verticalGuide.reset();
            // Integer halves and fifths: for a 1000-high image the vertical guide runs from -200
            // to 1200, a fifth past each edge.
            verticalGuide.moveTo(imageWidth / 2, -(imageHeight / 5));
            verticalGuide.lineTo(imageWidth / 2, (6 * imageHeight) / 5);
            if (horizontalGuide == null) horizontalGuide = new Path();
            horizontalGuide.reset();
            horizontalGuide.moveTo(-(imageWidth / 5), imageHeight / 2);
            horizontalGuide.lineTo((6 * imageWidth) / 5, imageHeight / 2);
        }
    }

    public int paddingPx = 16;

    /**
     * drawOverlay draws frameDrawable without a null check, so this must be called before drawing;
     * frameBounds must already exist.
     */
    public void setFrameDrawable(NinePatchDrawable drawable) {
        frameDrawable = drawable;
        frameBounds.round(new Rect());
    }

    /**
     * Reads the rotation angle from the matrix, rounded to whole degrees, and swaps the image
     * sides at ±90 or ±270 before taking the scale that covers pathBounds. Example: pathBounds
     * 400×300 and a 800×1200 image give 0.5 and 0.25 unrotated, so minScale 0.5 and maxScale 2;
     * turned 90 degrees they give 0.333 and 0.375, so minScale 0.375.
     */
    public void updateScaleBounds() {
        imageMatrix.getValues(valuesBuffer);
        float skewY = (float) Math.round(Math.atan2(valuesBuffer[Matrix.MSKEW_X], valuesBuffer[Matrix.MSCALE_X]) * (180 / Math.PI));
        float widthScale, heightScale;
        if (skewY == 90.0f || skewY == 270.0f || skewY == -90.0f || skewY == -270.0f) {
            widthScale = pathBounds.width() / imageHeight;
            heightScale = pathBounds.height() / imageWidth;
        } else {
            widthScale = pathBounds.width() / imageWidth;
            heightScale = pathBounds.height() / imageHeight;
        }
        float largerRatio = widthScale < heightScale ? heightScale : widthScale;
        minScale = largerRatio;
        maxScale = largerRatio * 4;
    }

    /**
     * The bitmap must not be null because its size is read at once; with useExistingImage the old
     * matrix is kept for the new pixels.
     */
    public void setBitmap(Bitmap bitmap, boolean useExistingImage, boolean useFrameBounds) {
        sourceBitmap = bitmap;
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        if (!useExistingImage) {
            resetMatrix(!useFrameBounds, useFrameBounds);
        }
    }

    /**
     * Scales the image to cover the reference rectangle and centres it: a 800×800 image in a
     * 400×300 rectangle at (100,50) gets scale 0.5, a 400×400 size and a translation of (100, 0).
     * The local offsets shadow the fields of the same name.
     */
    public final void resetMatrix(boolean adjustToFit, boolean useFrameBounds) {
        RectF referenceRect = adjustToFit ? baseBounds : pathBounds;
        float scale = computeFitScale(referenceRect);
        float offsetY = referenceRect.top - (imageHeight * scale - referenceRect.height()) / 2;
        float offsetX = referenceRect.left - (imageWidth * scale - referenceRect.width()) / 2;
        imageMatrix = new Matrix();
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
        if (shapeType == 3) fitOverlay();
        updateScale(scale, useFrameBounds);
    }

    /**
     * Fits the overlay inside each rectangle with the smaller ratio, so it is contained rather
     * than cropped: a 200×100 overlay in a 400×300 pathBounds gets scale 2, a 400×200 size and dy
     * = top + 50.
     */
    public final void fitOverlay() {
        if (overlayBitmap != null) {
            int w = overlayBitmap.getWidth();
            int h = overlayBitmap.getHeight();
            float adjBoundsW = pathBounds.width();
            float scale = adjBoundsW / w;
            float adjBoundsH = pathBounds.height();
            float scaleY = adjBoundsH / h;
            if (scale > scaleY) scale = scaleY;
            float offsetW = (scale * w - pathBounds.width());
            float offsetH = (scale * h - pathBounds.height());
            float dy = pathBounds.top - offsetH / 2;
            float dx = pathBounds.left - offsetW / 2;
            overlayMatrix = new Matrix();
            overlayMatrix.reset();
            overlayMatrix.postScale(scale, scale);
            overlayMatrix.postTranslate(dx, dy);
            float baseScale = baseBounds.width() / w;
            float baseScaleY = baseBounds.height() / h;
            if (baseScale > baseScaleY) baseScale = baseScaleY;
            float baseDy = baseBounds.top - (h * baseScale - baseBounds.height()) / 2;
            float baseDx = baseBounds.left - (w * baseScale - baseBounds.width()) / 2;
            overlayMatrixAlt = new Matrix();
            overlayMatrixAlt.reset();
            overlayMatrixAlt.postScale(baseScale, baseScale);
            overlayMatrixAlt.postTranslate(baseDx, baseDy);
        }
    }

    /**
     * Returns the larger ratio, so the image covers the rectangle and overflows on one axis.
     */
    public final float computeFitScale(RectF rect) {
        float scaleX = rect.width() / imageWidth;
        float scaleY = rect.height() / imageHeight;
        return scaleX < scaleY ? scaleY : scaleX;
    }

    /**
     * Uses the smaller ratio, so the whole image fits inside pathBounds; the matrix is reset in
     * place, so imageMatrix must already exist.
     */
    public void centerImage() {
        float scale = Math.min(pathBounds.width() / imageWidth, pathBounds.height() / imageHeight);
        if (lockedAspect) scale *= CropDefaults.lockedScale;
        float offsetY = SharedHelpers.centerOffset(imageHeight, scale, pathBounds.height(), 2, pathBounds.top);
        float offsetX = SharedHelpers.centerOffset(imageWidth, scale, pathBounds.width(), 2, pathBounds.left);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
    }

    /**
     * From scale 0.5: locked gives 0.25 to 1, unlocked with frame bounds 0.5 to 2, unlocked
     * without them 0.25 to 2.
     */
    public void updateScale(float scale, boolean useFrameBounds) {
        if (lockedAspect || !useFrameBounds) this.minScale = scale / 2;
        else this.minScale = scale;
        this.maxScale = lockedAspect ? scale * 2 : scale * 4;
    }

    /**
     * Move steps are set on demand to 1% of the image size, 8 pixels for an 800-wide image, and
     * recomputed while they stay at 0.5 or below.
     */
    public float stepX = 0f;
    public float stepY = 0f;
    public float shrinkFactor = 0.95f;
    public float growFactor = 1.05f;
    public float[] centerBuffer = new float[2];
    public PointF centerPoint = new PointF();

    /**
     * Action codes 0 to 13 centre, reset, turn 90 degrees either way, flip, turn 10 degrees either
     * way, zoom, or move by one step. It returns 0 when applied and 1 to 6 when the move is
     * refused at a zoom limit or at an edge. Any other code changes nothing but still clamps. The
     * centre is taken before the change.
     */
    public int applyAction(int action, boolean useFrameBounds) {
        if (stepX <= 0.5f) stepX = imageWidth / 100.0f;
        if (stepY <= 0.5f) stepY = imageHeight / 100.0f;
        PointF center = getCenter();
        switch (action) {
            case 0:
                centerImage();
                break;
            case 1:
                resetMatrix(false, useFrameBounds);
                break;
            case 2:
                imageMatrix.postRotate(90, center.x, center.y);
                // When unlocked and bounded, a quarter turn recomputes the limits for the swapped
                // sides and rescales to exactly minScale, so the image still covers the crop area.
                if (!lockedAspect && useFrameBounds) {
                    updateScaleBounds();
                    float currentScale = getScale();
                    imageMatrix.postScale(minScale / currentScale, minScale / currentScale, center.x, center.y);
                }
                break;
            case 3:
                imageMatrix.postRotate(-90, center.x, center.y);
                if (!lockedAspect && useFrameBounds) {
                    updateScaleBounds();
                    float currentScale = getScale();
                    imageMatrix.postScale(minScale / currentScale, minScale / currentScale, center.x, center.y);
                }
                break;
            case 4:
                imageMatrix.postScale(-1, 1, center.x, center.y);
                break;
            case 5:
                imageMatrix.postScale(1, -1, center.x, center.y);
                break;
            case 6:
                imageMatrix.postRotate(-10, center.x, center.y);
                break;
            case 7:
                imageMatrix.postRotate(10, center.x, center.y);
                break;
            case 8:
                // The check precedes the step, so one zoom can pass maxScale by up to 5% before
                // clampScale pulls it back: 1.96 grows to 2.058 and returns to 2.
                if (getScale() >= maxScale) return 1;
                imageMatrix.postScale(growFactor, growFactor, center.x, center.y);
                break;
            case 9:
                if (getScale() <= minScale) return 2;
                imageMatrix.postScale(shrinkFactor, shrinkFactor, center.x, center.y);
                break;
            case 10:
                mappedBounds.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(mappedBounds);
                // Moving left is refused only when the image's right edge is already at or inside
                // the crop area and the image is both unlocked and bounded; otherwise it moves
                // anyway.
                if (mappedBounds.right <= pathBounds.right && !lockedAspect && useFrameBounds) {
                    return 3;
                }
                imageMatrix.postTranslate(-stepX, 0);
                break;
            case 11:
                mappedBounds.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(mappedBounds);
                if (mappedBounds.left >= pathBounds.left && !lockedAspect && useFrameBounds) {
                    return 4;
                }
                imageMatrix.postTranslate(stepX, 0);
                break;
            case 12:
                mappedBounds.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(mappedBounds);
                if (mappedBounds.bottom <= pathBounds.bottom && !lockedAspect && useFrameBounds) {
                    return 5;
                }
                imageMatrix.postTranslate(0, -stepY);
                break;
            case 13:
                mappedBounds.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(mappedBounds);
                if (mappedBounds.top >= pathBounds.top && !lockedAspect && useFrameBounds) {
                    return 6;
                }
                imageMatrix.postTranslate(0, stepY);
                break;
        }
        // Scale is clamped every time, but the position is clamped only when unlocked.
        clampScale();
        if (lockedAspect) return 0;
        clampToBounds(false, useFrameBounds);
        return 0;
    }

    public float[] getCenterPoints() {
        // Integer halves, unlike getCenter: a 801-wide image gives 400 here and 400.5 there. The
        // returned array is shared and overwritten on each call.
        centerCoords[0] = imageWidth / 2;
        centerCoords[1] = imageHeight / 2;
        imageMatrix.mapPoints(centerCoords, centerCoords);
        return centerCoords;
    }

    public PointF getCenter() {
        // Returns one shared PointF that the next call overwrites, so callers that keep it must
        // copy it.
        if (centerPoint == null) centerPoint = new PointF();
        if (centerBuffer == null) centerBuffer = new float[2];
        float half = imageHeight / 2.0f;
        centerBuffer[0] = imageWidth / 2.0f;
        centerBuffer[1] = half;
        imageMatrix.mapPoints(centerBuffer);
        centerPoint.set(centerBuffer[0], centerBuffer[1]);
        return centerPoint;
    }

    public float[] centerCoords = new float[2];

    /**
     * Measures the length of the matrix's first column, which rotation and the sign changes of a
     * flip leave unchanged; a zero result is returned as 1 so callers can divide by it.
     */
    public float getScale() {
        imageMatrix.getValues(matrixValues);
        float scale = (float) Math.sqrt(
                matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                        matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]
        );
        return scale <= 0.0f ? 1.0f : scale;
    }

    /**
     * Scale is read once and rescaled about the image centre; minScale is always below maxScale
     * here, so at most one branch changes the matrix.
     */
    public void clampScale() {
        float currentScale = getScale();
        PointF center = getCenter();
        if (currentScale < minScale)
            imageMatrix.postScale(minScale / currentScale, minScale / currentScale, center.x, center.y);
        if (currentScale > maxScale)
            imageMatrix.postScale(maxScale / currentScale, maxScale / currentScale, center.x, center.y);
    }

    /**
     * Does nothing unless one flag is set, then moves the mapped image so it covers pathBounds. If
     * the image is smaller than the crop area on an axis both checks fire, and the right or bottom
     * one wins. Example: mapped left 120 against crop left 100 gives dx = -20.
     */
    public void clampToBounds(boolean shiftVertical, boolean useFrameBounds) {
        if (!shiftVertical && !useFrameBounds) return;
        mappedBounds.set(0.0f, 0.0f, imageWidth, imageHeight);
        imageMatrix.mapRect(mappedBounds);
        float dx = 0, dy = 0;
        if (mappedBounds.left > pathBounds.left)
            dx = pathBounds.left - mappedBounds.left;
        if (mappedBounds.top > pathBounds.top)
            dy = pathBounds.top - mappedBounds.top;
        if (mappedBounds.right < pathBounds.right)
            dx = pathBounds.right - mappedBounds.right;
        if (mappedBounds.bottom < pathBounds.bottom)
            dy = pathBounds.bottom - mappedBounds.bottom;
        imageMatrix.postTranslate(dx, dy);
    }

    public RectF mappedBounds = new RectF();
    public float[] rotationCenter = new float[2];

    /**
     * Turns about the image centre with integer halves and applies no clamping afterwards.
     */
    public void rotateBy(float degrees) {
        rotationCenter[0] = imageWidth / 2;
        rotationCenter[1] = imageHeight / 2;
        imageMatrix.mapPoints(rotationCenter);
        imageMatrix.postRotate(degrees, rotationCenter[0], rotationCenter[1]);
    }

    /**
     * Only the first column is measured by clampScale, so a non-uniform scale is clamped by its x
     * factor.
     */
    public void scaleBy(float scaleX, float scaleY) {
        rotationCenter[0] = imageWidth / 2;
        rotationCenter[1] = imageHeight / 2;
        imageMatrix.mapPoints(rotationCenter);
        imageMatrix.postScale(scaleX, scaleY, rotationCenter[0], rotationCenter[1]);
        clampScale();
    }

    /**
     * Rebuilds and offsets the path, then reruns setupLayout with useExistingImage true and the
     * limits as the visible size, so the current placement is kept and only nudged back into view.
     */
    public void relayout(PointF[] points, int[] colors, int offsetX, int offsetY, boolean lockedAspectRatio, int initialRotationIndex, int limitX, int limitY, boolean useFrameBounds) {
        this.polygonPoints = points;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        buildPath(false);
        cropPath.offset(offsetX, offsetY);
        this.limitX = limitX;
        this.limitY = limitY;
        setupLayout(lockedAspectRatio, initialRotationIndex, true, limitX, limitY, useFrameBounds);
    }

    /**
     * With reset true the existing Path is cleared and reused, otherwise a new one is made; the
     * path is left in raw point coordinates, and every caller applies the offset afterwards.
     */
    public void buildPath(boolean reset) {
        if (reset && cropPath != null) {
            cropPath.reset();
        } else {
            cropPath = new Path();
        }
        cropPath.setFillType(Path.FillType.EVEN_ODD);
        cropPath.moveTo(polygonPoints[0].x, polygonPoints[0].y);
        for (int i = 1; i < polygonPoints.length; i++) {
            cropPath.lineTo(polygonPoints[i].x, polygonPoints[i].y);
        }
        cropPath.lineTo(polygonPoints[0].x, polygonPoints[0].y);
        cropPath.close();
    }

    /**
     * With clearMask, the previous mask area is erased and the canvas restored to the caller's
     * saveCount. The mask and then the bitmap are drawn into a layer limited to the image's mapped
     * bounds; SRC_IN keeps bitmap pixels only where the mask is opaque. An outline may follow.
     */
    public void drawImage(Canvas canvas, int viewWidth, int viewHeight, int saveCount, boolean clearMask, boolean skipClip, boolean drawOutline) {
        if (clearMask) {
            if (shapeType == 5) {
                CanvasShape shape = CanvasShape.shapes[shapeIndex];
                float width = baseBounds.width() - insetPx * 2;
                float height = baseBounds.height() - insetPx * 2;
                shape.draw(canvas, width, height, baseBounds.left + insetPx, baseBounds.top + insetPx, true);
            } else if (shapeType != 3) {
                canvas.drawPath(clipPath, clearPaint);
            } else if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                canvas.drawBitmap(overlayBitmap, overlayMatrixAlt, clearPaint);
            }
            canvas.restoreToCount(saveCount);
        }
        layerBounds.set(0.0f, 0.0f, imageWidth, imageHeight);
        imageMatrix.mapRect(layerBounds);
        if (!skipClip) {
            // RectF.intersect leaves the rectangle unchanged when there is no overlap, so an image
            // fully off the view keeps its whole mapped rectangle as the layer.
            layerBounds.intersect(0.0f, 0.0f, viewWidth, viewHeight);
        }
        // draw the shape first, then the image on top of it with SRC_IN
        int saveLayer = canvas.saveLayer(layerBounds, null, 31);
        if (shapeType == 5) {
            CanvasShape shape = CanvasShape.shapes[shapeIndex];
            shape.draw(canvas, pathBounds.width(), pathBounds.height(), pathBounds.left, pathBounds.top, false);
        } else if (shapeType != 3) {
            canvas.drawPath(cropPath, pathPaint);
        } else if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, overlayMatrix, bitmapPaint);
        }
        canvas.drawBitmap(sourceBitmap, imageMatrix, maskPaint);
        canvas.restoreToCount(saveLayer);
        if (drawOutline) {
            float strokeWidth = CanvasShape.defaultStrokeWidth;
            // Outlines are drawn only for a positive CanvasShape.defaultStrokeWidth; shape 5 draws
            // its own and returns early.
            if (strokeWidth > 0.0f) {
                if (shapeType == 5) {
                    CanvasShape shape = CanvasShape.shapes[shapeIndex];
                    shape.drawOutline(canvas, pathBounds.width(), pathBounds.height(), pathBounds.left, pathBounds.top, false);
                    return;
                }
                outlinePaint.setStrokeWidth(strokeWidth);
                outlinePaint.setColor(CanvasShape.currentIndex);
                canvas.drawPath(cropPath, outlinePaint);
            }
        }
    }

    /**
     * The path is offset before setupLayout so its bounds are in view coordinates;
     * useExistingImage is false, so the zero visible size is never read.
     */
    public CropOverlay(PointF[] points, Bitmap bitmap, int[] colors, int offsetX, int offsetY, boolean lockedAspect, int initialRotationIndex, Bitmap startHandle, Bitmap endHandle, int refSize, int shapeType, boolean mirrored, int limitX, int limitY, boolean useFrameBounds) {
        this.polygonPoints = points;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.referenceSize = refSize;
        this.lockedAspect = lockedAspect;
        this.mirrored = mirrored;
        buildPath(false);
        cropPath.offset(offsetX, offsetY);
        sourceBitmap = bitmap;
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        this.shapeType = shapeType;
        this.limitX = limitX;
        this.limitY = limitY;
        setupLayout(lockedAspect, initialRotationIndex, false, 0, 0, useFrameBounds);
    }

    /**
     * Parameter order differs from the other constructor (mirrored before an int shapeIndex); this
     * one always sets shapeType to 5.
     */
    public CropOverlay(PointF[] points, Bitmap bitmap, int[] colors, int offsetX, int offsetY, boolean lockedAspect, int initialRotationIndex, Bitmap startHandle, Bitmap endHandle, int refSize, boolean mirrored, int shapeIndex, int limitX, int limitY, boolean useFrameBounds) {
        this.polygonPoints = points;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.referenceSize = refSize;
        this.lockedAspect = lockedAspect;
        this.mirrored = mirrored;
        buildPath(false);
        cropPath.offset(offsetX, offsetY);
        sourceBitmap = bitmap;
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        shapeType = 5;
        this.shapeIndex = shapeIndex;
        this.limitX = limitX;
        this.limitY = limitY;
        setupLayout(lockedAspect, initialRotationIndex, false, 0, 0, useFrameBounds);
    }

    /**
     * Smallest Manhattan distance between any two distinct points, capped at 1500 and halved for
     * shapes 3, 4 and 5. Example: (0,0), (100,0) and (100,50) give 100, 150 and 50, so 50, or 25
     * for shape 5. Fewer than two points return 1500.
     */
    public float getMinSize() {
        float minSize = 1500;
        for (int i = 0; i < polygonPoints.length; i++) {
            for (int j = 0; j < polygonPoints.length; j++) {
                if (i == j) continue;
                float size = Math.abs(polygonPoints[i].x - polygonPoints[j].x) + Math.abs(polygonPoints[i].y - polygonPoints[j].y);
                if (size < minSize) minSize = size;
            }
        }
        if (shapeType == 3 || shapeType == 4 || shapeType == 5) minSize /= 2;
        return minSize;
    }

    /**
     * Rebuilds the path in place with the stored offsets and refills the existing pathBounds;
     * clipPath, baseBounds and imageMatrix are not updated.
     */
    public void setPoints(PointF[] points, boolean useFrameBounds) {
        this.polygonPoints = points;
        buildPath(true);
        cropPath.offset(offsetX, offsetY);
        cropPath.computeBounds(pathBounds, true);
        if (useFrameBounds) {
            cropRegion = new Region();
            cropRegion.setPath(cropPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
        } else {
            cropRegion = new Region();
            cropRegion.setPath(cropPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
        }
    }

    public Paint sourcePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setupLayout's locked-aspect branch for a new image creates it.
     */
    public RectF frameBounds;
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Together with framePadding, set in image units, divided by scale so they look constant on
     * screen.
     */
    public float frameStrokeWidth = 8;
    public Bitmap startHandle;
    public Bitmap endHandle;
    public float framePadding = 25;
    public Matrix tmpMatrix = new Matrix();
    public NinePatchDrawable frameDrawable;
    public Matrix cornerMatrixA;
    public Matrix cornerMatrixB;
    public float strokeWidthBase = 8;
    public float densityScale;
    public int iconWidth = 0;
    /**
     * Maps bitmap pixels to view coordinates; setupLayout and resetMatrix replace it with new
     * objects, so outside references to it go stale.
     */
    public Matrix imageMatrix;
    /**
     * Bounds of cropPath in view coordinates; setupLayout makes a new object and setPoints refills
     * it in place.
     */
    public RectF pathBounds;
    public Paint guidePaint = new Paint();
    public int gridStrokeWidth = 6;
    public float minScale = 1f;
    public float maxScale = 1f;

    public float[] matrixValues = new float[9];

    /**
     * Distance from point to the infinite line through both ends, as the cross product's magnitude
     * over the segment's length. For the line from (0,0) to (10,0) and point (3,4) the cross
     * product is 3·0 - 4·10 = -40. setupLayout compares only calls against one line, so only the
     * ordering of the results matters there.
     */
    public float distanceToLine(PointF lineStart, PointF lineEnd, PointF point) {
        float crossProduct = (point.x - lineStart.x) * (lineEnd.y - lineStart.y) - (point.y - lineStart.y) * (lineEnd.x - lineStart.x);
        float dx = lineEnd.x - lineStart.x;
        float distance = Math.abs(crossProduct) / (float) Math.sqrt(SharedHelpers.sumSquares(lineEnd.y, lineStart.y, dx * dx));
        return distance;
    }
}
