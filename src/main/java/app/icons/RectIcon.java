/*
 * Draws a filled rectangle fitted to a 512-unit square viewport and centered in the given bounds.
 * draw takes scale from the tighter of the width and height ratios, builds one closed rectangular
 * path and scales it with transformMatrix. It then paints the path with fillPaint and strokePaint,
 * which configurePaints rebuilds between steps. Paints, path, matrix and scale are per-instance
 * fields, and an optional colorFilter is reapplied to both paints on every reset. drawOutline runs
 * draw with enabled set so the rectangle is stroked instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class RectIcon extends CanvasShape {


    public float scale;
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Path iconPath = new Path();
    public final Matrix transformMatrix = new Matrix();     
    /**
     * Paint.reset would drop this filter, so every configurePaints call puts it back on both
     * paints when it is set. Null leaves colors unfiltered.
     */
    public ColorFilter colorFilter = null;
    
    // Resets both paints, then applies each numbered style step in order.
    public final void configurePaints (Integer... args) {
        // The step codes differ from the static icon classes: here 3 sets the black fill and 1 the
        // transparent stroke. Codes outside 0 to 4 are ignored, and a null element throws on
        // unboxing.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int arg : args) {
            switch (arg) {
                case 0:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 1:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
            }
        }
    }
    
    @Override
    public void draw (Canvas canvas, float width, float height, float centerX, float centerY, boolean erase) {
        float widthRatio = width / 512f;
        float heightRatio = height / 512f;
        // For a 300 by 600 area the ratios are about 0.586 and 1.172, so scale is 0.586 and the
        // viewport is 300 units square, centered vertically.
        scale =  widthRatio < heightRatio ? widthRatio : heightRatio;
        configurePaints();
        canvas.save();
        float cssIconWidth = 512f * scale;
        float cssIconHeight = 512f * scale;
        // center the scaled 512x512 viewport inside the given bounds
        SharedHelpers.translateCentered(height, cssIconHeight, 2f, centerY, canvas, SharedHelpers.centerOffset(width, cssIconWidth, 2f, centerX));
        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);
        canvas.save();
        // Because the stroke starts transparent, a plain draw shows only the fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // A factor of 1 leaves the canvas size unchanged, so the path's size comes from
        // transformMatrix alone.
        canvas.scale(1f, 1f);
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        iconPath.reset();
        // The rectangle spans the full 512 width and runs from y 100 to y 416, 316 units tall. At
        // scale 0.586 it becomes about 300 by 185.
        iconPath.moveTo(512f, 100f);
        iconPath.lineTo(0f, 100f);
        iconPath.lineTo(0f, 416f);
        iconPath.lineTo(512f, 416f);
        iconPath.lineTo(512f, 100f);
        // The scale is applied after the corners are set, so the coordinates above stay in
        // viewport units.
        iconPath.transform(transformMatrix);
        // clearXfermode lasts only for the draws below; the next configurePaints reset removes it.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode strokes in currentIndex at defaultStrokeWidth without filling. Otherwise
        // the rectangle is filled black under a transparent stroke.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        // Steps 1, 0, 4 and 2 rebuild the transparent, butt-capped, mitered stroke; the calls that
        // add 3 also restore the black fill.
        configurePaints(1, 0, 4, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(1, 0, 4, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(1, 0, 4, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.save();
        canvas.restore();
        configurePaints(1, 0, 4, 2, 3);
        canvas.restore();
        configurePaints(1, 0, 4, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        // Leaves plain paints, with colorFilter still applied if one is set.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline (Canvas canvas, float width, float height, float centerX, float centerY, boolean erase) {
        // enabled is true for one draw call only, so the same drawing code produces the outline;
        // clearing it afterward restores filling.
        enabled = true;
        draw(canvas, width, height, centerX, centerY, erase);
        enabled = false;
    }
    
}
