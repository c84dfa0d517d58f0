/*
 * Draws a cloud outline built from cubic curves and five small drop-shaped paths beneath it,
 * scaled uniformly into the given bounds. The shapes are either filled black or, through
 * drawOutline, stroked only. The static scale, matrix, paints and path are shared by every
 * instance and every call, so draw recomputes scale, resets the matrix and reloads paint settings
 * before using them. Each shape follows the same cycle: reset the path, trace it in icon
 * coordinates, transform it through the matrix, apply the erase mode, then draw. Canvas save and
 * restore calls bracket the groups of shapes.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

/**
 * Holds no instance state; all drawing state lives in the static fields below, so draws on
 * different instances share and overwrite it.
 */
public class CloudIcon extends CanvasShape {

    /**
     * Uniform factor from the 512-unit square to the target bounds; draw sets it before
     * applyPaintOptions reads it for the miter limit.
     */
    public static float scale;
    /**
     * Reset once per draw and handed to applyScale; every path is mapped through it before
     * drawing.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Fill paint draws the solid shapes; stroke paint draws the edges, transparent in normal mode
     * and colored in outline mode.
     */
    public static final Paint fillPaint = new Paint(),
            strokePaint = new Paint();
    /**
     * One path reused for every shape; each shape block resets it before tracing.
     */
    public static final Path path = new Path();

