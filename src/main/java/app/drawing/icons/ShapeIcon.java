/*
 * Draws a two-part figure onto an Android Canvas, fitted uniformly into a box given by the caller.
 * The first part is a straight-edged outline plus a closed four-curve loop, and the second is a
 * curved shape. draw takes scale as the smaller of width/512 and height/512 and moves and scales
 * the canvas through SharedHelpers. Each subpath then reuses the static Path, Matrix and paints,
 * so calls share all of this state. drawOutline switches output to strokes only through enabled.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class ShapeIcon extends CanvasShape {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Read by applyPaintStyles code 2, so code 2 must run only after draw has set it.
     */
    public static float scale;

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean applyErase) {
        // Fit the 512x512 icon into the given bounds.
        float widthRatio = width / 512.0F;
        float heightRatio = height / 512.0F;
        // For width 1024 and height 600, the ratios are 2.0 and about 1.17, so the scale is about
        // 1.17.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        applyPaintStyles();
        canvas.save();
        float scaledSize = 512.0F * scale;
        SharedHelpers.translateCentered(height, scaledSize, 2.0F, y, canvas, SharedHelpers.centerOffset(width, scaledSize, 2.0F, x));
        ShapeIcon.matrix.reset();
        // applyScale receives this icon's own constant together with scale. The path coordinates
        // here reach x 236 and y 212.5.
        SharedHelpers.applyScale(scale, 2.17F, matrix, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // At a scale of about 1.17, the miter limit is about 4.69.
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        ShapeIcon.fillPaint.setColor(Color.parseColor("#000000"));
        ShapeIcon.path.reset();
        // The outline runs from (229, 51.5) down to y 212.5 and back to its start, without a
        // close() call, though filling treats it as closed.
        ShapeIcon.path.moveTo(229, 51.5f);
        ShapeIcon.path.lineTo(229, 23.5f);
        ShapeIcon.path.lineTo(189, 23.5f);
        ShapeIcon.path.lineTo(189, 51.5f);
        ShapeIcon.path.lineTo(185.15f, 51.5f);
        ShapeIcon.path.lineTo(168.55f, 23.5f);
        ShapeIcon.path.lineTo(68.11f, 23.5f);
        ShapeIcon.path.lineTo(51.52f, 51.5f);
        ShapeIcon.path.lineTo(0, 51.5f);
        ShapeIcon.path.lineTo(0, 212.5f);
        ShapeIcon.path.lineTo(236, 212.5f);
        ShapeIcon.path.lineTo(236, 51.5f);
        ShapeIcon.path.lineTo(229, 51.5f);
        // The loop's extreme points, (118.33, 71.39), (177.94, 131), (118.33, 190.61) and (58.73,
        // 131), put its center at (118.33, 131) with a radius near 59.6. How it combines with the
        // outline depends on the path's fill type, which is never set here.
        ShapeIcon.path.moveTo(118.33f, 71.39f);
        ShapeIcon.path.cubicTo(151.2f, 71.39f, 177.94f, 98.13f, 177.94f, 131);
        ShapeIcon.path.cubicTo(177.94f, 163.87f, 151.2f, 190.61f, 118.33f, 190.61f);
        ShapeIcon.path.cubicTo(85.47f, 190.61f, 58.73f, 163.87f, 58.73f, 131);
        ShapeIcon.path.cubicTo(58.73f, 98.13f, 85.47f, 71.39f, 118.33f, 71.39f);
        ShapeIcon.path.transform(ShapeIcon.matrix);
        // Needed for each subpath, because every applyPaintStyles call resets both paints and
        // drops the xfermode.
        if (applyErase) {
            ShapeIcon.fillPaint.setXfermode(CanvasShape.clearXfermode);
            ShapeIcon.strokePaint.setXfermode(CanvasShape.clearXfermode);
        }
        // In outline mode the fill is skipped. The stroke takes CanvasShape.currentIndex and
        // defaultStrokeWidth, and both are undone by the next reset.
        if (enabled) {
            strokePaint.setColor(CanvasShape.currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(ShapeIcon.path, ShapeIcon.fillPaint);
        }
        canvas.drawPath(ShapeIcon.path, ShapeIcon.strokePaint);
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", ShapeIcon.fillPaint, canvas);
        ShapeIcon.path.reset();
        // This subpath starts and ends at (118.37, 167.25) and is nearly symmetric about x 118.34.
        // For example, 78.92 and 157.75 both sit at y 121.89.
        ShapeIcon.path.moveTo(118.37f, 167.25f);
        ShapeIcon.path.cubicTo(118.37f, 167.25f, 147.71f, 148.19f, 153.31f, 138.68f);
        ShapeIcon.path.cubicTo(156.1f, 133.94f, 158.07f, 128.74f, 157.75f, 121.89f);
        ShapeIcon.path.cubicTo(157.17f, 109.77f, 148.29f, 99.75f, 137.42f, 99.75f);
        ShapeIcon.path.cubicTo(126.73f, 99.75f, 118.33f, 108.65f, 118.33f, 108.65f);
        ShapeIcon.path.cubicTo(118.33f, 108.65f, 110.42f, 99.75f, 99.25f, 99.75f);
        ShapeIcon.path.cubicTo(88.38f, 99.75f, 79.5f, 109.77f, 78.92f, 121.89f);
        ShapeIcon.path.cubicTo(78.59f, 128.74f, 80.57f, 133.96f, 83.36f, 138.68f);
        ShapeIcon.path.cubicTo(88.92f, 148.11f, 118.37f, 167.25f, 118.37f, 167.25f);
        ShapeIcon.path.transform(ShapeIcon.matrix);
        if (applyErase) {
            ShapeIcon.fillPaint.setXfermode(CanvasShape.clearXfermode);
            ShapeIcon.strokePaint.setXfermode(CanvasShape.clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(CanvasShape.currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(ShapeIcon.path, ShapeIcon.fillPaint);
        }
        canvas.drawPath(ShapeIcon.path, ShapeIcon.strokePaint);
        canvas.restore();
        // Code 0 sets a black fill along with the stroke settings.
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", ShapeIcon.fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        // Returns both paints to the base state of an empty code list.
        applyPaintStyles();
        canvas.restore();
    }

    /**
     * Raises enabled for one draw and lowers it afterwards. If draw throws, the flag remains
     * raised.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float left, float top, boolean applyErase) {
        enabled = true;
        draw(canvas, width, height, left, top, applyErase);
        enabled = false;
    }

    /**
     * Resets both paints first, then applies the codes in order and ignores any value outside 0 to
     * 4.
     */
    public static void applyPaintStyles(Integer... styles) {
        ShapeIcon.fillPaint.reset();
        ShapeIcon.strokePaint.reset();
        ShapeIcon.fillPaint.setAntiAlias(true);
        ShapeIcon.strokePaint.setAntiAlias(true);
        ShapeIcon.fillPaint.setStyle(Paint.Style.FILL);
        ShapeIcon.strokePaint.setStyle(Paint.Style.STROKE);
        for (int style : styles) {
            switch (style) {
                case 0:
                    ShapeIcon.fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    ShapeIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    ShapeIcon.strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    ShapeIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    ShapeIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }
}
