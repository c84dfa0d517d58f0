/*
 * Fills one closed outline authored within about 246 units. The outline is enlarged by a fixed
 * canvas factor of 2.08 and by the matrix factor scale, so it fits and centres in the requested
 * area. Matrix, paints, path and scale are static fields shared by all instances. draw computes
 * scale before applyPaintOptions reads it, honours the clear flag and the outline mode that
 * drawOutline switches on, and finishes by resetting both paints.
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

public class FlameIcon extends CanvasShape {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();

	public static final Path path = new Path();

	public static float scale;

	// Resets both paints, then applies each option code to the fill or stroke paint.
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
				fillPaint.setColor(Color.parseColor("#000000"));
				break;
			case 1:
				strokePaint.setStrokeJoin(MITER);
				break;
			case 2:
				strokePaint.setStrokeMiter(4.0F * scale);
				break;
			case 3:
				strokePaint.setStrokeCap(BUTT);
				break;
			case 4:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float paddingX, float paddingY, boolean clear) {
		float defaultSize = 512.0F;
		float defaultHeight = 512.0F;
		float scaleX = width / defaultSize;
		float scaleY = height / defaultHeight;
		// Example: width 512 and height 300 give scaleX 1 and scaleY about 0.586, so scale is
		// about 0.586. The box is 300 square, centred with an x offset of (512 - 300) / 2 = 106.
		scale = scaleX < scaleY ? scaleX : scaleY;
		applyPaintOptions();
		canvas.save();
		canvas.translate(paddingX + (width - defaultSize * scale) / 2.0F, paddingY + (height	- defaultHeight * scale) / 2.0F);
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(BUTT);
		strokePaint.setStrokeJoin(MITER);
		strokePaint.setStrokeMiter(4.0F * scale);
		// The overall factor is 2.08 × scale, so the lowest point, y 246, lands at 511.68 × scale,
		// just inside the 512 box. Because this factor sits on the canvas, it also multiplies the
		// outline stroke width by 2.08.
		canvas.scale(2.08F, 2.08F);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(208.25F, 121.2F);
		path.cubicTo(213.82F, 154.21F, 199.87F, 160.86F, 199.87F, 160.86F);
		path.cubicTo(199.87F, 160.86F, 212.51F, 134.05F, 195.64F, 107.89F);
		path.cubicTo(188.95F, 97.55F, 184.87F, 82.28F, 186.72F, 76.36F);
		path.cubicTo(178.56F, 82.76F, 175.27F, 100.38F, 175.27F, 100.38F);
		path.cubicTo(175.27F, 100.38F, 166.32F, 82.28F, 167.8F, 58.13F);
		path.lineTo(146.18F, 92.42F);
		path.cubicTo(146.18F, 92.42F, 146.9F, 65.34F, 136.07F, 53.39F);
		path.cubicTo(125.23F, 41.45F, 105.6F, 31.07F, 125.23F, 0.0F);
		path.cubicTo(125.23F, 0.0F, 74.75F, 29.23F, 95.82F, 81.88F);
		path.cubicTo(112.55F, 123.7F, 71.79F, 92.42F, 86.69F, 56.56F);
		path.cubicTo(86.69F, 56.56F, 58.31F, 64.54F, 68.43F, 109.96F);
		path.cubicTo(68.43F, 109.96F, 51.59F, 105.15F, 52.91F, 85.25F);
		path.cubicTo(52.91F, 85.25F, 39.37F, 115.53F, 53.59F, 146.61F);
		path.cubicTo(53.59F, 146.61F, 37.9F, 145.84F, 40.12F, 118.73F);
		path.cubicTo(9.44F, 163.55F, 29.07F, 246.0F, 121.23F, 246.0F);
		path.cubicTo(204.43F, 246.0F, 239.01F, 183.81F, 208.25F, 121.2F);
		// The matrix applies only scale; the 2.08 comes from the canvas transform above.
		path.transform(matrix);
		if(clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// Outline mode skips the fill and gives the stroke currentIndex as its color and
		// defaultStrokeWidth as its width. Otherwise the stroke stays at alpha zero.
		if(CanvasShape.enabled) {
			strokePaint.setColor(CanvasShape.currentIndex);
			strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
		} else
			canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Resetting here drops the clear mode and the outline settings, so they do not carry over
		// to later draws.
		applyPaintOptions(4, 3, 1, 2);
		SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
		applyPaintOptions(4, 3, 1, 2);
		SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
		// Each options call resets the paints, and each save/restore pair that follows leaves the
		// save count unchanged.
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
		applyPaintOptions();
		canvas.restore();
	}

	@Override
	public void drawOutline(Canvas canvas, float width, float height, float paddingX, float paddingY, boolean clear) {
		// The shared static flag is cleared only when draw returns normally; an exception leaves
		// it set.
		CanvasShape.enabled = true;
		draw(canvas, width, height, paddingX, paddingY, clear);
		CanvasShape.enabled = false;
	}
}
