/*
 * Draws a flat-topped hexagon, scaled evenly to fit a 512-unit square centred in the given area,
 * either filled or, through drawOutline, as a stroke in the inherited currentIndex colour. The
 * matrix, paints, path and scale are static, so every instance shares them and each draw
 * overwrites them; configurePaints reads scale, so its miter setting only follows the size after
 * draw has stored it. Every canvas save in draw is matched by a restore, so the canvas matrix ends
 * as it began. After the hexagon layer, a run of save/restore pairs draws nothing and only resets
 * the paints.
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

public class HexagonIcon extends CanvasShape {
	/**
	 * Holds the design-to-pixel scaling for the path; it is reset and rebuilt on every draw.
	 */
	public static final Matrix scaleMatrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Smaller of the width and height factors from the last draw; it is zero until draw first
	 * runs.
	 */
	public static float scale;

    
    /**
      *Reset both paints and apply the given settings
      *@param layers Codes of the paint settings to apply
     **/
    public static void configurePaints(Integer... layers) {
        // Starting from reset means no colour, width or clear Xfermode from an earlier layer
        // carries over; with no codes only anti-aliasing and the two styles are set.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Each Integer is unboxed, so a null element throws NullPointerException; codes outside 0
        // to 3 match no case, and since each code sets its own property, order and repeats make no
        // difference.
        for (int layer : layers) {
            switch (layer) {
                //Stroke join
                case 0:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                //Stroke miter
                case 1:
                    // The limit grows with the icon: 4 at scale 1, 8 at scale 2.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                //Stroke cap
                case 2:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                //Stroke colour
                case 3:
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
        // The smaller factor keeps the aspect ratio: for a 1024 by 512 area the factors are 2 and
        // 1, so scale is 1, and the translate below adds (1024 − 512) / 2 = 256 across and 0 down,
        // centring the 512-unit box.
        scale = widthScale < heightScale ? widthScale : heightScale;

        //Configure paints
        configurePaints();
        // Matched by the last restore, which undoes the translate.
        canvas.save();

        //Origin
        canvas.translate(horizontalOffset + ((availableWidth - (512 * scale)) / 2), verticalOffset + ((availableHeight - (512 * scale)) / 2));
        scaleMatrix.reset();
        // At scale 1 the extra 2.77 factor stretches the 184.75-unit width to about 511.8, filling
        // the box across; vertically the path reaches 172.38 × 2.77 ≈ 477.5.
        scaleMatrix.postScale((scale) * 2.77f, (scale) * 2.77f);
        canvas.save();

        //Layer: Hexagon
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        // The shared path is cleared first so nothing from a previous draw or instance remains.
        path.reset();
        path.moveTo(0f, 92.38f);
        path.lineTo(46.19f, 12.38f);
        path.lineTo(138.57f, 12.38f);
        path.lineTo(184.75f, 92.38f);
        path.lineTo(138.57f, 172.38f);
        path.lineTo(46.19f, 172.38f);
        path.lineTo(0f, 92.38f);
        // Scaling the points rather than the canvas keeps stroke widths free of the 2.77 factor.
        path.transform(scaleMatrix);
        // The inherited clearXfermode holds only until the next configurePaints reset.
        if (erase) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }

        // With enabled set by drawOutline, only the stroke is drawn, in currentIndex at
        // defaultStrokeWidth; otherwise the fill goes first in the reset paint's colour, and the
        // stroke keeps the alpha-zero colour set above.
        if (enabled) {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Reapplies the stroke colour, cap, join and miter this layer set by hand, so the next
        // layer starts from them.
        configurePaints(3, 2, 0, 1);
        //Empty layers
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        // Leaves the shared paints in their bare reset state for whatever draws next.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float availableWidth, float availableHeight, float horizontalOffset, float verticalOffset, boolean erase) {
        // Turns on the stroke-only branch for a single draw, then turns it off so later draw calls
        // fill again.
        enabled = true;
        draw(canvas, availableWidth, availableHeight, horizontalOffset, verticalOffset, erase);
        enabled = false;
    }
}
