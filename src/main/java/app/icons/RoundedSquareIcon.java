/*
 * Fills one closed outline spanning about 512 by 485 units, scaled evenly to fit the requested
 * area and centred in it. There is no outline mode. The clear flag changes only the fill paint's
 * Xfermode, and the stroke is drawn with alpha zero. Matrix, paints, path and scale are static and
 * shared by all instances.
 */
package app.icons;

import static android.graphics.Paint.Cap.BUTT;
import static android.graphics.Paint.Join.MITER;
import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;

public class RoundedSquareIcon extends CanvasShape {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale;

	// Resets both paints, then applies each option code to the stroke paint.
	public static void applyPaintOptions(Integer... opts) {
		fillPaint.reset();
		strokePaint.reset();
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(FILL);
		strokePaint.setStyle(STROKE);
		for (int opt : opts) {
			switch (opt) {
			case 0:
				strokePaint.setStrokeJoin(MITER);
				break;
			case 1:
				strokePaint.setStrokeMiter(4.0F * scale);
				break;
			case 2:
				strokePaint.setStrokeCap(BUTT);
				break;
			case 3:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, float width, float height, float paddingX, float paddingY, boolean clear) {
		float defaultWidth = 512.0F;
		float defaultHeight = 485.0F;
		float scaleX = width / defaultWidth;
		float scaleY = height / defaultHeight;
		// Example: width 1024 and height 485 give scaleX 2 and scaleY 1, so scale is 1. The
		// outline is 512 by 485, and the x offset is (1024 - 512) / 2 = 256.
		scale = scaleX < scaleY ? scaleX : scaleY;
		applyPaintOptions();
		canvas.save();
		canvas.translate(paddingX + (width - defaultWidth * scale) / 2.0F, paddingY + (height - defaultHeight * scale) / 2.0F);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(BUTT);
		strokePaint.setStrokeJoin(MITER);
		strokePaint.setStrokeMiter(4.0F * scale);
		// This shift is multiplied by scale, so it stays proportional to the fitted outline.
		canvas.translate(0.23F * scale, 0.0F);
		canvas.scale(1.0F, 1.0F);
		canvas.save();
		path.reset();
		path.moveTo(1.02F, 0.0F);
		path.cubicTo(1.02F, 0.0F, 293.3F, 0.0F, 371.99F, 0.0F);
		path.cubicTo(450.17F, 4.09F, 508.42F, 77.67F, 512.0F, 144.1F);
		path.cubicTo(512.0F, 207.46F, 512.0F, 485.43F, 512.0F, 485.43F);
		path.cubicTo(512.0F, 485.43F, 241.18F, 485.43F, 143.07F, 485.43F);
		path.cubicTo(50.59F, 478.79F, 2.04F, 395.5F, 0.0F, 343.38F);
		path.cubicTo(0.0F, 314.76F, 1.02F, 0.0F, 1.02F, 0.0F);
		path.transform(matrix);
		// The mode is set explicitly either way, so an earlier clear draw cannot leave the
		// clearXfermode in place on the fill paint.
		fillPaint.setXfermode(clear ? clearXfermode : null);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintOptions(3, 2, 0, 1);
		// This restore pops the level that holds the 0.23 × scale shift; the restore after the
		// reset pops the centring translate. The save count then matches what it was before draw.
		canvas.restore();
		applyPaintOptions();
		canvas.restore();
	}
}
