/*
 * Draws a figure made of three cubic-curve subpaths onto an Android Canvas, scaled uniformly to
 * fit a box given by the caller. draw works out a fit scale and moves and scales the canvas
 * through SharedHelpers. For each subpath it then rebuilds the one shared Path, maps it through
 * the shared Matrix and paints it. The matrix, both paints, the path and scale are all static, so
 * every instance and every call share them, and one draw must finish before the next begins.
 * drawOutline reruns draw with the inherited enabled flag set, which gives stroke-only output.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class PersonIcon extends CanvasShape {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set at the start of each draw and read by applyPaintStyles code 2, so the miter limit
     * follows the most recent draw, or is 0 before any draw.
     */
    public static float scale;

    /**
     * Fits the figure into a width-by-height box at x, y. For width 256 and height 512 the ratios
     * are 0.5 and 1.0, so scale is 0.5 and the scaled square is 256 on a side. With applyErase,
     * each subpath is painted with clearXfermode on both paints.
     */
    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean applyErase) {
        // Fit the 512x512 icon into the given bounds.
        float widthRatio = width / 512.0F;
        float heightRatio = height / 512.0F;
        // Taking the smaller ratio keeps the aspect ratio and makes the square fit in both
        // directions. A zero width or height gives a scale of 0.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        // Called with no codes, this clears whatever an earlier call left on the shared paints,
        // keeping only anti-aliasing and the FILL and STROKE styles.
        applyPaintStyles();
        canvas.save();
        float scaledSize = 512.0F * scale;
        SharedHelpers.translateCentered(height, scaledSize, 2.0F, y, canvas, SharedHelpers.centerOffset(width, scaledSize, 2.0F, x));
        // Reset so that applyScale starts from identity, not from the previous call's transform.
        PersonIcon.matrix.reset();
        SharedHelpers.applyScale(scale, 11.28F, matrix, canvas);
        // These four settings match applyPaintStyles codes 4, 3, 1 and 2: an alpha-0 stroke color,
        // butt caps, miter joins and a miter limit of 4*scale, which is 2 at scale 0.5.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // This shift of 0.01*scale is made before the nested saves, so it holds for all three
        // subpaths.
        canvas.translate(0, 0.01f * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        PersonIcon.fillPaint.setColor(Color.parseColor("#000000"));
        // The shared Path is cleared and rebuilt for each subpath, so each subpath must be fully
        // drawn before the next reset.
        PersonIcon.path.reset();
        PersonIcon.path.moveTo(39.69f, 26.02f);
        PersonIcon.path.cubicTo(39.55f, 25.74f, 39.26f, 25.56f, 38.94f, 25.55f);
        PersonIcon.path.cubicTo(38.63f, 25.55f, 38.34f, 25.73f, 38.2f, 26.02f);
        PersonIcon.path.cubicTo(36.39f, 29.74f, 33.1f, 31.36f, 30.76f, 32.05f);
        PersonIcon.path.cubicTo(30.42f, 32.15f, 30.18f, 32.46f, 30.17f, 32.82f);
        PersonIcon.path.cubicTo(30.17f, 33.18f, 30.39f, 33.51f, 30.73f, 33.62f);
        PersonIcon.path.cubicTo(32.38f, 34.18f, 33.76f, 34.43f, 34.85f, 34.54f);
        PersonIcon.path.cubicTo(34.47f, 35.15f, 33.91f, 35.88f, 33.08f, 36.7f);
        PersonIcon.path.cubicTo(30.92f, 38.84f, 23.62f, 41.78f, 18.7f, 41.37f);
        PersonIcon.path.cubicTo(17.63f, 41.28f, 16.23f, 40.98f, 15.58f, 40.08f);
        PersonIcon.path.cubicTo(14.9f, 39.13f, 14.69f, 38.2f, 14.92f, 37.15f);
        PersonIcon.path.cubicTo(15.37f, 35.07f, 17.4f, 32.97f, 19.33f, 31.41f);
        PersonIcon.path.cubicTo(20.1f, 32.17f, 20.78f, 32.85f, 21.32f, 33.39f);
        PersonIcon.path.cubicTo(22.06f, 34.13f, 23.26f, 34.13f, 24, 33.39f);
        PersonIcon.path.cubicTo(27.68f, 29.73f, 37.66f, 19.8f, 37.86f, 19.6f);
        PersonIcon.path.cubicTo(40.13f, 17.32f, 41.17f, 14.28f, 40.98f, 11.3f);
        PersonIcon.path.cubicTo(40.82f, 11.42f, 40.65f, 11.51f, 40.46f, 11.57f);
        PersonIcon.path.cubicTo(39.76f, 11.8f, 39.07f, 11.92f, 38.4f, 11.92f);
        PersonIcon.path.cubicTo(34.52f, 11.92f, 32.46f, 8.25f, 31.86f, 6.08f);
        PersonIcon.path.cubicTo(31.56f, 5.02f, 32.18f, 3.92f, 33.24f, 3.62f);
        PersonIcon.path.cubicTo(34.07f, 3.38f, 34.81f, 3, 35.46f, 2.57f);
        PersonIcon.path.cubicTo(31.38f, 0.3f, 26.14f, 0.89f, 22.66f, 4.34f);
        PersonIcon.path.cubicTo(19.18f, 0.89f, 13.94f, 0.3f, 9.86f, 2.57f);
        PersonIcon.path.cubicTo(10.52f, 3, 11.25f, 3.38f, 12.09f, 3.62f);
        PersonIcon.path.cubicTo(13.14f, 3.92f, 13.76f, 5.02f, 13.46f, 6.08f);
        PersonIcon.path.cubicTo(12.86f, 8.25f, 10.8f, 11.92f, 6.93f, 11.92f);
        PersonIcon.path.cubicTo(6.25f, 11.92f, 5.56f, 11.8f, 4.86f, 11.57f);
        PersonIcon.path.cubicTo(4.67f, 11.51f, 4.5f, 11.42f, 4.34f, 11.3f);
        PersonIcon.path.cubicTo(4.15f, 14.28f, 5.19f, 17.32f, 7.46f, 19.6f);
        PersonIcon.path.cubicTo(7.6f, 19.74f, 12.33f, 24.44f, 16.48f, 28.57f);
        PersonIcon.path.cubicTo(14.21f, 30.46f, 11.7f, 33.16f, 11.02f, 36.28f);
        PersonIcon.path.cubicTo(10.54f, 38.43f, 11, 40.55f, 12.33f, 42.41f);
        PersonIcon.path.cubicTo(13.56f, 44.13f, 15.59f, 45.12f, 18.36f, 45.35f);
        PersonIcon.path.cubicTo(18.77f, 45.39f, 19.2f, 45.4f, 19.63f, 45.4f);
        PersonIcon.path.cubicTo(25.47f, 45.4f, 33.04f, 42.38f, 35.9f, 39.54f);
        PersonIcon.path.cubicTo(37.13f, 38.32f, 37.96f, 37.19f, 38.52f, 36.19f);
        PersonIcon.path.cubicTo(39.28f, 37.55f, 39.96f, 38.99f, 40.46f, 40.13f);
        PersonIcon.path.cubicTo(40.6f, 40.46f, 40.95f, 40.66f, 41.3f, 40.62f);
        PersonIcon.path.cubicTo(41.66f, 40.58f, 41.95f, 40.31f, 42.02f, 39.96f);
        PersonIcon.path.cubicTo(43.13f, 34.27f, 40.97f, 28.68f, 39.69f, 26.02f);
        // The moveTo and cubicTo values are unscaled path units, and the matrix from applyScale
        // maps them here.
        PersonIcon.path.transform(PersonIcon.matrix);
        // Set after the paint reset, because Paint.reset drops any xfermode. That is why each
        // subpath sets it again.
        if (applyErase) {
            PersonIcon.fillPaint.setXfermode(CanvasShape.clearXfermode);
            PersonIcon.strokePaint.setXfermode(CanvasShape.clearXfermode);
        }
        // enabled is raised by drawOutline. When it is raised, the fill is skipped and the stroke
        // uses CanvasShape.currentIndex as its color and defaultStrokeWidth as its width.
        // Otherwise the fill is drawn and the stroke keeps its alpha-0 color.
        if (enabled) {
            strokePaint.setColor(CanvasShape.currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(PersonIcon.path, PersonIcon.fillPaint);
        }
        canvas.drawPath(PersonIcon.path, PersonIcon.strokePaint);
        canvas.restore();
        // Resets both paints and restores the stroke settings. The fill color is handed to
        // setColorAndSave next.
        applyPaintStyles(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", PersonIcon.fillPaint, canvas);
        PersonIcon.path.reset();
        PersonIcon.path.moveTo(5.48f, 9.67f);
        PersonIcon.path.cubicTo(6, 9.84f, 6.48f, 9.92f, 6.93f, 9.92f);
        PersonIcon.path.cubicTo(10.32f, 9.92f, 11.54f, 5.54f, 11.54f, 5.54f);
        PersonIcon.path.cubicTo(8.19f, 4.59f, 6.09f, 2.04f, 5.03f, 0.38f);
        PersonIcon.path.cubicTo(4.88f, 0.14f, 4.61f, 0, 4.33f, 0);
        PersonIcon.path.cubicTo(4.3f, 0, 4.26f, 0, 4.22f, 0.01f);
        PersonIcon.path.cubicTo(3.9f, 0.05f, 3.63f, 0.28f, 3.54f, 0.59f);
        PersonIcon.path.cubicTo(1.81f, 6.41f, 5.48f, 9.67f, 5.48f, 9.67f);
        PersonIcon.path.transform(PersonIcon.matrix);
        if (applyErase) {
            PersonIcon.fillPaint.setXfermode(CanvasShape.clearXfermode);
            PersonIcon.strokePaint.setXfermode(CanvasShape.clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(CanvasShape.currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(PersonIcon.path, PersonIcon.fillPaint);
        }
        canvas.drawPath(PersonIcon.path, PersonIcon.strokePaint);
        canvas.restore();
        // Code 0 sets the fill to black here, because the third subpath calls no color helper.
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        PersonIcon.path.reset();
        // This subpath mirrors the second one about x = 22.66. For example, 6.93 and 38.4 both sit
        // at y 9.92, and 6.93 + 38.4 = 45.33, which is twice 22.665.
        PersonIcon.path.moveTo(38.4f, 9.92f);
        PersonIcon.path.cubicTo(38.84f, 9.92f, 39.32f, 9.84f, 39.84f, 9.67f);
        PersonIcon.path.cubicTo(39.84f, 9.67f, 43.52f, 6.41f, 41.78f, 0.59f);
        PersonIcon.path.cubicTo(41.69f, 0.28f, 41.43f, 0.05f, 41.1f, 0.01f);
        PersonIcon.path.cubicTo(41.06f, 0, 41.03f, 0, 40.99f, 0);
        PersonIcon.path.cubicTo(40.71f, 0, 40.45f, 0.14f, 40.3f, 0.38f);
        PersonIcon.path.cubicTo(39.24f, 2.04f, 37.14f, 4.59f, 33.79f, 5.54f);
        PersonIcon.path.cubicTo(33.79f, 5.54f, 35.01f, 9.92f, 38.4f, 9.92f);
        PersonIcon.path.transform(PersonIcon.matrix);
        if (applyErase) {
            PersonIcon.fillPaint.setXfermode(CanvasShape.clearXfermode);
            PersonIcon.strokePaint.setXfermode(CanvasShape.clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(CanvasShape.currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(PersonIcon.path, PersonIcon.fillPaint);
        }
        canvas.drawPath(PersonIcon.path, PersonIcon.strokePaint);
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        // This restore and the restore inside setColorAndRestore unwind the saves taken before
        // the subpaths.
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", PersonIcon.fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", PersonIcon.fillPaint, canvas);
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
        // Leaves both paints in the base state, the same as an empty code list gives.
        applyPaintStyles();
        canvas.restore();
    }

    /**
     * Raises enabled for a single draw, so every subpath is stroked and none is filled, then
     * lowers it again. If draw throws, the flag stays raised.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float left, float top, boolean applyErase) {
        enabled = true;
        draw(canvas, width, height, left, top, applyErase);
        enabled = false;
    }

    /**
     * Each call first resets both paints, so options never carry over from one call to the next.
     * Codes are applied in the order given, and any code outside 0 to 4 is ignored.
     */
    public static void applyPaintStyles(Integer... styles) {
        PersonIcon.fillPaint.reset();
        PersonIcon.strokePaint.reset();
        PersonIcon.fillPaint.setAntiAlias(true);
        PersonIcon.strokePaint.setAntiAlias(true);
        PersonIcon.fillPaint.setStyle(Paint.Style.FILL);
        PersonIcon.strokePaint.setStyle(Paint.Style.STROKE);
        for (int style : styles) {
            switch (style) {
                case 0:
                    PersonIcon.fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    PersonIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    PersonIcon.strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    PersonIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    PersonIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }
}
