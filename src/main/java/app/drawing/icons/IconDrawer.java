/*
 * Draws one fixed vector icon, defined in a 512 by 512 coordinate box, scaled uniformly to fit a
 * given rectangle on an Android Canvas, either filled or as a coloured outline. draw picks a
 * scale, hands the layout numbers to SharedHelpers, then for each of five shapes rebuilds the
 * shared path from hard-coded curves, maps it through the shared matrix and paints it with the
 * shared fill and stroke paints. applyPaintFlags runs between shapes to put both paints back into
 * a known state, and it reads the static scale, so draw has to set scale before calling it with
 * code 2. drawOutline reuses draw by switching the inherited enabled flag on for the length of the
 * call. All working state is held in static fields, so every instance shares it and draw calls
 * must not overlap.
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
 * Supplies both draw modes expected of a CanvasShape, with drawOutline built on draw rather than
 * on separate path code.
 */
public class IconDrawer extends CanvasShape {

    /**
     * Static scratch objects are reused on each draw instead of being allocated per frame; they
     * are shared by every instance.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Canvas pixels per icon unit, written by draw and read by applyPaintFlags for the miter
     * limit, so it is meaningful only after draw has computed it.
     */
    public static float scale;

    /**
     * Each integer is a code for one paint attribute, applied in the order given; unknown codes
     * are ignored and repeated codes just set the same value again.
     */
    public static void applyPaintFlags(Integer... flags) {
        // reset wipes everything set before, including colour, stroke width and any xfermode, so
        // an attribute survives this call only if its code is passed.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes the stroke invisible, so in fill mode the stroke draw paints
                    // nothing and only the fill shows.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Works in icon units throughout: each shape's coordinates lie in the 512-unit box and become
     * canvas positions only when the path is transformed by the matrix.
     */
    @Override
    public void draw(Canvas canvas, float width, float height, float left, float top, boolean retainPadding) {


        // Use the smaller of the two axis scales so the icon fits
        scale = width / 512.00F;
        float scaleY = height / 512.00F;
        // Keeps the smaller factor so the whole box fits; for width 256 and height 128, scale is
        // 0.5 and scaleY 0.25, 0.5 < 0.25 is false, so scale becomes 0.25. Equal values also take
        // scaleY, which changes nothing.
        if (!(scale < scaleY)) scale = scaleY;
        // With no codes this only resets the paints to anti-aliased fill and stroke styles.
        applyPaintFlags();
        canvas.save();

        // Both sides use 512 because the scale is uniform; with scale 0.25 the icon occupies 128
        // by 128 canvas pixels.
        float iconWidth = 512F * scale;
        float iconHeight = 512F * scale;
        SharedHelpers.translateCentered(height, iconHeight, 2F, top, canvas, SharedHelpers.centerOffset(width, iconWidth, 2F, left));

        // The matrix is static, so it is cleared here so that this draw does not start from the
        // previous call's transform.
        matrix.reset();
        SharedHelpers.applyScale(scale, 1.13F, matrix, canvas);

        // Same values that codes 4, 3, 1 and 2 set, applied directly for the first shape.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();


        canvas.save();


        canvas.save();


        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(44.15F, 227.68F);
        path.cubicTo(46.46F, 232.32F, 49.44F, 233.64F, 52.75F, 234.97F);
        path.cubicTo(56.06F, 236.29F, 61.02F, 236.96F, 67.31F, 236.96F);
        path.cubicTo(90.14F, 236.96F, 108.67F, 225.04F, 108.67F, 217.77F);
        path.cubicTo(108.67F, 217.11F, 108.67F, 216.77F, 108.34F, 216.11F);
        path.cubicTo(99.41F, 200.89F, 98.08F, 148.6F, 98.08F, 111.54F);
        path.cubicTo(98.08F, 78.12F, 102.06F, 18.22F, 103.38F, 11.92F);
        path.cubicTo(103.38F, 11.92F, 103.71F, 10.6F, 103.71F, 9.94F);
        path.cubicTo(103.71F, 0F, 82.19F, 0F, 82.19F, 0F);
        path.cubicTo(61.35F, 0F, 48.77F, 7.29F, 45.79F, 10.26F);
        path.cubicTo(44.14F, 11.91F, 43.8F, 13.23F, 43.8F, 14.56F);
        path.cubicTo(43.8F, 16.22F, 44.14F, 17.55F, 44.14F, 17.55F);
        path.cubicTo(46.13F, 29.46F, 47.12F, 47F, 47.12F, 67.19F);
        path.cubicTo(47.12F, 106.23F, 42.48F, 182.02F, 42.48F, 215.44F);
        path.cubicTo(42.49F, 220.07F, 42.82F, 224.38F, 44.15F, 227.68F);
        // Maps the icon-unit path through the matrix; the path object is shared, so it must be
        // reset before each new shape, as every block here does.
        path.transform(matrix);
        // These xfermodes are undone by the next applyPaintFlags, so they have to be set again for
        // every shape.
        if (retainPadding) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode gives the stroke the inherited colour and width and skips the fill;
        // otherwise the fill is drawn and the stroke stays transparent.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else canvas.drawPath(path, fillPaint);
        // Runs in both modes, so the outline mode relies only on this stroke call.
        canvas.drawPath(path, strokePaint);
        canvas.restore();


        // Code 0 is left out here, so the fill colour is not set by this call. The colour is
        // passed to setColorAndSave instead.
        applyPaintFlags(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        path.reset();
        path.moveTo(82.19F, 383.93F);
        path.cubicTo(83.36F, 391.18F, 83.82F, 398.9F, 83.82F, 406.16F);
        path.cubicTo(83.82F, 419.72F, 81.72F, 433.29F, 81.72F, 447.33F);
        path.cubicTo(81.72F, 448.73F, 82.65F, 452.7F, 94.11F, 452.7F);
        path.cubicTo(106.04F, 452.7F, 125.92F, 444.98F, 125.92F, 435.63F);
        path.cubicTo(125.92F, 427.68F, 125.45F, 419.72F, 125.45F, 408.96F);
        path.cubicTo(125.45F, 399.14F, 125.68F, 389.31F, 126.62F, 385.1F);
        path.cubicTo(134.34F, 352.59F, 165.22F, 300.2F, 176.67F, 284.76F);
        path.cubicTo(177.61F, 283.6F, 178.08F, 282.42F, 178.08F, 281.49F);
        path.cubicTo(178.08F, 277.05F, 168.26F, 276.58F, 164.52F, 276.58F);
        path.cubicTo(149.31F, 276.58F, 135.98F, 281.02F, 134.34F, 287.57F);
        path.cubicTo(130.6F, 301.6F, 115.4F, 341.83F, 109.31F, 341.83F);
        path.cubicTo(103.47F, 341.83F, 85.69F, 285.46F, 85.69F, 285.46F);
        path.cubicTo(84.06F, 280.32F, 81.25F, 278.91F, 73.06F, 278.91F);
        path.cubicTo(59.26F, 278.91F, 38.45F, 289.2F, 38.45F, 299.03F);
        path.cubicTo(38.45F, 300.67F, 38.91F, 302.3F, 40.08F, 303.71F);
        path.cubicTo(53.88F, 321.95F, 77.98F, 366.16F, 82.19F, 383.93F);
        path.transform(matrix);
        if (retainPadding) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Restores the default paints, including the black fill via code 0, because the previous
        // shape may have changed the stroke colour, width and xfermode.
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        path.reset();
        path.moveTo(194.19F, 310.73F);
        path.cubicTo(181.56F, 322.18F, 167.76F, 341.36F, 167.76F, 377.38F);
        path.cubicTo(167.76F, 419.72F, 187.17F, 454.1F, 225.07F, 454.1F);
        path.cubicTo(268.81F, 454.1F, 293.13F, 418.32F, 293.13F, 360.78F);
        path.cubicTo(293.13F, 300.9F, 261.32F, 277.98F, 229.75F, 277.98F);
        path.cubicTo(199.81F, 277.98F, 182.04F, 294.35F, 182.04F, 299.04F);
        path.cubicTo(182.04F, 303.49F, 193.49F, 308.63F, 193.49F, 308.63F);
        path.cubicTo(195.83F, 309.56F, 194.19F, 310.73F, 194.19F, 310.73F);
        // Starts a second contour in the same path, so this contour and the one before it are
        // filled and stroked by a single draw call.
        path.moveTo(230.68F, 314.23F);
        path.cubicTo(237.7F, 314.23F, 260.38F, 324.76F, 260.38F, 369.9F);
        path.cubicTo(260.38F, 390.95F, 253.6F, 421.59F, 230.91F, 421.59F);
        path.cubicTo(220.85F, 421.59F, 204.72F, 410.13F, 204.72F, 365.93F);
        path.cubicTo(204.72F, 337.85F, 217.58F, 314.23F, 230.68F, 314.23F);
        path.transform(matrix);
        if (retainPadding) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);


        canvas.save();
        path.reset();
        path.moveTo(377.06F, 290.38F);
        path.cubicTo(376.13F, 291.31F, 375.89F, 293.18F, 375.89F, 295.99F);
        path.cubicTo(375.89F, 306.05F, 379.87F, 328.73F, 379.87F, 370.13F);
        path.cubicTo(379.87F, 377.38F, 379.64F, 384.86F, 379.4F, 393.52F);
        path.cubicTo(379.4F, 393.52F, 379.63F, 420.18F, 361.62F, 420.18F);
        path.cubicTo(348.75F, 420.18F, 344.08F, 411.29F, 344.08F, 372.46F);
        path.cubicTo(344.08F, 339.48F, 348.06F, 288.02F, 348.06F, 288.02F);
        path.cubicTo(348.06F, 283.81F, 340.11F, 281.94F, 335.43F, 281.94F);
        path.cubicTo(318.59F, 281.94F, 306.89F, 288.02F, 304.55F, 290.36F);
        path.cubicTo(303.61F, 291.29F, 302.92F, 292.23F, 302.92F, 293.87F);
        path.cubicTo(302.92F, 299.95F, 303.85F, 305.8F, 303.85F, 334.32F);
        path.cubicTo(303.85F, 360.76F, 302.69F, 389.52F, 302.69F, 404.02F);
        path.cubicTo(302.69F, 416.89F, 306.2F, 452.91F, 356.49F, 452.91F);
        path.cubicTo(393.44F, 452.91F, 412.62F, 426.71F, 412.62F, 407.52F);
        path.cubicTo(412.62F, 402.38F, 411.21F, 397.7F, 411.21F, 372.67F);
        path.cubicTo(411.21F, 331.5F, 415.66F, 285.42F, 415.66F, 284.26F);
        path.cubicTo(415.66F, 280.05F, 408.17F, 279.58F, 408.17F, 279.58F);
        path.cubicTo(397.65F, 279.62F, 384.08F, 283.36F, 377.06F, 290.38F);
        path.transform(matrix);
        if (retainPadding) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        path.reset();
        path.moveTo(272.89F, 34.65F);
        path.lineTo(272.43F, 34.65F);
        // Some control points here have negative y; only end points have to land on the curve, so
        // the control points can lie outside the box.
        path.cubicTo(272.43F, 34.65F, 209.47F, -30.35F, 154.53F, 20.01F);
        path.cubicTo(99.58F, 70.38F, 147.66F, 188.41F, 272.43F, 238.78F);
        path.lineTo(274.43F, 239.31F);
        path.cubicTo(399.21F, 188.94F, 445.74F, 70.38F, 390.8F, 20.01F);
        path.cubicTo(335.85F, -30.35F, 272.89F, 34.65F, 272.89F, 34.65F);
        path.transform(matrix);
        if (retainPadding) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);



        canvas.restore();
        // As at the second shape, code 0 is left out and the fill colour goes to the helper
        // instead.
        applyPaintFlags(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);


        applyPaintFlags(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);


        // Every save from here on is followed by a restore with no drawing in between, each
        // preceded by the usual paint reset.
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();


        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);


        canvas.restore();
        // Leaves both paints in their plain reset state after the last shape.
        applyPaintFlags();

        canvas.restore();
    }

    /**
     * Outline drawing is the same pass as draw with enabled turned on, so both modes share one set
     * of path data.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean retainPadding) {
        // enabled is an instance field read by every shape block in draw, so setting it here
        // switches all five shapes to stroke-only at once.
        enabled = true;
        draw(canvas, width, height, x, y, retainPadding);
        // Reached only when draw returns normally, after which later draw calls on this instance
        // fill again.
        enabled = false;
    }
}
