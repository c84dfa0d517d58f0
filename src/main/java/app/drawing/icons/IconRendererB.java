/*
 * Draws a fixed black icon of a crescent beside a many-pointed shape into a Canvas, fitted to the
 * smaller of width/512 and height/512. draw stores that scale in a static field and hands the
 * canvas and offsets to SharedHelpers. For each of the two shapes it rebuilds the shared Path,
 * maps it through the shared Matrix and paints it with the shared fill and stroke Paints.
 * configurePaints resets those Paints between shapes. drawOutline reruns draw with the inherited
 * enabled flag set, so the shapes are stroked instead of filled.
 */
package app.drawing.icons;

import static android.graphics.Color.parseColor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class IconRendererB extends CanvasShape {

    /**
     * Static, so all instances share these objects and each draw overwrites them; matrix and path
     * are reset before reuse.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written at the top of draw; configurePaints reads it for code 2, so it must be set before
     * such a call or the previous draw's value is used.
     */
    public static float scale;

    // Resets both paints, then applies each setting code: 0 fill colour, 1 join, 2 miter, 3 cap, 4 clear stroke colour.
    public static void configurePaints(Integer... actions) {
        // Starts from a clean state each time, which also drops an xfermode set for erasing.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Unknown codes are ignored and duplicates just reapply the same setting; a null element
        // throws on unboxing.
        for (int action : actions) {
            switch (action) {
                case 0:
                    fillPaint.setColor(parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(final Canvas canvas, final float width, final float height, final float xOffset,
            final float yOffset, final boolean erase) {
        final float mw = width / 512f;
        final float mh = height / 512f;
        // A 300 by 600 view gives mw about 0.586 and mh about 1.172, so scale is about 0.586 and
        // the 512-unit square becomes 300 pixels wide.
        scale = (mw < mh) ? mw : mh;

        configurePaints();
        canvas.save();
        // Equals the smaller of width and height, since 512 * min(w/512, h/512) = min(w, h).
        float strokeWidth = 512f * scale;
        float tx = SharedHelpers.centerOffset(width, strokeWidth, 2f, xOffset);
        SharedHelpers.translateCentered(height, strokeWidth, 2f, yOffset, canvas, tx);

        // Cleared since the static matrix still holds the last call's transform; applyScale then
        // receives it with 4.29f and the canvas.
        matrix.reset();
        SharedHelpers.applyScale(scale, 4.29f, matrix, canvas);

        // Stroke state for the first shape, matching configurePaints codes 4, 3, 1 and 2, since no
        // configurePaints call with codes precedes it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        // Two saves: the restore after the first shape pops the second of these.
        canvas.save();
        canvas.save();
        fillPaint.setColor(parseColor("#000000"));
        // Reset so the shared path does not keep the last shape. This outline has points that
        // include (84.51, 26.09), (119.24, 36.29), (119.34, 72) and (84.51, 82.44). It returns to
        // its start (64.18, 53.52) without close(), and filling closes it implicitly.
        path.reset();
        path.moveTo(64.18f, 53.52f);
        path.cubicTo(69.9f, 51.65f, 75.57f, 49.64f, 81.34f, 47.97f);
        path.cubicTo(83.8f, 47.27f, 84.66f, 46.19f, 84.57f, 43.62f);
        path.cubicTo(84.37f, 37.74f, 84.51f, 31.84f, 84.51f, 26.09f);
        path.cubicTo(86.17f, 25.42f, 86.4f, 26.63f, 86.91f, 27.27f);
        path.cubicTo(87.74f, 28.28f, 88.42f, 29.43f, 89.24f, 30.45f);
        path.cubicTo(92.37f, 34.3f, 94.19f, 40.62f, 98.43f, 41.73f);
        path.cubicTo(102.39f, 42.76f, 107.5f, 39.27f, 112.14f, 37.92f);
        path.cubicTo(114.22f, 37.31f, 116.2f, 36.16f, 119.24f, 36.29f);
        path.cubicTo(115.43f, 41.6f, 112.11f, 46.59f, 108.37f, 51.25f);
        path.cubicTo(106.57f, 53.5f, 106.82f, 54.93f, 108.43f, 57.01f);
        path.cubicTo(112.02f, 61.66f, 115.36f, 66.5f, 119.34f, 72f);
        path.cubicTo(113.71f, 71.2f, 109.41f, 69.27f, 104.98f, 67.86f);
        path.cubicTo(98.01f, 65.63f, 98.03f, 65.6f, 93.76f, 71.46f);
        path.cubicTo(91.01f, 75.23f, 88.22f, 78.97f, 84.51f, 82.44f);
        path.cubicTo(84.51f, 76.47f, 84.38f, 70.49f, 84.57f, 64.52f);
        path.cubicTo(84.64f, 61.96f, 83.8f, 60.86f, 81.32f, 60.15f);
        path.cubicTo(75.57f, 58.5f, 69.93f, 56.47f, 64.25f, 54.59f);
        path.cubicTo(64.23f, 54.24f, 64.2f, 53.88f, 64.18f, 53.52f);
        // Maps design coordinates to pixels; stroke widths set later are not multiplied by the
        // matrix.
        path.transform(matrix);
        // Applied after the latest paint reset, which would otherwise clear it.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode skips the fill and gives the stroke the inherited colour and width. In
        // normal mode the stroke still runs, but with a transparent colour.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // No code 0 here; the colour string is passed to the helper together with fillPaint.
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        path.reset();
        // Crescent: the outer arc runs through (0, 59.67) and the inner arc through (22.25,
        // 57.58). The two arcs meet at tips near (69.39, 12.6) and (80.41, 100.67).
        path.moveTo(67.28f, 102.62f);
        path.cubicTo(42.41f, 102.62f, 22.25f, 82.46f, 22.25f, 57.58f);
        path.cubicTo(22.25f, 32.71f, 42.41f, 12.54f, 67.28f, 12.54f);
        path.cubicTo(67.99f, 12.54f, 68.69f, 12.56f, 69.39f, 12.6f);
        path.cubicTo(63.59f, 10.29f, 57.28f, 9.01f, 50.66f, 9.01f);
        path.cubicTo(22.68f, 9.01f, 0f, 31.69f, 0f, 59.67f);
        path.cubicTo(0f, 87.65f, 22.68f, 110.33f, 50.66f, 110.33f);
        path.cubicTo(61.78f, 110.33f, 72.05f, 106.74f, 80.41f, 100.67f);
        path.cubicTo(76.25f, 101.94f, 71.85f, 102.62f, 67.28f, 102.62f);
        path.transform(matrix);
        // Reapplied because the configurePaints call above reset both paints.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();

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

        // A bare reset leaves the shared paints plain for the next drawing.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float xOffset, float yOffset,
            boolean erase) {
        // enabled is an instance field, but the paints it steers are static. It is cleared after
        // draw so later draws fill again.
        enabled = true;
        draw(canvas, width, height, xOffset, yOffset, erase);
        enabled = false;
    }
}
