/*
 * Draws two filled outlines authored in a design space of about 50 units, enlarged by 10.24 so
 * that 50 units span the 512 reference box, then fitted and centred. Both outlines go through the
 * same static matrix, path and paints. The clear flag switches both paints to the inherited
 * clearXfermode. CanvasShape.enabled, which drawOutline sets only around draw, replaces the fill
 * pass with a colored stroke. draw computes scale before any paint setup, because
 * applyPaintOptions reads it.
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

public class DropIcon2 extends CanvasShape {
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
		// Example: width 256 and height 1024 give scaleX 0.5 and scaleY 2, so scale is 0.5. The
		// box is 256 square, and the y offset is (1024 - 256) / 2 = 384.
		scale = scaleX < scaleY ? scaleX : scaleY;
		applyPaintOptions();
		canvas.save();
		canvas.translate(paddingX + (width - defaultSize * scale) / 2.0F, paddingY + (height - defaultHeight * scale) / 2.0F);
		matrix.reset();
		// 10.24 × 50 = 512, so a 50-unit design square fills the box. For example, the right edge
		// at x 44.75 maps to about 458 × scale.
		matrix.setScale(10.24F * scale, 10.24F * scale);
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(BUTT);
		strokePaint.setStrokeJoin(MITER);
		strokePaint.setStrokeMiter(4.0F * scale);
		// This translate stays in effect for both outlines until the save taken just before it is
		// restored.
		canvas.translate(0.01F * scale, 0.0F);
		canvas.save();
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(26.12F, 14.49F);
		path.cubicTo(27.0F, 13.02F, 28.39F, 10.92F, 30.15F, 8.9F);
		path.lineTo(30.15F, 8.9F);
		path.cubicTo(31.64F, 7.19F, 34.55F, 5.0F, 34.55F, 5.0F);
		path.cubicTo(34.99F, 4.66F, 34.94F, 4.2F, 34.44F, 3.97F);
		path.lineTo(30.92F, 2.33F);
		path.cubicTo(30.42F, 2.09F, 29.75F, 2.26F, 29.42F, 2.7F);
		path.cubicTo(29.42F, 2.7F, 26.81F, 6.44F, 23.75F, 14.39F);
		path.cubicTo(14.27F, 10.11F, 5.26F, 16.11F, 5.26F, 26.56F);
		path.cubicTo(5.26F, 37.46F, 13.65F, 54.04F, 25.0F, 49.03F);
		path.cubicTo(36.95F, 54.21F, 44.75F, 37.47F, 44.75F, 26.56F);
		path.cubicTo(44.75F, 16.02F, 36.65F, 9.85F, 26.12F, 14.49F);
		path.transform(matrix);
		// The Xfermode is set after the paint reset. It lasts only until the next
		// applyPaintOptions call, which is why the second outline sets it again.
		if(clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		// In outline mode the fill pass is skipped, and the stroke takes currentIndex as its color
		// and defaultStrokeWidth as its width. Otherwise the stroke keeps alpha zero, so only the
		// fill is visible.
		if(CanvasShape.enabled) {
			strokePaint.setColor(CanvasShape.currentIndex);
			strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
		} else
			canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// The reset drops the clear mode, the outline color and the fill color. The second outline
		// must therefore reapply these settings, which the code below does.
		applyPaintOptions(4, 3, 1, 2);
		SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
		// The shared path is emptied before it is reused; the matrix still holds the 10.24 × scale
		// factor.
		path.reset();
		path.moveTo(24.0F, 10.96F);
		path.cubicTo(24.55F, 10.91F, 25.03F, 10.42F, 25.07F, 9.88F);
		path.cubicTo(25.07F, 9.88F, 25.43F, 5.61F, 22.45F, 2.64F);
		path.cubicTo(19.47F, -0.34F, 15.21F, 0.01F, 15.21F, 0.01F);
		path.cubicTo(14.66F, 0.06F, 14.18F, 0.54F, 14.14F, 1.09F);
		path.cubicTo(14.14F, 1.09F, 13.78F, 5.36F, 16.75F, 8.34F);
		path.cubicTo(19.73F, 11.31F, 24.0F, 10.96F, 24.0F, 10.96F);
		path.transform(matrix);
		if(clear) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}
		if(CanvasShape.enabled) {
			strokePaint.setColor(CanvasShape.currentIndex);
			strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
		} else
			canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintOptions(4, 3, 1, 2, 0);
		canvas.restore();
		applyPaintOptions(4, 3, 1, 2);
		// setColorAndRestore closes one save and setColorSaveRestore leaves the count as it was;
		// removing one would shift which restore undoes the first translate.
		SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
		applyPaintOptions(4, 3, 1, 2);
		SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
		// Each options call resets the paints, and each save/restore pair that follows leaves the
		// save count as it was.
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
		// enabled is a static flag shared with every CanvasShape. It returns to false only if draw
		// completes normally; if draw throws, the flag stays true.
		CanvasShape.enabled = true;
		draw(canvas, width, height, paddingX, paddingY, clear);
		CanvasShape.enabled = false;
	}
}
