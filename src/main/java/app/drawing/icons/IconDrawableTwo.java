/*
 * Draws a two-shape icon, a plus sign and a rounded square with a second contour around that sign,
 * scaled uniformly to the smaller side of the given area. draw picks the scale and positions the
 * canvas through SharedHelpers. It then rebuilds the one shared Path for each shape, maps it
 * through the shared Matrix and paints it with two shared Paints. Because configurePaints resets
 * both Paints between shapes, the colours and xfermode are set again for each shape. drawOutline
 * runs draw with the inherited enabled flag set, which swaps fills for strokes.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class IconDrawableTwo extends CanvasShape {
    /**
     * Shared by all instances. draw sets it before configurePaints reads it for key 2; for
     * example, a 512×512 area gives 1.0 and a miter limit of 4.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path p = new Path();

    // Keys: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void configurePaints(Integer... keys) {
        // Reset clears colour, width, join, cap, miter and xfermode from the previous shape before
        // the keys reapply settings in the given order. Unknown keys fall through the switch with
        // no effect.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int key : keys) {
            switch (key) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(scale * 4);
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
    public void draw(Canvas canvas, float width, float height, float x, float y,
                     boolean xfermode) {
        float scaleX = width / 512;
        float scaleY = height / 512;
        // The smaller ratio wins so the 512-unit square fits both axes. A 1024×768 area gives
        // ratios of 2.0 and 1.5, so scale is 1.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        // With scale 1.5 this is 768, the full height and 256 pixels short of the width.
        float size = 512 * scale;
        SharedHelpers.translateCentered(height, size, 2, y, canvas, SharedHelpers.centerOffset(width, size, 2, x));
        IconDrawableTwo.matrix.reset();
        Matrix matrix = IconDrawableTwo.matrix;
        // Coordinates here run from 0 to 297, and 297 × 1.72 = 510.84, just inside the 512-unit
        // frame.
        SharedHelpers.applyScale(scale, 1.72f, matrix, canvas);
        // Equivalent to configurePaints keys 4, 3, 1 and 2, set directly because the empty
        // configurePaints call left the stroke at its defaults.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // First shape: a plus sign whose arms span about 44.4 to 252.6 lengthwise and 110.9 to
        // 186.1 across, with corners rounded by about 10.5 units (54.81 − 44.35).
        p.reset();
        p.moveTo(242.16f, 110.92f);
        p.lineTo(186.06f, 110.93f);
        p.lineTo(186.07f, 54.81f);
        p.cubicTo(186.07f, 52.03f, 184.97f, 49.37f, 183.01f, 47.41f);
        p.cubicTo(181.05f, 45.45f, 178.38f, 44.35f, 175.61f, 44.35f);
        p.lineTo(121.42f, 44.36f);
        p.cubicTo(115.64f, 44.36f, 110.96f, 49.04f, 110.96f, 54.81f);
        p.lineTo(110.95f, 110.94f);
        p.lineTo(54.85f, 110.95f);
        p.cubicTo(49.07f, 110.95f, 44.39f, 115.63f, 44.39f, 121.4f);
        p.lineTo(44.38f, 175.62f);
        p.cubicTo(44.38f, 178.39f, 45.48f, 181.05f, 47.45f, 183.01f);
        p.cubicTo(49.41f, 184.98f, 52.07f, 186.08f, 54.84f, 186.08f);
        p.lineTo(110.94f, 186.07f);
        p.lineTo(110.93f, 242.19f);
        p.cubicTo(110.93f, 244.96f, 112.04f, 247.63f, 114.0f, 249.59f);
        p.cubicTo(115.96f, 251.55f, 118.62f, 252.65f, 121.39f, 252.65f);
        p.cubicTo(121.39f, 252.65f, 121.39f, 252.65f, 121.39f, 252.65f);
        p.lineTo(175.59f, 252.64f);
        p.cubicTo(181.36f, 252.64f, 186.04f, 247.96f, 186.04f, 242.18f);
        p.lineTo(186.05f, 186.06f);
        p.lineTo(242.16f, 186.05f);
        p.cubicTo(247.93f, 186.05f, 252.61f, 181.37f, 252.61f, 175.59f);
        p.lineTo(252.62f, 121.38f);
        p.cubicTo(252.62f, 118.61f, 251.52f, 115.95f, 249.55f, 113.98f);
        p.cubicTo(247.59f, 112.02f, 244.93f, 110.92f, 242.16f, 110.92f);
        // The transform runs after every segment is added, so the segments are written in icon
        // units and the whole shape is scaled at once.
        p.transform(matrix);
        // Reapplied here because the configurePaints reset clears any xfermode set for an earlier
        // shape.
        if (xfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // The outline branch draws only the stroke, in currentIndex colour at defaultStrokeWidth.
        // The plain branch fills first, and its stroke is transparent.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(p, fillPaint);
        }
        canvas.drawPath(p, strokePaint);
        canvas.restore();
        // Key 0 is omitted, so the fill colour is left to the "#000000" argument given to
        // SharedHelpers and is set again below before the second shape.
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        // Needed because the configurePaints call just above left out key 0, which would otherwise
        // supply the black fill.
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.save();
        // Second shape: a rounded square from 0 to 297 with corners of radius about 33.5.
        p.reset();
        p.moveTo(263.54f, 0.0f);
        p.lineTo(33.47f, 0.0f);
        p.cubicTo(15.01f, 0.0f, 0.0f, 15.01f, 0.0f, 33.47f);
        p.lineTo(0.0f, 263.53f);
        p.cubicTo(0.0f, 281.99f, 15.01f, 297.0f, 33.47f, 297.0f);
        p.lineTo(263.53f, 297.0f);
        p.cubicTo(281.99f, 297.0f, 297.0f, 281.99f, 297.0f, 263.54f);
        p.lineTo(297.0f, 33.47f);
        p.cubicTo(297.0f, 15.01f, 281.99f, 0.0f, 263.54f, 0.0f);
        // A second contour follows the plus sign's outline moved outward by about 14.6 units, for
        // example 110.93 − 96.32 on the arm edges.
        p.moveTo(267.25f, 175.6f);
        p.cubicTo(267.25f, 189.43f, 255.99f, 200.69f, 242.16f, 200.69f);
        p.lineTo(200.69f, 200.7f);
        p.lineTo(200.68f, 242.19f);
        p.cubicTo(200.68f, 256.02f, 189.42f, 267.28f, 175.59f, 267.28f);
        p.lineTo(121.39f, 267.29f);
        p.cubicTo(114.68f, 267.29f, 108.38f, 264.68f, 103.64f, 259.94f);
        p.cubicTo(98.9f, 255.2f, 96.29f, 248.9f, 96.29f, 242.19f);
        p.lineTo(96.3f, 200.72f);
        p.lineTo(54.84f, 200.72f);
        p.cubicTo(48.14f, 200.72f, 41.84f, 198.11f, 37.09f, 193.37f);
        p.cubicTo(32.35f, 188.63f, 29.74f, 182.33f, 29.74f, 175.62f);
        p.lineTo(29.75f, 121.4f);
        p.cubicTo(29.75f, 107.57f, 41.01f, 96.31f, 54.85f, 96.31f);
        p.lineTo(96.31f, 96.3f);
        p.lineTo(96.32f, 54.81f);
        p.cubicTo(96.32f, 40.98f, 107.58f, 29.72f, 121.42f, 29.72f);
        p.lineTo(175.61f, 29.71f);
        p.cubicTo(175.61f, 29.71f, 175.61f, 29.71f, 175.61f, 29.71f);
        p.cubicTo(182.31f, 29.71f, 188.62f, 32.32f, 193.36f, 37.06f);
        p.cubicTo(198.1f, 41.8f, 200.71f, 48.1f, 200.71f, 54.81f);
        p.lineTo(200.7f, 96.29f);
        p.lineTo(242.16f, 96.28f);
        p.cubicTo(248.86f, 96.28f, 255.17f, 98.89f, 259.91f, 103.64f);
        p.cubicTo(264.65f, 108.38f, 267.26f, 114.68f, 267.26f, 121.38f);
        p.lineTo(267.25f, 175.6f);
        p.transform(matrix);
        if (xfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(p, fillPaint);
        }
        canvas.drawPath(p, strokePaint);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        // Each save is followed at once by restore, so these pairs leave the canvas state
        // unchanged, while each configurePaints call resets both paints to a transparent stroke
        // and a black fill.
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
        // Leaves both static paints reset, with no key settings, after drawing.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float surfaceWidth, float surfaceHeight, float figureWidth, float figureHeight,
                            boolean dstOut) {
        // Turns on outline mode for one draw and turns it off afterwards. surfaceWidth and
        // surfaceHeight become draw's width and height, figureWidth and figureHeight fill the x
        // and y positions, and dstOut becomes draw's xfermode flag.
        enabled = true;
        draw(canvas, surfaceWidth, surfaceHeight, figureWidth, figureHeight, dstOut);
        enabled = false;
    }
}
