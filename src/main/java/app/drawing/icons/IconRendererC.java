/*
 * Draws a fixed black cross, a tall vertical bar crossed by a shorter horizontal bar, into a
 * Canvas fitted to the smaller of width/512 and height/512. draw stores that scale in a static
 * field and hands the canvas and offsets to SharedHelpers. It scales the path through the shared
 * Matrix and enlarges the canvas by 1.09. Then it fills and strokes the single path with the
 * shared Paints. drawOutline reruns draw with the inherited enabled flag set, so the cross is only
 * stroked.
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

public class IconRendererC extends CanvasShape {

    /**
     * Shared by every instance; draw resets matrix and path before reuse.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set by draw before any configurePaints call that passes code 2.
     */
    public static float scale;

    // Resets both paints, then applies each setting code: 0 fill colour, 1 join, 2 miter, 3 cap, 4 clear stroke colour.
    public static void configurePaints(Integer... actions) {
        // The reset also removes any xfermode set for erasing, so erase settings must follow each
        // call.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Codes beyond 0 to 4 are ignored; a null element would throw on unboxing.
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
        // Width 512 and height 1024 give scale 1, so path coordinates become pixels unchanged.
        scale = (mw < mh) ? mw : mh;

        configurePaints();
        canvas.save();
        float strokeWidth = 512f * scale;
        float tx = SharedHelpers.centerOffset(width, strokeWidth, 2f, xOffset);
        SharedHelpers.translateCentered(height, strokeWidth, 2f, yOffset, canvas, tx);

        matrix.reset();
        // A plain uniform scale: design point (x, y) becomes (x * scale, y * scale).
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        // Enlarges the canvas about its current origin, on top of the matrix scaling, so a point
        // ends up at x * scale * 1.09. At scale 1 the lowest point, y 468.45, lands near 510.6 and
        // the right edge, x 421.31, near 459.2. Being a canvas transform, it also widens strokes
        // by 1.09, including defaultStrokeWidth in outline mode.
        canvas.scale(1.09f, 1.09f);
        // Two saves: the restore after the path pops the second one.
        canvas.save();
        canvas.save();
        fillPaint.setColor(parseColor("#000000"));
        path.reset();
        // Vertical bar from x 177.94 to 290.52, spanning y 0 to 468.45. It is crossed between y
        // 99.02 and 211.6 by a bar from x 47.14 to 421.31. Points 30 units from each corner lie on
        // straight edges and do not change the outline.
        path.moveTo(290.52f, 0f);
        path.lineTo(260.52f, 0f);
        path.lineTo(207.94f, 0f);
        path.lineTo(177.94f, 0f);
        path.lineTo(177.94f, 30f);
        path.lineTo(177.94f, 99.02f);
        path.lineTo(77.14f, 99.02f);
        path.lineTo(47.14f, 99.02f);
        path.lineTo(47.14f, 129.02f);
        path.lineTo(47.14f, 181.6f);
        path.lineTo(47.14f, 211.6f);
        path.lineTo(77.14f, 211.6f);
        path.lineTo(177.94f, 211.6f);
        path.lineTo(177.94f, 438.45f);
        path.lineTo(177.94f, 468.45f);
        path.lineTo(207.94f, 468.45f);
        path.lineTo(260.52f, 468.45f);
        path.lineTo(290.52f, 468.45f);
        path.lineTo(290.52f, 438.45f);
        path.lineTo(290.52f, 211.6f);
        path.lineTo(391.31f, 211.6f);
        path.lineTo(421.31f, 211.6f);
        path.lineTo(421.31f, 181.6f);
        path.lineTo(421.31f, 129.02f);
        path.lineTo(421.31f, 99.02f);
        path.lineTo(391.31f, 99.02f);
        path.lineTo(290.52f, 99.02f);
        path.lineTo(290.52f, 30f);
        path.lineTo(290.52f, 0f);
        path.lineTo(290.52f, 0f);
        // The outline returns to its start without close(), and the fill closes it implicitly.
        path.transform(matrix);
        // Set after the latest reset, so it lasts until the next configurePaints.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode skips the fill and strokes with the inherited colour and width. Otherwise
        // the transparent stroke leaves the fill as drawn.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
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

        // A final bare reset leaves the shared paints plain.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float xOffset, float yOffset,
            boolean erase) {
        // The flag is on only around the draw call, and it is cleared afterwards so normal draws
        // fill again.
        enabled = true;
        draw(canvas, width, height, xOffset, yOffset, erase);
        enabled = false;
    }

}
