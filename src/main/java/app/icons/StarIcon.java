/*
 * Draws a rounded square frame with a round opening and a star with rounded tips inside that
 * opening, scaled evenly to fit a 512-unit square centred in the given area. Both shapes follow
 * the same steps: rebuild the shared static path, transform it by scaleMatrix, apply erase and
 * outline modes, draw, restore, and reset the paints with configurePaints. The matrix, paints,
 * path and scale are static, so all instances share them and each draw overwrites them. Nested
 * saves are each matched by a restore, one of them removing an extra 1.61 canvas scale. After the
 * frame, a layer that only sets a fill colour and a run of empty save/restore pairs draw nothing
 * and only reset the paints.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;

public class StarIcon extends CanvasShape {
	public static final Matrix scaleMatrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Smaller factor from the last draw, read by configurePaints for the miter limit; zero until
	 * draw first runs.
	 */
	public static float scale;

    
    /**
      *Reset both paints and apply the given settings
      *@param layers Codes of the paint settings to apply
     **/
    public static void configurePaints(Integer... layers) {
        // Resetting first means no colour, width or Xfermode from an earlier layer reaches the
        // next one.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Unboxing makes a null element throw NullPointerException; codes outside 0 to 4 have no
        // effect, and because each code sets a different property, order and repeats do not
        // matter.
        for (int layer : layers) {
            switch (layer) {
                //Fill colour
                case 0:
                    
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                //Stroke join
                case 1:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                //Stroke miter
                case 2:
                    // The limit follows the icon size: 4 at scale 1, 6 at scale 1.5.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                //Stroke cap
                case 3:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                //Stroke colour
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float availableWidth, float availableHeight, float horizontalOffset, float verticalOffset, boolean erase) {

        //Scale
        final float widthScale = availableWidth / 512;
        final float heightScale = availableHeight / 512;
        // For a 300 by 600 area the factors are about 0.586 and 1.172, so scale is 0.586, the box
        // is 300 wide, and the translate below adds 0 across and (600 − 300) / 2 = 150 down.
        scale = widthScale < heightScale ? widthScale : heightScale;

        //Configure paints
        configurePaints();
        // Matched by the final restore, which undoes the translate.
        canvas.save();

        //Origin
        canvas.translate(horizontalOffset + ((availableWidth - (512 * scale)) / 2), verticalOffset + ((availableHeight - (512 * scale)) / 2));
        scaleMatrix.reset();
        scaleMatrix.postScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Applied to the canvas, unlike the matrix, so it also enlarges stroke widths; the frame's
        // 317.75-unit height becomes about 511.6 at scale 1, its width about 497.9, and the
        // restore matching the save above removes it.
        canvas.scale(1.61F, 1.61F);
        canvas.save();
        // This save closes after the star layer; the one above closes after the frame layer.
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Straight edges meet at sharp inner corners while pairs of cubics round each of the five
        // tips; the star's x centre, 158.88, matches the centre of the opening drawn next.
        path.reset();
        path.moveTo(190.86f, 114.49f);
        path.lineTo(170.32f, 72.87f);
        path.cubicTo(168.17f, 68.52f, 163.73f, 65.76f, 158.88f, 65.76f);
        path.cubicTo(154.02f, 65.76f, 149.58f, 68.52f, 147.43f, 72.87f);
        path.lineTo(126.89f, 114.49f);
        path.lineTo(80.96f, 121.17f);
        path.cubicTo(76.16f, 121.86f, 72.16f, 125.23f, 70.66f, 129.85f);
        path.cubicTo(69.16f, 134.47f, 70.41f, 139.54f, 73.89f, 142.93f);
        path.lineTo(107.13f, 175.33f);
        path.lineTo(99.28f, 221.07f);
        path.cubicTo(98.46f, 225.86f, 100.43f, 230.7f, 104.36f, 233.55f);
        path.cubicTo(108.29f, 236.41f, 113.5f, 236.79f, 117.8f, 234.53f);
        path.lineTo(158.88f, 212.93f);
        path.lineTo(199.96f, 234.53f);
        path.cubicTo(201.82f, 235.51f, 203.86f, 235.99f, 205.89f, 235.99f);
        path.cubicTo(208.54f, 235.99f, 211.17f, 235.17f, 213.4f, 233.55f);
        path.cubicTo(217.33f, 230.7f, 219.29f, 225.86f, 218.47f, 221.07f);
        path.lineTo(210.63f, 175.33f);
        path.lineTo(243.86f, 142.93f);
        path.cubicTo(247.34f, 139.54f, 248.59f, 134.47f, 247.09f, 129.85f);
        path.cubicTo(245.59f, 125.23f, 241.6f, 121.86f, 236.79f, 121.17f);
        path.lineTo(190.86f, 114.49f);
        path.transform(scaleMatrix);
        // In erase mode both paints use the inherited clearXfermode until the next configurePaints
        // reset removes it.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        // With enabled set by drawOutline, only the stroke is drawn, in currentIndex at
        // defaultStrokeWidth, enlarged by the 1.61 canvas scale; otherwise the fill goes first and
        // the stroke keeps the alpha-zero colour set above.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Reapplies the stroke settings the star layer set by hand, so the frame layer starts the
        // same way.
        configurePaints(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Outer contour: a square from 8.52 to 309.23 across and 0 to 317.75 down, each corner
        // rounded by cubics spanning 31.23 − 8.52 = 22.71 units.
        path.moveTo(286.53f, 0);
        path.lineTo(31.23f, 0);
        path.cubicTo(18.68f, 0, 8.52f, 10.17f, 8.52f, 22.71f);
        path.lineTo(8.52f, 295.05f);
        path.cubicTo(8.52f, 307.59f, 18.69f, 317.75f, 31.23f, 317.75f);
        path.lineTo(286.53f, 317.75f);
        path.cubicTo(299.07f, 317.75f, 309.23f, 307.59f, 309.23f, 295.05f);
        path.lineTo(309.23f, 22.71f);
        path.cubicTo(309.23f, 10.17f, 299.07f, 0, 286.53f, 0);
        // A circle of radius 274.65 − 158.88 = 115.77 around (158.88, 158.88) that runs opposite
        // to the outer contour, so under the path's non-zero winding fill the disc is left
        // unfilled and the star stays visible.
        path.moveTo(158.88f, 274.65f);
        path.cubicTo(94.89f, 274.65f, 43.11f, 222.87f, 43.11f, 158.88f);
        path.cubicTo(43.11f, 94.89f, 94.88f, 43.11f, 158.88f, 43.11f);
        path.cubicTo(222.86f, 43.11f, 274.65f, 94.89f, 274.65f, 158.88f);
        path.cubicTo(274.65f, 222.86f, 222.87f, 274.65f, 158.88f, 274.65f);
        path.transform(scaleMatrix);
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
        // Code 0 also sets the fill colour, so the layers after this start with it.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        //Layer with a fill colour but no path
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        //Empty layers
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
        // Leaves the shared paints in their bare reset state for whatever draws next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float availableWidth, float availableHeight, float horizontalOffset, float verticalOffset, boolean erase) {
        // Switches draw to its stroke-only branch for one call, then back so later draw calls fill
        // again.
        enabled = true;
        draw(canvas, availableWidth, availableHeight, horizontalOffset, verticalOffset, erase);
        enabled = false;
    }
}
