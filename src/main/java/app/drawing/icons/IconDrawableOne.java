/*
 * Draws a fixed icon made of four filled paths into a square area sized by the smaller of the
 * given width and height, and can draw the same paths as strokes to give an outline. draw computes
 * one uniform scale and positions and scales the canvas through SharedHelpers. It then, for each
 * shape, rebuilds the one shared Path, maps it through the shared Matrix and paints it with the
 * two shared Paints. configurePaints resets those Paints between shapes, so any per-shape setting,
 * including the xfermode, has to be applied after it. drawOutline wraps draw with the inherited
 * enabled flag switched on, which replaces every fill with a stroke coloured by currentIndex.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class IconDrawableOne extends CanvasShape {
    /**
     * Static, so all instances share it. draw writes it before anything reads it, and
     * configurePaints uses it for the miter limit (key 2). For example, drawing into 256×512
     * stores 0.5, which gives a miter limit of 2.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * One path is reused for every shape, so each shape calls reset first; otherwise its contours
     * would be appended to the previous shape's.
     */
    public static final Path p = new Path();

    // Keys: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void configurePaints(Integer... keys) {
        // Resetting first drops every setting left by the previous shape, including the xfermode,
        // before anti-aliasing and styles are restored. The keys are then applied in the order
        // given. Keys outside 0 to 4 fall through the switch with no effect, and duplicates repeat
        // the same setting.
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
                    // The limit grows with the current scale: scale 0.5 gives 2, scale 1.0 gives
                    // 4.
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes strokes invisible, so in normal drawing the stroke pass after
                    // each fill adds nothing visible.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y,
                     boolean xfermode) {
        // The icon is laid out on a 512-unit square, and each ratio says how many pixels one unit
        // gets on that axis.
        float scaleX = width / 512;
        float scaleY = height / 512;
        // Taking the smaller ratio keeps the icon square and inside both bounds. For width 256 and
        // height 512 the ratios are 0.5 and 1.0, so scale is 0.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        // This comes after scale is set because key 2 reads it; the empty call here only resets
        // both paints.
        configurePaints();
        canvas.save();
        // This is the side of the drawn square in pixels. With scale 0.5 it is 256, leaving 256
        // spare pixels of the 512-pixel height.
        float size = 512 * scale;
        SharedHelpers.translateCentered(height, size, 2, y, canvas, SharedHelpers.centerOffset(width, size, 2, x));
        IconDrawableOne.matrix.reset();
        // The local name shadows the static field but refers to the same object, so the transforms
        // below use the matrix just reset.
        Matrix matrix = IconDrawableOne.matrix;
        // Path coordinates span about 0 to 32 units, and 32 × 16 = 512, the frame size that scale
        // was computed against.
        SharedHelpers.applyScale(scale, 16.0f, matrix, canvas);
        // These four settings match configurePaints keys 4, 3, 1 and 2. They give the first shape
        // the same stroke state that later shapes get from configurePaints calls.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // First shape: an outer contour, then a second sub-path of four arcs that traces a small
        // circle of radius about 0.93 centred near (20.6, 9.85).
        p.reset();
        p.moveTo(15.15f, 14.71f);
        p.cubicTo(15.15f, 14.71f, 15.31f, 15.03f, 15.45f, 15.06f);
        p.cubicTo(16.5f, 15.31f, 21.19f, 16.38f, 22.54f, 15.53f);
        p.cubicTo(23.26f, 15.06f, 20.62f, 12.8f, 20.62f, 12.8f);
        p.cubicTo(20.62f, 12.8f, 23.74f, 14.24f, 24.27f, 13.71f);
        p.cubicTo(26.19f, 10.61f, 21.23f, 5.5f, 19.96f, 4.3f);
        p.cubicTo(19.65f, 3.94f, 19.41f, 4.21f, 19.41f, 4.21f);
        p.lineTo(13.52f, 8.29f);
        p.lineTo(15.15f, 14.71f);
        p.moveTo(20.6f, 8.92f);
        p.cubicTo(21.11f, 8.92f, 21.53f, 9.34f, 21.53f, 9.85f);
        p.cubicTo(21.53f, 10.37f, 21.11f, 10.79f, 20.6f, 10.79f);
        p.cubicTo(20.08f, 10.79f, 19.66f, 10.37f, 19.66f, 9.85f);
        p.cubicTo(19.66f, 9.34f, 20.08f, 8.92f, 20.6f, 8.92f);
        // Maps the finished path from icon units through the shared matrix, which was reset and
        // then passed to applyScale. Because the path is rebuilt on each call, it is never
        // transformed twice.
        p.transform(matrix);
        // configurePaints clears any xfermode, so it is set on both paints again for each shape;
        // clearXfermode is inherited from CanvasShape.
        if (xfermode) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the fill is skipped and the stroke takes the inherited currentIndex
        // colour and defaultStrokeWidth. Otherwise the fill is drawn and the stroke that follows
        // stays transparent.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(p, fillPaint);
        }
        canvas.drawPath(p, strokePaint);
        canvas.restore();
        // Key 0 is left out here, so the second shape's fill colour comes from the "#000000"
        // argument passed to SharedHelpers on the next line.
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        p.reset();
        // Second shape, the 180° rotation of the fourth shape about (16, 16). Their start points
        // sum to (32, 32): 13.64 + 18.36 and 14.44 + 17.56.
        p.moveTo(13.64f, 14.44f);
        p.cubicTo(14.29f, 14.48f, 14.1f, 13.76f, 14.1f, 13.76f);
        p.lineTo(12.61f, 7.86f);
        p.lineTo(18.92f, 3.74f);
        p.cubicTo(18.92f, 3.74f, 19.34f, 3.46f, 18.94f, 3.21f);
        p.cubicTo(17.94f, 2.35f, 15.0f, -0.08f, 14.01f, 0.0f);
        p.cubicTo(12.81f, 0.1f, 13.1f, 3.26f, 12.23f, 3.07f);
        p.cubicTo(3.22f, 3.5f, 0.02f, 19.05f, 0.44f, 19.56f);
        p.cubicTo(0.86f, 20.07f, 1.2f, 20.43f, 1.97f, 19.85f);
        p.cubicTo(2.76f, 21.56f, 0.94f, 25.43f, 0.33f, 27.02f);
        p.cubicTo(0.17f, 27.49f, 0.57f, 27.37f, 0.85f, 27.13f);
        p.cubicTo(2.24f, 25.74f, 3.23f, 25.25f, 3.79f, 25.3f);
        p.cubicTo(4.34f, 25.36f, 5.63f, 25.84f, 6.38f, 26.26f);
        p.cubicTo(6.74f, 26.52f, 7.15f, 26.45f, 6.77f, 25.91f);
        p.cubicTo(0.95f, 13.65f, 10.9f, 14.16f, 13.64f, 14.44f);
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
        // Key 0 sets the black fill the third shape relies on, since nothing else sets its fill
        // colour before it is drawn.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        p.reset();
        // Third shape, the mirror of the first through (16, 16): the start x values give 15.15 +
        // 16.85 = 32. Its small circle near (11.4, 22.14) pairs with the first shape's circle near
        // (20.6, 9.85).
        p.moveTo(16.85f, 17.28f);
        p.cubicTo(16.85f, 17.28f, 16.69f, 16.97f, 16.55f, 16.93f);
        p.cubicTo(15.5f, 16.68f, 10.81f, 15.62f, 9.46f, 16.46f);
        p.cubicTo(8.74f, 16.94f, 11.38f, 19.19f, 11.38f, 19.19f);
        p.cubicTo(11.38f, 19.19f, 8.26f, 17.76f, 7.74f, 18.28f);
        p.cubicTo(5.81f, 21.39f, 10.78f, 26.49f, 12.04f, 27.7f);
        p.cubicTo(12.36f, 28.05f, 12.59f, 27.79f, 12.59f, 27.79f);
        p.lineTo(18.48f, 23.7f);
        p.lineTo(16.85f, 17.28f);
        p.moveTo(11.4f, 23.08f);
        p.cubicTo(10.89f, 23.08f, 10.47f, 22.66f, 10.47f, 22.14f);
        p.cubicTo(10.47f, 21.63f, 10.89f, 21.21f, 11.4f, 21.21f);
        p.cubicTo(11.92f, 21.21f, 12.34f, 21.63f, 12.34f, 22.14f);
        p.cubicTo(12.34f, 22.66f, 11.92f, 23.08f, 11.4f, 23.08f);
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
        canvas.save();
        p.reset();
        // Fourth shape, the counterpart of the second; its black fill comes from the
        // configurePaints(4, 3, 1, 2, 0) call before it.
        p.moveTo(31.15f, 4.87f);
        p.cubicTo(29.76f, 6.26f, 28.77f, 6.75f, 28.21f, 6.7f);
        p.cubicTo(27.65f, 6.64f, 26.37f, 6.15f, 25.62f, 5.74f);
        p.cubicTo(25.26f, 5.47f, 24.85f, 5.55f, 25.23f, 6.09f);
        p.cubicTo(31.05f, 18.35f, 21.1f, 17.84f, 18.36f, 17.56f);
        p.cubicTo(17.71f, 17.52f, 17.9f, 18.24f, 17.9f, 18.24f);
        p.lineTo(19.38f, 24.14f);
        p.lineTo(13.08f, 28.26f);
        p.cubicTo(13.08f, 28.26f, 12.66f, 28.54f, 13.06f, 28.79f);
        p.cubicTo(14.06f, 29.64f, 17.0f, 32.08f, 17.99f, 32.0f);
        p.cubicTo(19.19f, 31.9f, 18.9f, 28.73f, 19.77f, 28.93f);
        p.cubicTo(28.78f, 28.5f, 31.98f, 12.95f, 31.56f, 12.44f);
        p.cubicTo(31.14f, 11.93f, 30.8f, 11.57f, 30.02f, 12.15f);
        p.cubicTo(29.24f, 10.44f, 31.06f, 6.57f, 31.67f, 4.98f);
        p.cubicTo(31.83f, 4.5f, 31.43f, 4.63f, 31.15f, 4.87f);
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
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        // Each save here is followed at once by restore, so these pairs leave the canvas state
        // unchanged. The calls between them only reset both paints to a transparent stroke and a
        // black fill.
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
        // Leaves both static paints reset, with no key settings, once draw returns.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float surfaceWidth, float surfaceHeight, float figureWidth, float figureHeight,
                            boolean dstOut) {
        // The flag is inherited from CanvasShape and checked by draw before each shape. It is
        // cleared after draw returns, so later plain draws fill again.
        enabled = true;
        // surfaceWidth and surfaceHeight become draw's width and height, figureWidth and
        // figureHeight go in the x and y positions, and dstOut becomes draw's xfermode flag.
        draw(canvas, surfaceWidth, surfaceHeight, figureWidth, figureHeight, dstOut);
        enabled = false;
    }
}
