/*
 * Fills one closed outline, drawn in a 506-by-512 reference box, scaled evenly to fit the
 * requested area and centred inside the padding. draw first stores the fit factor in the static
 * scale, because applyPaintOptions reads it for the miter limit. The matrix, both paints and the
 * path are static, so every instance shares and reuses them. Each draw ends by putting the paints
 * back to plain defaults.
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
import f.b.a.a.SharedHelpers;

public class CupIcon extends CanvasShape {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Smaller of the two axis ratios from the most recent draw; option code 1 multiplies it into
	 * the miter limit.
	 */
	public static float scale;

	// Resets both paints, then applies each option code to the stroke paint.
	public static void applyPaintOptions(Integer... opts) {
		fillPaint.reset();
		strokePaint.reset();
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(FILL);
		strokePaint.setStyle(STROKE);
		for(int opt : opts) {
			switch(opt) {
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
		float defaultSize = 506.0F;
		float defaultHeight = 512.0F;
		float scaleX = width / defaultSize;
		float scaleY = height / defaultHeight;
		// Example: width 253 and height 512 give scaleX 0.5 and scaleY 1.0, so scale is 0.5 and
		// the outline occupies 253 by 256.
		scale = scaleX < scaleY ? scaleX : scaleY;
		applyPaintOptions();
		canvas.save();
		// Continuing the example, x becomes paddingX + 0 - 9 and y becomes paddingY + 128 - 7. The
		// fixed -9 and -7 are unscaled pixels, so the same shift applies at every size.
		canvas.translate(paddingX + (width - defaultSize * scale) / 2.0F - 9.0F, paddingY + (height - defaultHeight * scale) / 2.0F - 7.0F);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// With alpha zero, the stroke pass below adds nothing visible; only the fill shows.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(BUTT);
		strokePaint.setStrokeJoin(MITER);
		strokePaint.setStrokeMiter(4.0F * scale);
		canvas.translate(0.0F, 0.34F * scale);
		canvas.scale(1.0F, 1.0F);
		canvas.save();
		fillPaint.setColor(Color.parseColor("#010101"));
		path.reset();
		path.moveTo(0.0F, 452.62F);
		path.cubicTo(0.0F, 452.62F, 334.03F, 325.88F, 334.94F, 477.06F);
		path.cubicTo(341.27F, 531.37F, 432.25F, 518.7F, 463.93F, 467.1F);
		path.cubicTo(453.07F, 458.87F, 381.22F, 398.41F, 427.27F, 358.47F);
		path.cubicTo(439.96F, 349.21F, 458.28F, 343.2F, 470.74F, 339.26F);
		path.cubicTo(494.26F, 329.28F, 508.86F, 306.76F, 506.48F, 261.73F);
		path.cubicTo(505.79F, 249.26F, 504.56F, 238.53F, 503.31F, 225.06F);
		path.cubicTo(501.39F, 185.46F, 496.32F, 148.75F, 491.26F, 120.42F);
		path.cubicTo(486.21F, 88.53F, 481.03F, 63.97F, 476.95F, 45.63F);
		path.cubicTo(471.49F, 21.61F, 467.02F, 8.29F, 465.09F, 4.21F);
		path.cubicTo(463.74F, 1.35F, 462.88F, 0.0F, 462.88F, 0.0F);
		path.lineTo(0.0F, 0.0F);
		path.lineTo(0.0F, 452.62F);
		// Coordinates are scaled through the matrix rather than the canvas, so the stroke width is
		// not scaled with them.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// The reset clears the fill color, so the color string is supplied again to the shared
		// helper.
		applyPaintOptions(3, 2, 0, 1);
		SharedHelpers.setColorAndRestore("#010101", fillPaint, canvas);
		applyPaintOptions();
		canvas.restore();
	}
}
