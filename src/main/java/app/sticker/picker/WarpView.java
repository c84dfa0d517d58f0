/*
 * Shows a bitmap under a four-corner perspective warp that the user edits by dragging corner
 * handles. Touches are mapped through the inverse of the editor sticker item's base matrix into
 * image coordinates. The dragged corner is written into corners, copied into a new dstPoints
 * array, and handed to the editor. onDraw rebuilds polyMatrix from srcPoints to dstPoints, then
 * draws the outline, the handles and the warped image. getSourceBitmap renders the image through
 * that same polyMatrix into a bitmap cropped to the corners, so it reflects the matrix from the
 * latest draw.
 */
package app.sticker.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WarpView extends View {

    // the editor that supplies the view matrix and receives the warp points
    public StickerEditor controller;

    // the Bitmap we're warping
    public Bitmap image;
    public Bitmap canvasBitmap;
    public int paddingX, paddingY;

    public float strokeWidth = 2f;
    /**
     * Set on ACTION_DOWN for each handle within touch range. More than one can be true when
     * handles are close, and ACTION_MOVE then moves only the first in top-left, top-right,
     * bottom-right, bottom-left order.
     */
    public boolean topLeftDragging;
    public boolean topRightDragging;
    public boolean bottomRightDragging;
    public boolean bottomLeftDragging;

    public Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint outlinePaint;
    /**
     * Read once in the constructor. It only divides the touch radius of 30 in onTouchEvent,
     * turning it into image units.
     */
    public float scale;
    /**
     * Alpha from 0 to 255 for the paint used on the warped bitmap in onDraw; starts at 255.
     */
    public int bitmapAlpha;

    // Initial corners of the bitmap
    public float originalCorners[][] = new float[4][2];

    // The 4 corners of our mesh
    public float corners[][];
    public float rectLeft, rectTop, rectRight, rectBottom;
    public RectF imageRect;
    public int cropLeft, cropTop;

    /**
     * srcPoints stays fixed at the image rectangle's corners, as x,y pairs in top-left, top-right,
     * bottom-right, bottom-left order. dstPoints holds the dragged corners in the same order and
     * is replaced by a new array on each move.
     */
    public float srcPoints[];
    public float dstPoints[];
    public float touchPoint[] = new float[2];
    public Matrix translateMatrix;
    /**
     * Maps screen touches back to image coordinates. It is filled from the base matrix in the
     * constructor and refreshed on every draw.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Perspective matrix from srcPoints to dstPoints, recomputed in onDraw and reused by
     * getSourceBitmap.
     */
    public Matrix polyMatrix;

    public WarpView(Context context, StickerEditor t, Bitmap _image, boolean fullSave) {
        super(context);

        this.controller = t;
        this.image = _image;

        corners = new float[4][2];
        polyMatrix = new Matrix();
        translateMatrix = new Matrix();
        cropLeft = 0;
        cropTop = 0;
        bitmapAlpha = 255;

        controller.stickerItem.baseMatrix.invert(inverseMatrix);

        cornerPaint.setColor(Color.WHITE);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Converts the 2 dp default into pixels, for example 6 px on a display density of 3.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        outlinePaint.setStrokeWidth(strokeWidth);
        scale = controller.getScale();

        rectLeft = 0f;
        rectTop = 0f;
        rectRight = image.getWidth();
        rectBottom = image.getHeight();

        imageRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

        // Corners go clockwise from top-left, matching the index order used by the drag flags and
        // the point arrays.
        originalCorners[0][0] = imageRect.left;
        originalCorners[0][1] = imageRect.top;
        originalCorners[1][0] = imageRect.right;
        originalCorners[1][1] = imageRect.top;
        originalCorners[2][0] = imageRect.right;
        originalCorners[2][1] = imageRect.bottom;
        originalCorners[3][0] = imageRect.left;
        originalCorners[3][1] = imageRect.bottom;

        paddingX = image.getWidth() * 4;
        paddingY = image.getHeight() * 4;
        canvasBitmap = Bitmap.createBitmap(image.getWidth() + paddingX, image.getHeight() + paddingY, image.getConfig());
        translateMatrix.postTranslate(paddingX / 2, paddingY / 2);

        Canvas cc = new Canvas(canvasBitmap);
        corners[0][0] = originalCorners[0][0];
        corners[0][1] = originalCorners[0][1];
        corners[1][0] = originalCorners[1][0];
        corners[1][1] = originalCorners[1][1];
        corners[2][0] = originalCorners[2][0];
        corners[2][1] = originalCorners[2][1];
        corners[3][0] = originalCorners[3][0];
        corners[3][1] = originalCorners[3][1];

        // Both arrays start equal, so polyMatrix begins as the identity and the image draws
        // unwarped until a corner moves.
        srcPoints = new float[]{
                originalCorners[0][0], originalCorners[0][1],
                originalCorners[1][0], originalCorners[1][1],
                originalCorners[2][0], originalCorners[2][1],
                originalCorners[3][0], originalCorners[3][1]
        };

        dstPoints = new float[]{
                originalCorners[0][0], originalCorners[0][1],
                originalCorners[1][0], originalCorners[1][1],
                originalCorners[2][0], originalCorners[2][1],
                originalCorners[3][0], originalCorners[3][1]
        };

    }

    // warped bitmap cropped to the bounds of the dragged corners
    public Bitmap getSourceBitmap() {
        // The crop box is taken from the outer edges of all four corners, e.g. left is the
        // smallest x of any corner, so it stays valid when corners are dragged past each other.
        // Each side is kept at least one pixel, since createBitmap does not accept zero.
        int left = (int) Math.min(Math.min(dstPoints[0], dstPoints[2]), Math.min(dstPoints[4], dstPoints[6]));
        int top = (int) Math.min(Math.min(dstPoints[1], dstPoints[3]), Math.min(dstPoints[5], dstPoints[7]));
        int right = (int) Math.max(Math.max(dstPoints[0], dstPoints[2]), Math.max(dstPoints[4], dstPoints[6]));
        int bottom = (int) Math.max(Math.max(dstPoints[1], dstPoints[3]), Math.max(dstPoints[5], dstPoints[7]));

        // Stored with the crop so the image-space position of the result's top-left pixel is known
        // after the call.
        cropLeft = left;
        cropTop = top;
        Bitmap tz = Bitmap.createBitmap(Math.max(1, right - left), Math.max(1, bottom - top), Bitmap.Config.ARGB_8888);
        Canvas cz = new Canvas(tz);
        Matrix s = new Matrix();
        // The shift moves the crop origin to 0,0. For example, corners spanning x from 5 to 120
        // give a bitmap 115 wide, with everything drawn 5 units further left.
        s.postTranslate(-(left), -(top));
        cz.setMatrix(s);
        // polyMatrix is the one last set in onDraw, so the result follows dstPoints as of the last
        // draw; before any draw it is the identity.
        cz.drawBitmap(image, polyMatrix, null);
        return (tz);
    }

    // picks the corners near the touch on down and moves the picked one on drag
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        touchPoint[0] = eventX;
        touchPoint[1] = eventY;

        // Converts the touch in place from view pixels to the image coordinates the corners are
        // stored in.
        inverseMatrix.mapPoints(touchPoint, touchPoint);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // squared touch radius in image coordinates
                final float RANGE = (30 * 30) / (scale * scale);

                // Each flag is true when the squared distance is below RANGE; scale 2, for
                // example, gives RANGE 225, a radius of 15 image units. A down away from all
                // handles clears every flag, so the moves that follow change no corner.
                topLeftDragging = !((touchPoint[0] - corners[0][0]) * (touchPoint[0] - corners[0][0])
                        + (touchPoint[1] - corners[0][1]) * (touchPoint[1] - corners[0][1]) >= RANGE);

                topRightDragging = !((touchPoint[0] - corners[1][0]) * (touchPoint[0] - corners[1][0])
                        + (touchPoint[1] - corners[1][1]) * (touchPoint[1] - corners[1][1]) >= RANGE);

                bottomRightDragging = !((touchPoint[0] - corners[2][0]) * (touchPoint[0] - corners[2][0])
                        + (touchPoint[1] - corners[2][1]) * (touchPoint[1] - corners[2][1]) >= RANGE);

                bottomLeftDragging = !((touchPoint[0] - corners[3][0]) * (touchPoint[0] - corners[3][0])
                        + (touchPoint[1] - corners[3][1]) * (touchPoint[1] - corners[3][1]) >= RANGE);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only one corner moves per event: the first flagged in this order.
                if (topLeftDragging) {
                    corners[0][0] = touchPoint[0];
                    corners[0][1] = touchPoint[1];
                } else if (topRightDragging) {
                    corners[1][0] = touchPoint[0];
                    corners[1][1] = touchPoint[1];
                } else if (bottomRightDragging) {
                    corners[2][0] = touchPoint[0];
                    corners[2][1] = touchPoint[1];
                } else if (bottomLeftDragging) {
                    corners[3][0] = touchPoint[0];
                    corners[3][1] = touchPoint[1];
                }
                // A fresh array is built even when no corner moved, and both point sets go to the
                // editor on every move event.
                dstPoints = new float[]{
                        corners[0][0], corners[0][1],
                        corners[1][0], corners[1][1],
                        corners[2][0], corners[2][1],
                        corners[3][0], corners[3][1]
                };
                controller.setSrc2(srcPoints);
                controller.setDst2(dstPoints);
                break;
            }
        }
        // Every action, including up and cancel, triggers a redraw and is consumed.
        invalidate();
        return true;
    }

    public int getBitmapAlpha() {
        return (bitmapAlpha);
    }

    /**
     * Returns the current array; later moves replace it rather than modify it, so a held reference
     * keeps old values.
     */
    public float[] getDst2() {
        return dstPoints;
    }

    //draw canvas
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dstPoints == null) return;
        // Map the original corners onto the dragged ones
        polyMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, srcPoints.length >> 1);
        canvas.setMatrix(controller.stickerItem.baseMatrix);

        // Refreshed here so touches map correctly after the editor changes its base matrix.
        controller.stickerItem.baseMatrix.invert(inverseMatrix);

        // Draw the outline in screen coordinates
        canvas.setMatrix(null);
        // Corners are mapped to screen points by hand, so the stroke width and the radius-10
        // handles do not scale with the image.
        float UL[] = {dstPoints[0], dstPoints[1]};
        float UR[] = {dstPoints[2], dstPoints[3]};
        float LR[] = {dstPoints[4], dstPoints[5]};
        float LL[] = {dstPoints[6], dstPoints[7]};

        controller.stickerItem.baseMatrix.mapPoints(UL);
        controller.stickerItem.baseMatrix.mapPoints(UR);
        controller.stickerItem.baseMatrix.mapPoints(LR);
        controller.stickerItem.baseMatrix.mapPoints(LL);

        Path p = new Path();
        p.moveTo(UL[0], UL[1]);
        p.lineTo(UR[0], UR[1]);
        p.lineTo(LR[0], LR[1]);
        p.lineTo(LL[0], LL[1]);
        p.lineTo(UL[0], UL[1]);

        canvas.drawPath(p, outlinePaint);

        // Draw the corners
        canvas.drawCircle(UL[0], UL[1], 10, cornerPaint);
        canvas.drawCircle(UR[0], UR[1], 10, cornerPaint);
        canvas.drawCircle(LR[0], LR[1], 10, cornerPaint);
        canvas.drawCircle(LL[0], LL[1], 10, cornerPaint);

        // Draw the warped bitmap
        canvas.setMatrix(controller.stickerItem.baseMatrix);
        // The bitmap is drawn last, over the outline and handles where they overlap, with the
        // current bitmapAlpha. The canvas matrix combined with polyMatrix places it on screen.
        Paint q = new Paint();
        q.setAlpha(bitmapAlpha);
        canvas.drawBitmap(image, polyMatrix, q);
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setBitmapAlpha(int _bitmapAlpha) {
        bitmapAlpha = _bitmapAlpha;
    }

}
