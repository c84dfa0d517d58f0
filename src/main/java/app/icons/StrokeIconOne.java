/*
 * Draws a vector icon whose outline is laid out in roughly 900 source units, fitted into a
 * 512-unit square viewport centered in the given bounds. draw takes scale from the tighter ratio
 * and builds an outline of two subpaths. It scales the points with transformMatrix, shrinks the
 * canvas by 0.57 and paints the path with fillPaint and strokePaint, which configurePaints
 * rebuilds between steps. The fields are static, shared by every instance and overwritten on each
 * draw. drawOutline runs draw with enabled set so the shape is stroked rather than filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class StrokeIconOne extends CanvasShape {


    /**
     * Fit factor from the most recent draw call. Style step 2 multiplies it into the miter limit,
     * so it must be set before that step runs.
     */
    public static float scale;
    public final static Matrix transformMatrix = new Matrix();
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path iconPath = new Path();
    
    // Resets both paints, then applies each numbered style step in order.
    public static void configurePaints (Integer... args) {
        // Paint.reset clears color, xfermode and stroke settings, so each call starts from default
        // paints. Codes outside 0 to 4 are ignored, and a null element throws on unboxing.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int arg : args) {
            switch (arg) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }
    
    @Override
    public void draw (Canvas canvas, float width, float height, float centerX, float centerY, boolean erase) {
        float widthRatio = width / 512f;
        float heightRatio = height / 512f;
        // For 256 by 1024 the ratios are 0.5 and 2, so scale is 0.5 and the icon fills a 256-unit
        // square centered vertically.
        scale =  widthRatio < heightRatio ? widthRatio : heightRatio;
        // Resetting first keeps stroke width, color or xfermode from an earlier call out of this
        // one.
        configurePaints();
        canvas.save();
        float cssIconWidth = 512f * scale;
        float cssIconHeight = 512f * scale;
        // center the scaled 512x512 viewport inside the given bounds
        SharedHelpers.translateCentered(height, cssIconHeight, 2f, centerY, canvas, SharedHelpers.centerOffset(width, cssIconWidth, 2f, centerX));
        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);
        canvas.save();
        // A transparent stroke means a plain draw shows only the black fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // The 0.57 factor brings the largest extents inside the viewport. At scale 1, y 896 maps
        // to about 510.7 and x 887.31 to about 505.8.
        canvas.scale(0.57f, 0.57f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The first subpath ends with a lineTo back to its start (850.32, 663.51). The second
        // moveTo begins a separate closed curve that is filled together with it.
        iconPath.reset();
        iconPath.moveTo(850.32f, 663.51f);
        iconPath.cubicTo(774.05f, 802.06f, 626.63f, 896f, 457.17f, 896f);
        iconPath.cubicTo(209.48f, 896f, 8.69f, 695.43f, 8.69f, 448f);
        iconPath.cubicTo(8.69f, 200.58f, 209.48f, 0f, 457.17f, 0f);
        iconPath.cubicTo(660.97f, 0f, 832.75f, 135.92f, 887.31f, 321.88f);
        iconPath.lineTo(428.37f, 478.82f);
        iconPath.lineTo(850.32f, 663.51f);
        iconPath.moveTo(614.34f, 318.94f);
        iconPath.cubicTo(657.97f, 318.94f, 693.34f, 283.25f, 693.34f, 239.21f);
        iconPath.cubicTo(693.34f, 195.17f, 657.97f, 159.47f, 614.34f, 159.47f);
        iconPath.cubicTo(570.71f, 159.47f, 535.34f, 195.17f, 535.34f, 239.21f);
        iconPath.cubicTo(535.34f, 283.25f, 570.71f, 318.94f, 614.34f, 318.94f);
        // The scale is applied after the path is built, so the coordinates above stay in source
        // units.
        iconPath.transform(transformMatrix);
        // clearXfermode stays on the paints only until the next configurePaints reset.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode strokes in currentIndex at defaultStrokeWidth and skips the fill. Otherwise
        // the path is filled black under a transparent stroke.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        // Steps 4, 3, 1 and 2 rebuild the transparent, butt-capped, mitered stroke with a limit of
        // 4 times scale; adding 0 also restores the black fill.
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared static paints at defaults once drawing is done.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline (Canvas canvas, float width, float height, float centerX, float centerY, boolean erase) {
        // enabled is true for one draw call only; clearing it afterward lets later draws fill
        // again.
        enabled = true;
        draw(canvas, width, height, centerX, centerY, erase);
        enabled = false;
    }
    
}
