/*
 * Draws a vector icon inside a 512-unit square viewport that is fitted to the given bounds and
 * centered in them. draw takes the smaller of the width and height ratios as scale and builds a
 * fixed outline made of three subpaths. It scales the outline's points with transformMatrix,
 * enlarges the canvas by 2.3 and paints the path with fillPaint and strokePaint. configurePaints
 * rebuilds those paints between steps. All fields are static, so every instance shares them and
 * each draw call overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class PinIcon extends CanvasShape {


    /**
     * Fit factor from the most recent draw call. configurePaints reads it for style step 2, so it
     * must be set before that step runs.
     */
    public static float scale;
    public final static Matrix transformMatrix = new Matrix();
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path iconPath = new Path();
    
    // Resets both paints, then applies each numbered style step in order.
    public static void configurePaints (Integer... args) {
        // Paint.reset also drops any xfermode set for erasing. An empty call therefore leaves only
        // anti-aliasing and the fill and stroke styles. Codes outside 0 to 4 match no case and are
        // ignored, and a null element throws NullPointerException on unboxing.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each code sets a different property, so the order of the arguments does not change the
        // result.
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
        // The tighter ratio keeps the icon square. For 1024 by 512 the ratios are 2 and 1, so
        // scale is 1 and the icon occupies 512 units with space left at the sides.
        scale =  widthRatio < heightRatio ? widthRatio : heightRatio;
        // Resetting first keeps stroke width, color or xfermode from an earlier call out of this
        // one.
        configurePaints();
        canvas.save();
        float cssIconWidth = 512f * scale;
        float cssIconHeight = 512f * scale;
        // center the scaled 512x512 viewport inside the given bounds
        SharedHelpers.translateCentered(height, cssIconHeight, 2f, centerY, canvas, SharedHelpers.centerOffset(width, cssIconWidth, 2f, centerX));
        // Scaling the path points rather than the canvas means scale changes geometry only; stroke
        // width is still multiplied by the 2.3 canvas factor below.
        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);
        canvas.save();
        // With a transparent stroke, a plain draw shows only the black fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // With the matrix, path units end up multiplied by scale times 2.3. At scale 1 the point
        // (209.13, 109.1) lands near (481.0, 250.9), inside the 512 box.
        canvas.scale(2.3f, 2.3f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The path is shared, so it must be cleared of the previous geometry. The three moveTo
        // calls below start three subpaths that are filled together.
        iconPath.reset();
        iconPath.moveTo(209.13f, 109.1f);
        iconPath.cubicTo(208.4f, 94.01f, 202.5f, 79.82f, 192.8f, 69.14f);
        iconPath.cubicTo(186.55f, 62.27f, 178.84f, 57.32f, 170.84f, 54.59f);
        iconPath.lineTo(170.84f, 0f);
        iconPath.lineTo(49.84f, 0f);
        iconPath.lineTo(49.84f, 54.96f);
        iconPath.cubicTo(42.84f, 57.75f, 35.21f, 62.55f, 29.22f, 69.14f);
        iconPath.cubicTo(19.52f, 79.82f, 13.87f, 94.01f, 13.14f, 109.1f);
        iconPath.cubicTo(12.42f, 124.12f, 15.9f, 137.18f, 24.33f, 151.47f);
        iconPath.cubicTo(37.9f, 174.46f, 105.64f, 218.63f, 108.52f, 220.5f);
        iconPath.lineTo(111.25f, 222.27f);
        iconPath.lineTo(113.98f, 220.5f);
        iconPath.cubicTo(116.84f, 218.64f, 184.33f, 174.65f, 197.98f, 151.46f);
        iconPath.cubicTo(206.41f, 137.15f, 209.84f, 124.08f, 209.13f, 109.1f);
        iconPath.moveTo(100.77f, 132.88f);
        iconPath.cubicTo(98.27f, 130.04f, 96.98f, 126.53f, 96.98f, 123f);
        iconPath.cubicTo(96.98f, 115.28f, 103.35f, 109f, 111.13f, 109f);
        iconPath.cubicTo(118.76f, 109f, 124.99f, 115.28f, 124.99f, 123f);
        iconPath.cubicTo(124.99f, 127.12f, 123.45f, 130.4f, 120.74f, 132.74f);
        iconPath.lineTo(118.84f, 134.24f);
        iconPath.lineTo(118.84f, 162f);
        iconPath.lineTo(101.84f, 162f);
        iconPath.lineTo(101.84f, 134.3f);
        iconPath.lineTo(100.77f, 132.88f);
        iconPath.moveTo(145.84f, 25f);
        iconPath.lineTo(145.84f, 53.09f);
        iconPath.cubicTo(129.84f, 56.17f, 116.94f, 65.85f, 110.92f, 71.16f);
        iconPath.cubicTo(104.92f, 65.66f, 91.84f, 55.65f, 74.84f, 52.86f);
        iconPath.lineTo(74.84f, 25f);
        iconPath.lineTo(145.84f, 25f);
        // The scale is applied only after the path is complete, so the coordinates above stay in
        // source units.
        iconPath.transform(transformMatrix);
        // The paints keep clearXfermode only until the next configurePaints call resets them.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode skips the fill and strokes with currentIndex and defaultStrokeWidth.
        // Otherwise the path is filled black and the stroke stays transparent.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        // Steps 4, 3, 1 and 2 give a transparent, butt-capped, mitered stroke with a limit of 4
        // times scale; the later calls add 0 to set the fill back to black.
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
        // enabled is true for one draw call only, so that call strokes the outline and skips the
        // fill. Clearing it afterward lets later draws fill again.
        enabled = true;
        draw(canvas, width, height, centerX, centerY, erase);
        enabled = false;
    }
    
}
