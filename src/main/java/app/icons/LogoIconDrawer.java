/*
 * Draws one closed cubic-Bézier outline defined in a 512-unit square. It is scaled uniformly by
 * the smaller of widthScale/512 and heightScale/512 and drawn after the centering helpers move the
 * canvas. Scale, matrix, paints and path are static and shared by every instance, and draw writes
 * scale before anything reads it. applyPaintFlags resets both paints and applies numbered stroke
 * settings. drawOutline sets the inherited enabled flag around draw, which switches from filling
 * to stroking with currentIndex.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class LogoIconDrawer extends CanvasShape {
	public static float scale;

	public static final Matrix transformMatrix;
	public static final Paint fillPaint, strokePaint;
	public static final Path iconPath;

	static {
		transformMatrix = new Matrix();

		fillPaint = new Paint();
		strokePaint = new Paint();

		iconPath = new Path();
	}

	/**
	 * Resets both paints to anti-aliased FILL and STROKE, then applies flags: 3 makes the stroke
	 * transparent, 2 sets a butt cap, 0 sets a miter join, and 1 sets the miter limit to scale
	 * times 4. There is no fill-color flag, so the fill paint keeps the Paint default color after
	 * reset.
	 */
	public static void applyPaintFlags(Integer... flags) {
		fillPaint.reset();
		strokePaint.reset();

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);

		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		for (int flag : flags) {
			switch (flag) {
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 1:
					strokePaint.setStrokeMiter(scale * 4F);
					break;
				case 0:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float widthScale, float heightScale, float width, float height, boolean isBackground) {
		// fit the 512-unit artwork into the given bounds
		{
			float usingScale;
			// For widthScale 400 and heightScale 600 the ratios are 0.78125 and 1.171875, so scale
			// is 0.78125 and size is 400.
			if (widthScale / 512F < heightScale / 512F) {
				usingScale = widthScale / 512F;
			} else {
				usingScale = heightScale / 512F;
			}
			scale = usingScale;
		}

		applyPaintFlags();
		canvas.save();

		float size = scale * 512F;
		SharedHelpers.translateCentered(heightScale, size, 2F, height, canvas, SharedHelpers.centerOffset(widthScale, size, 2F, width));

		transformMatrix.reset();
		transformMatrix.setScale(scale, scale);
		canvas.save();
		{
			// A transparent stroke means the stroke pass after the fill adds nothing visible in
			// normal mode.
			strokePaint.setColor(Color.argb(0, 0, 0, 0));
			strokePaint.setStrokeCap(Paint.Cap.BUTT);
			strokePaint.setStrokeJoin(Paint.Join.MITER);
			strokePaint.setStrokeMiter(scale * 4F);

			canvas.scale(1F, 1F);

			canvas.save();
			{
				canvas.save();
				{
					iconPath.reset();
					// Starts at x = 512, the right edge of the square, and reaches x = 0 further
					// on, so the shape spans the full width. At scale 0.5 this start point maps to
					// x = 256.
					iconPath.moveTo(512F, 97.21F);
					iconPath.cubicTo(493.16F, 105.56F, 472.92F, 111.21F, 451.67F, 113.75F);
					iconPath.cubicTo(473.36F, 100.75F, 490.01F, 80.17F, 497.86F, 55.64F);
					iconPath.cubicTo(477.56F, 67.67F, 455.08F, 76.42F, 431.15F, 81.13F);
					iconPath.cubicTo(411.99F, 60.71F, 384.69F, 47.96F, 354.48F, 47.96F);
					iconPath.cubicTo(296.47F, 47.96F, 249.44F, 94.99F, 249.44F, 153F);
					iconPath.cubicTo(249.44F, 161.23F, 250.37F, 169.25F, 252.16F, 176.93F);
					iconPath.cubicTo(164.86F, 172.55F, 87.46F, 130.73F, 35.65F, 67.18F);
					iconPath.cubicTo(26.61F, 82.69F, 21.42F, 100.74F, 21.42F, 119.99F);
					iconPath.cubicTo(21.42F, 156.43F, 39.97F, 188.59F, 68.15F, 207.42F);
					iconPath.cubicTo(50.94F, 206.88F, 34.74F, 202.15F, 20.58F, 194.28F);
					iconPath.cubicTo(20.57F, 194.72F, 20.57F, 195.16F, 20.57F, 195.6F);
					iconPath.cubicTo(20.57F, 246.5F, 56.78F, 288.95F, 104.83F, 298.61F);
					iconPath.cubicTo(96.02F, 301F, 86.73F, 302.29F, 77.15F, 302.29F);
					iconPath.cubicTo(70.39F, 302.29F, 63.81F, 301.63F, 57.39F, 300.4F);
					iconPath.cubicTo(70.76F, 342.13F, 109.55F, 372.51F, 155.52F, 373.35F);
					iconPath.cubicTo(119.57F, 401.53F, 74.27F, 418.32F, 25.06F, 418.32F);
					iconPath.cubicTo(16.58F, 418.32F, 8.22F, 417.82F, 0.0F, 416.85F);
					iconPath.cubicTo(46.49F, 446.66F, 101.7F, 464.05F, 161.02F, 464.05F);
					iconPath.cubicTo(354.23F, 464.05F, 459.89F, 303.98F, 459.89F, 165.17F);
					iconPath.cubicTo(459.89F, 160.62F, 459.79F, 156.09F, 459.58F, 151.58F);
					iconPath.cubicTo(480.11F, 136.78F, 497.92F, 118.28F, 512F, 97.21F);
					// Path points are scaled here rather than through the canvas, so stroke width
					// in outline mode is not scaled.
					iconPath.transform(transformMatrix);

					// outline mode strokes with the shared color instead of filling
					if (enabled) {
						// In outline mode the fill draw is skipped and the path is stroked with
						// currentIndex at defaultStrokeWidth.
						strokePaint.setColor(currentIndex);
						strokePaint.setStrokeWidth(defaultStrokeWidth);
					} else
						canvas.drawPath(iconPath, fillPaint);

					canvas.drawPath(iconPath, strokePaint);
				}
				canvas.restore();

				// Rebuilds the transparent stroke setup after the shape. The blocks that follow
				// draw nothing and only repeat this reset.
				applyPaintFlags(3, 2, 0, 1);
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
			canvas.save();
			{
			}
			canvas.restore();

			applyPaintFlags(3, 2, 0, 1);
		}
		canvas.restore();

		// Leaves both shared paints with only anti-aliasing and style set before the final
		// restore.
		applyPaintFlags();
		canvas.restore();
	}

	/**
	 * enabled is set only around one draw call. An exception inside draw leaves it true, because
	 * there is no finally block.
	 */
	@Override
	public void drawOutline(Canvas canvas, float widthScale, float heightScale, float width, float height, boolean isBackground) {
		enabled = true;
		draw(canvas, widthScale, heightScale, width, height, isBackground);
		enabled = false;
	}
}