    /**
     * Resets both paints to defaults, which also clears any erase Xfermode, then turns on
     * anti-aliasing and fixes the fill and stroke styles before applying each option code: 0 black
     * fill, 1 miter join, 2 miter limit of 4 times scale, 3 butt cap, 4 transparent stroke. The
     * codes set separate properties, so their order does not matter. Codes outside 0 to 4 are
     * ignored, a null element fails on unboxing, and a call with no arguments only resets.
     */
    public static void applyPaintOptions(final Integer... options) {
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (final Integer option : options) {
            switch (option) {
                case 0 : fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1 : strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // Reads the static scale, so the result depends on the most recent draw; with
                // scale 2 the miter limit is 8.
                case 2 : strokePaint.setStrokeMiter(4 * scale); break;
                case 3 : strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                // Alpha 0 hides the stroke in normal mode; outline mode overwrites this color
                // before drawing.
                case 4 : strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(final Canvas canvas,
                     final float width, final float height,
                     final float dx, final float dy,
                     final boolean erase) {
        final float
            fWidth = width / 512,
            fHeight = height / 512;
        // Takes the smaller ratio so the whole 512-unit square fits: for 1024 by 512 bounds,
        // fWidth is 2 and fHeight is 1, so scale is 1 and the icon spans 512 by 512 pixels.
        scale = fWidth < fHeight ? fWidth : fHeight;
        // Clears leftover paint state, including an erase Xfermode from an earlier call, before
        // this draw sets its own options.
        applyPaintOptions();
        canvas.save();
        // center the 512x512 drawing area inside the target bounds
        SharedHelpers.translateCentered(height, 512 * scale, 2, dy, canvas,
                SharedHelpers.centerOffset(width, 512 * scale, 2, dx));
        // Cleared so that no transform from a previous draw carries into this one.
        matrix.reset();
        SharedHelpers.applyScale(scale, 11.2f, matrix, canvas);
        // Same settings as option codes 4, 3, 1 and 2, applied directly; the miter limit uses the
        // scale just computed.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Four nested saves are opened before the cloud body; later restores unwind them level by
        // level.
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        // Same as option 0, so the cloud body is filled black.
        fillPaint.setColor(Color.parseColor("#000000"));
        { path.reset(); path.moveTo(36.26f, 7.16f);
            path.cubicTo(35.83f, 7.16f, 35.40f, 7.19f, 34.98f, 7.25f);
            path.cubicTo(33.46f, 5.41f, 31.17f, 4.25f, 28.60f, 4.25f);
            path.cubicTo(28.11f, 4.25f, 27.63f, 4.29f, 27.16f, 4.37f);
            path.cubicTo(25.05f, 1.71f, 21.79f, 0.00f, 18.14f, 0.00f);
            path.cubicTo(13.23f, 0.00f, 9.04f, 3.07f, 7.39f, 7.39f);
            path.cubicTo(3.30f, 8.32f, 0.25f, 11.98f, 0.25f, 16.36f);
            path.cubicTo(0.25f, 21.44f, 4.37f, 25.56f, 9.45f, 25.56f);
            path.cubicTo(9.50f, 25.56f, 9.55f, 25.56f, 9.59f, 25.56f);
            path.cubicTo(11.61f, 28.89f, 16.26f, 31.21f, 21.68f, 31.21f);
            path.cubicTo(27.25f, 31.21f, 32.02f, 28.75f, 33.93f, 25.26f);
            path.cubicTo(34.67f, 25.46f, 35.46f, 25.56f, 36.26f, 25.56f);
            path.cubicTo(41.35f, 25.56f, 45.46f, 21.44f, 45.46f, 16.36f);
            path.cubicTo(45.46f, 11.28f, 41.34f, 7.16f, 36.26f, 7.16f);

            // Transforms the shared path in place, which is why every shape is retraced from
            // scratch after path.reset.
            path.transform(matrix);
            // Erase mode switches both paints to clearXfermode so the shape clears pixels instead
            // of painting them. The setting lasts only until the next applyPaintOptions resets the
            // paints, which is why every shape repeats this check.
            if (erase) {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            // Outline mode, set by drawOutline, skips the fill and gives the stroke the
            // CanvasShape color and width, so only the edge is drawn.
            if (CanvasShape.enabled) {
                strokePaint.setColor(CanvasShape.currentIndex);
                strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
            } else {
                canvas.drawPath(path, fillPaint);
            }
            // Drawn in both modes; in normal mode the stroke is transparent, so only the fill
            // shows.
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Reloads the stroke settings and clears any erase Xfermode; the fill color comes from the
        // next call instead of option 0.
        applyPaintOptions(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        { path.reset(); path.moveTo(6.88f, 36.25f);
            path.cubicTo(6.88f, 37.46f, 7.86f, 38.44f, 9.06f, 38.44f);
            path.cubicTo(10.27f, 38.44f, 11.25f, 37.46f, 11.25f, 36.25f);
            path.cubicTo(11.25f, 35.47f, 10.34f, 33.97f, 9.70f, 33.00f);
            path.cubicTo(9.39f, 32.54f, 8.73f, 32.54f, 8.43f, 33.00f);
            path.cubicTo(7.79f, 33.97f, 6.88f, 35.47f, 6.88f, 36.25f);

            path.transform(matrix);
            if (erase) {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            if (CanvasShape.enabled) {
                strokePaint.setColor(CanvasShape.currentIndex);
                strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
            } else {
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // From here on, each drop is preceded by the full option set, so every drop starts with a
        // black fill, a transparent stroke and no Xfermode.
        applyPaintOptions(4, 3, 1, 2, 0);
        { //Canvas:Shape
            // Per-drop save paired with the restore after the drop, so canvas changes made by one
            // drop do not reach the next.
            canvas.save();
            { path.reset(); path.moveTo(30.07f, 37.41f);
                path.cubicTo(30.07f, 38.62f, 31.05f, 39.60f, 32.26f, 39.60f);
                path.cubicTo(33.47f, 39.60f, 34.45f, 38.62f, 34.45f, 37.41f);
                path.cubicTo(34.45f, 36.63f, 33.54f, 35.13f, 32.89f, 34.15f);
                path.cubicTo(32.58f, 33.70f, 31.92f, 33.70f, 31.62f, 34.15f);
                path.cubicTo(30.98f, 35.13f, 30.07f, 36.63f, 30.07f, 37.41f);

                path.transform(matrix);
                if (erase) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }
                if (CanvasShape.enabled) {
                    strokePaint.setColor(CanvasShape.currentIndex);
                    strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            applyPaintOptions(4, 3, 1, 2, 0);
        }
        { //Canvas:Shape
            canvas.save();
            { path.reset(); path.moveTo(12.00f, 44.10f);
                path.cubicTo(12.00f, 44.99f, 12.72f, 45.71f, 13.61f, 45.71f);
                path.cubicTo(14.50f, 45.71f, 15.22f, 44.99f, 15.22f, 44.10f);
                path.cubicTo(15.22f, 43.60f, 14.70f, 42.68f, 14.25f, 41.98f);
                path.cubicTo(13.95f, 41.51f, 13.27f, 41.51f, 12.97f, 41.98f);
                path.cubicTo(12.53f, 42.68f, 12.00f, 43.60f, 12.00f, 44.10f);

                path.transform(matrix);
                if (erase) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }
                if (CanvasShape.enabled) {
                    strokePaint.setColor(CanvasShape.currentIndex);
                    strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            applyPaintOptions(4, 3, 1, 2, 0);
        }
        { //Canvas:Shape
            canvas.save();
            { path.reset(); path.moveTo(25.70f, 44.10f);
                path.cubicTo(25.70f, 44.99f, 26.42f, 45.71f, 27.31f, 45.71f);
                path.cubicTo(28.19f, 45.71f, 28.92f, 44.99f, 28.92f, 44.10f);
                path.cubicTo(28.92f, 43.60f, 28.39f, 42.68f, 27.95f, 41.98f);
                path.cubicTo(27.65f, 41.52f, 26.97f, 41.52f, 26.67f, 41.98f);
                path.cubicTo(26.22f, 42.68f, 25.70f, 43.60f, 25.70f, 44.10f);

                path.transform(matrix);
                if (erase) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }
                if (CanvasShape.enabled) {
                    strokePaint.setColor(CanvasShape.currentIndex);
                    strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            applyPaintOptions(4, 3, 1, 2, 0);
        }
        { //Canvas:Shape
            canvas.save();
            { path.reset(); path.moveTo(18.47f, 39.73f);
                path.cubicTo(18.47f, 40.94f, 19.45f, 41.92f, 20.66f, 41.92f);
                path.cubicTo(21.87f, 41.92f, 22.85f, 40.94f, 22.85f, 39.73f);
                path.cubicTo(22.85f, 38.95f, 21.94f, 37.45f, 21.29f, 36.48f);
                path.cubicTo(20.99f, 36.02f, 20.33f, 36.02f, 20.03f, 36.48f);
                path.cubicTo(19.38f, 37.45f, 18.47f, 38.95f, 18.47f, 39.73f);

                path.transform(matrix);
                if (erase) {
                    fillPaint.setXfermode(clearXfermode);
                    strokePaint.setXfermode(clearXfermode);
                }
                if (CanvasShape.enabled) {
                    strokePaint.setColor(CanvasShape.currentIndex);
                    strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            applyPaintOptions(4, 3, 1, 2, 0);
        }
        // Unwinds the nested saves made before the cloud body; the two setColorAndRestore calls
        // below each close one more level.
        canvas.restore();
        // Each helper call is preceded by the same reload, so the paints are in a known state at
        // every level.
        applyPaintOptions(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        // Each save followed at once by restore leaves the canvas unchanged, while the reloads
        // between them keep the paints at a black fill with the standard stroke settings.
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.restore();
        // The final reset leaves both paints at defaults with no color options and no erase mode.
        applyPaintOptions();
        canvas.restore();
    }

    @Override
    public void drawOutline(final Canvas canvas,
                            final float width, final float height,
                            final float dx, final float dy,
                            final boolean erase) {
        // Turns on outline mode for the whole draw, so every shape is stroked with the CanvasShape
        // color and width instead of filled.
        CanvasShape.enabled = true;
        draw(canvas, width, height, dx, dy, erase);
        // Cleared afterwards because the flag is static and would otherwise make later draw calls
        // outline-only too.
        CanvasShape.enabled = false;
    }
}
