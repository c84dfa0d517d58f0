/*
 * Draws a fixed icon of four black lobed shapes around a shared centre point into a Canvas, scaled
 * by the smaller of width/512 and height/512. draw stores that scale in a static field and hands
 * the canvas and offsets to SharedHelpers. For each shape it then rebuilds the one shared Path,
 * maps it through the shared Matrix and paints it. configurePaints resets the two shared Paints
 * between shapes. drawOutline runs the same pass with the inherited enabled flag set, so shapes
 * are stroked in the inherited colour and width instead of filled.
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

public class IconRendererA extends CanvasShape {

    /**
     * Matrix, paints, path and scale are static, so every instance of this class shares them. Each
     * draw call overwrites them, and whatever one call leaves behind is where the next call starts
     * until it resets them.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written at the top of draw, before any configurePaints call that passes code 2, which reads
     * it for the miter limit; before the first draw it is 0f.
     */
    public static float scale;

    // Resets both paints, then applies each setting code: 0 fill colour, 1 join, 2 miter, 3 cap, 4 clear stroke colour.
    public static void configurePaints(Integer... actions) {
        // Resetting first clears everything set for the previous shape, including an xfermode
        // applied for erasing, so erase settings have to be reapplied after every call.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Codes outside 0 to 4 fall through the switch with no effect, and repeated codes just set
        // the same value again. Order does not matter because each code touches a different
        // property. A null element fails on unboxing with a NullPointerException.
        for (int action : actions) {
            switch (action) {
                case 0:
                    fillPaint.setColor(parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                case 2:
                    // The miter limit follows the scale: at scale 0.5 it is 2f, at scale 2 it is
                    // 8f.
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                case 4:
                    // Fully transparent stroke colour: under the default transfer mode the stroke
                    // pass adds nothing visible unless outline mode replaces the colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(final Canvas canvas, final float width, final float height, final float xOffset,
            final float yOffset, final boolean erase) {
        // Uniform fit into a 512-unit square. Width 1024 and height 512 give mw 2 and mh 1, so
        // scale is 1 and the icon keeps its aspect ratio.
        final float mw = width / 512f;
        final float mh = height / 512f;
        scale = (mw < mh) ? mw : mh;

        // No codes, so this only resets the paints and does not read scale; scale is already set
        // above for the later calls that pass code 2.
        configurePaints();
        canvas.save();
        // 512f * scale works out to the smaller of width and height (512 at scale 1); it is passed
        // with 2f and the offsets to the helpers.
        float strokeWidth = 512f * scale;
        float tx = SharedHelpers.centerOffset(width, strokeWidth, 2f, xOffset);
        SharedHelpers.translateCentered(height, strokeWidth, 2f, yOffset, canvas, tx);

        // Reset because the static matrix still holds the previous call's transform; applyScale
        // then receives it together with the canvas.
        matrix.reset();
        SharedHelpers.applyScale(scale, 11.59f, matrix, canvas);

        // Gives the first shape the same stroke state that configurePaints codes 4, 3, 1 and 2
        // produce, since no configurePaints call with codes precedes it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        // Shifts x by scale * 0.01 in current canvas units; it comes before the saves below, so
        // every shape inherits it.
        canvas.translate(scale * 0.01f, 0f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(parseColor("#000000"));
        // The reset is needed because path is shared; without it this shape would be appended to
        // the previous one. This shape sits above the point near (22.08, 22.08), with its narrow
        // end near y 20.4 pointing toward it.
        path.reset();
        path.moveTo(21.23f, 20.38f);
        path.cubicTo(21.7f, 20.84f, 22.46f, 20.84f, 22.93f, 20.38f);
        path.cubicTo(25.26f, 18.06f, 31.58f, 11.77f, 31.71f, 11.64f);
        path.cubicTo(34.37f, 8.98f, 34.37f, 4.66f, 31.71f, 2f);
        path.cubicTo(29.05f, -0.66f, 24.75f, -0.67f, 22.08f, 1.98f);
        path.cubicTo(19.42f, -0.67f, 15.12f, -0.66f, 12.46f, 2f);
        path.cubicTo(9.8f, 4.66f, 9.8f, 8.98f, 12.46f, 11.64f);
        path.cubicTo(12.59f, 11.77f, 18.91f, 18.06f, 21.23f, 20.38f);
        // Coordinates are mapped into pixels before drawing, so stroke widths set afterwards are
        // not multiplied by the matrix.
        path.transform(matrix);
        // Set after the latest configurePaints and before drawing, because the next reset removes
        // it; each shape repeats this step.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the fill pass is skipped and the stroke takes the inherited colour and
        // width. Otherwise the fill is drawn and the stroke keeps its transparent colour.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        // Pops the save made just before this shape, so the next shape starts from the outer
        // state.
        canvas.restore();

        // Codes 4, 3, 1 and 2 restore the transparent butt-cap miter stroke. Code 0 is left out
        // here; the colour string is passed with fillPaint to the helper instead.
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        path.reset();
        // Mirror of the first shape below the centre point, with its narrow end near y 23.8.
        path.moveTo(22.93f, 23.79f);
        path.cubicTo(22.46f, 23.32f, 21.7f, 23.32f, 21.23f, 23.79f);
        path.cubicTo(18.91f, 26.11f, 12.59f, 32.4f, 12.46f, 32.52f);
        path.cubicTo(9.8f, 35.19f, 9.8f, 39.5f, 12.46f, 42.17f);
        path.cubicTo(15.12f, 44.82f, 19.42f, 44.83f, 22.08f, 42.19f);
        path.cubicTo(24.75f, 44.83f, 29.05f, 44.83f, 31.71f, 42.17f);
        path.cubicTo(34.37f, 39.51f, 34.37f, 35.19f, 31.71f, 32.52f);
        path.cubicTo(31.58f, 32.4f, 25.26f, 26.11f, 22.93f, 23.79f);
        path.transform(matrix);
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

        // Same reset plus code 0, which sets an opaque black fill for this shape to the right of
        // the centre point.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(42.17f, 12.46f);
        path.cubicTo(39.51f, 9.8f, 35.19f, 9.8f, 32.52f, 12.46f);
        path.cubicTo(32.39f, 12.59f, 26.1f, 18.91f, 23.79f, 21.23f);
        path.cubicTo(23.32f, 21.7f, 23.32f, 22.46f, 23.79f, 22.93f);
        path.cubicTo(26.1f, 25.26f, 32.39f, 31.58f, 32.52f, 31.71f);
        path.cubicTo(35.18f, 34.37f, 39.5f, 34.37f, 42.17f, 31.71f);
        path.cubicTo(44.82f, 29.05f, 44.83f, 24.75f, 42.19f, 22.08f);
        path.cubicTo(44.83f, 19.42f, 44.83f, 15.12f, 42.17f, 12.46f);
        path.transform(matrix);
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
        canvas.save();
        path.reset();
        // Left shape, mirroring the right one across x near 22.08.
        path.moveTo(20.38f, 22.93f);
        path.cubicTo(20.84f, 22.46f, 20.84f, 21.7f, 20.38f, 21.23f);
        path.cubicTo(18.06f, 18.91f, 11.77f, 12.59f, 11.64f, 12.46f);
        path.cubicTo(8.98f, 9.8f, 4.66f, 9.8f, 2f, 12.46f);
        path.cubicTo(-0.66f, 15.12f, -0.66f, 19.42f, 1.98f, 22.08f);
        path.cubicTo(-0.66f, 24.75f, -0.66f, 29.05f, 2f, 31.71f);
        path.cubicTo(4.66f, 34.37f, 8.98f, 34.37f, 11.64f, 31.71f);
        path.cubicTo(11.77f, 31.58f, 18.06f, 25.26f, 20.38f, 22.93f);
        path.transform(matrix);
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

        // Ends with a bare reset, so the shared paints are left in their plain state for whatever
        // draws next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float xOffset, float yOffset,
            boolean erase) {
        // The flag is an instance field, but the paints it steers are static. It is cleared after
        // draw so later draw calls fill again.
        enabled = true;
        draw(canvas, width, height, xOffset, yOffset, erase);
        enabled = false;
    }

}
