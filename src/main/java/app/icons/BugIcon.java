/*
 * Draws one filled glyph scaled evenly to fit a width-by-height area. It reuses static Paint, Path
 * and Matrix objects that every instance shares, so one draw must finish before the next starts.
 * draw works out the scale, passes placement to SharedHelpers, builds the path and then paints it.
 * applyStrokeStyle resets both paints between steps. drawOutline reruns draw with the inherited
 * enabled flag set, which strokes the path in currentIndex instead of filling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class BugIcon extends CanvasShape {
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint(), strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Written by draw before anything reads it. applyStrokeStyle uses it for the miter limit, so
	 * option 2 only has a meaningful value once draw has set it.
	 */
	public static float scale;
	/**
	 * Resets both paints to anti-aliased fill and stroke, then applies the options in argument
	 * order: 0 black fill, 1 miter join, 2 miter limit 4*scale, 3 butt cap, 4 transparent stroke.
	 * Unknown numbers are ignored.
	 */
	public static void applyStrokeStyle(Integer ...args) {
		fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
		for (int arg: args) {
			switch (arg) {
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
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;

			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, float width, float height, float strokeScale, float clearScale, boolean doErase) {
		float scaleW = width / 512.0f, scaleH = height / 512.0f;
		// Example: width 1024 and height 512 give scaleW 2 and scaleH 1, so scale is 1 and the
		// 512-unit design stays square at 512 pixels.
		scale = scaleW < scaleH ? scaleW : scaleH;
		applyStrokeStyle();
		canvas.save();
		{
			scaleW = 512.0f * scale;
			SharedHelpers.translateCentered(height, scaleW, 2.0f, clearScale, canvas, SharedHelpers.centerOffset(width, scaleW, 2.0f, strokeScale));
			matrix.reset();
			SharedHelpers.applyScale(scale, 5.69f, matrix, canvas);
			// With a transparent stroke, a normal draw shows only the fill.
			strokePaint.setColor(Color.argb(0, 0, 0, 0));
			strokePaint.setStrokeCap(Paint.Cap.BUTT);
			strokePaint.setStrokeJoin(Paint.Join.MITER);
			strokePaint.setStrokeMiter(4 * scale);
			canvas.save();
			{
				canvas.save();
				{
					fillPaint.setColor(Color.parseColor("#000000"));
					// Shape 1
					path.reset();
					path.moveTo(49.65f, 6.82f);
					path.cubicTo(52.88f, 3.02f, 58.34f, 0.19f, 62.85f, 0.0f);
					path.cubicTo(63.42f, 5.28f, 61.31f, 10.56f, 58.18f, 14.37f);
					path.cubicTo(55.05f, 18.18f, 49.92f, 21.14f, 44.89f, 20.74f);
					path.cubicTo(44.2f, 15.58f, 46.74f, 10.19f, 49.65f, 6.82f);
					path.moveTo(75.29f, 78.83f);
					path.cubicTo(71.55f, 84.31f, 67.68f, 89.77f, 61.57f, 89.88f);
					path.cubicTo(55.56f, 89.99f, 53.63f, 86.31f, 46.77f, 86.31f);
					path.cubicTo(39.91f, 86.31f, 37.76f, 89.77f, 32.08f, 90.0f);
					path.cubicTo(26.19f, 90.22f, 21.7f, 84.07f, 17.93f, 78.61f);
					path.cubicTo(10.23f, 67.44f, 4.35f, 47.03f, 12.25f, 33.26f);
					path.cubicTo(16.17f, 26.42f, 23.19f, 22.09f, 30.79f, 21.98f);
					path.cubicTo(36.58f, 21.87f, 42.05f, 25.89f, 45.59f, 25.89f);
					path.cubicTo(49.13f, 25.89f, 55.78f, 21.06f, 62.76f, 21.77f);
					path.cubicTo(65.68f, 21.89f, 73.88f, 22.95f, 79.15f, 30.68f);
					path.cubicTo(78.73f, 30.96f, 69.36f, 36.43f, 69.47f, 47.82f);
					path.cubicTo(69.58f, 61.44f, 81.36f, 65.96f, 81.5f, 66.02f);
					path.cubicTo(81.39f, 66.34f, 79.62f, 72.48f, 75.29f, 78.83f);
					path.transform(matrix);
					// Paint.reset in applyStrokeStyle clears any xfermode, so erase mode is set
					// here on both paints, right before drawing.
					if (doErase) {
						fillPaint.setXfermode(clearXfermode);
						strokePaint.setXfermode(clearXfermode);
					}
					// Outline mode skips the fill and gives the stroke currentIndex as its color
					// and defaultStrokeWidth as its width. Otherwise the fill is painted and the
					// transparent stroke leaves no mark.
					if (enabled) {
						strokePaint.setColor(currentIndex);
						strokePaint.setStrokeWidth(defaultStrokeWidth);
					}
					else {
						canvas.drawPath(path, fillPaint);
					}
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2);
				SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
				applyStrokeStyle(4, 3, 1, 2);
				SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
				canvas.save();
				canvas.restore();
				applyStrokeStyle(4, 3, 1, 2, 0);
			}
			canvas.restore();
			applyStrokeStyle();
		}
		canvas.restore();
	}
	
	@Override
	public void drawOutline(Canvas canvas, float width, float height, float strokeScale, float clearScale, boolean doErase) {
		// Sets enabled only for this one draw call and clears it afterwards, so later plain draws
		// fill again.
		enabled = true;
		draw(canvas, width, height, strokeScale, clearScale, doErase);
		enabled = false;
	}
}
