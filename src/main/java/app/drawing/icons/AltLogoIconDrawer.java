/*
 * Draws a seven-part vector figure whose coordinates live in a 512-unit square, scaled uniformly
 * by the smaller of the two scale arguments divided by 512. All drawing state is static and shared
 * by every instance: draw sets scale and transformMatrix first, then each shape resets iconPath,
 * builds it in 512-space and maps it through the matrix. Before each shape, applyPaintFlags
 * rebuilds both paints from a reset. In normal mode a shape is filled and then stroked with a
 * transparent stroke. drawOutline turns on the inherited enabled flag so the same paths are
 * stroked with currentIndex instead of filled.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class AltLogoIconDrawer extends CanvasShape {
	/**
	 * Written at the start of every draw and read by applyPaintFlags flag 2. Before any draw it is
	 * 0, so the miter limit would be 0.
	 */
	public static float scale;

	/**
	 * Reset and set to a uniform scale once per draw, then applied to every path so 512-space
	 * points land in canvas pixels.
	 */
	public static final Matrix transformMatrix;
	public static final Paint fillPaint, strokePaint;
	/**
	 * Reused for every shape. Each shape resets it before adding points, so nothing carries over
	 * from the previous shape.
	 */
	public static final Path iconPath;

	static {
		transformMatrix = new Matrix();

		fillPaint = new Paint();
		strokePaint = new Paint();

		iconPath = new Path();
	}

	/**
	 * Resets both paints, which also drops any xfermode set for background drawing, then turns on
	 * anti-aliasing with FILL and STROKE styles. Each flag then sets one property: 0 makes the
	 * fill black, 1 sets a miter join, 2 sets the miter limit to scale times 4, 3 sets a butt cap,
	 * and 4 makes the stroke transparent. Unknown values are ignored. Each flag touches a
	 * different property, so their order does not matter, and with no flags only the base settings
	 * apply.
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
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(scale * 4F);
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
	public void draw(Canvas canvas, float widthScale, float heightScale, float width, float height, boolean isBackground) {
		// fit the 512-unit artwork into the given bounds
		{
			float usingScale;
			// Picks the smaller ratio so the square fits both ways. For widthScale 1024 and
			// heightScale 768 the ratios are 2 and 1.5, so scale is 1.5 and size becomes 768.
			if (widthScale / 512F < heightScale / 512F) {
				usingScale = widthScale / 512F;
			} else {
				usingScale = heightScale / 512F;
			}
			scale = usingScale;
		}

		applyPaintFlags();
		canvas.save();

		float size = 512F * scale;
		SharedHelpers.translateCentered(heightScale, size, 2F, height, canvas, SharedHelpers.centerOffset(widthScale, size, 2F, width));

		transformMatrix.reset();
		transformMatrix.setScale(scale, scale);
		canvas.save();

		// Same stroke setup as flags 4, 3, 1 and 2. The stroke pass that follows every fill draws
		// nothing visible unless outline mode replaces the color.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4F);

		// Canvas.scale works about the current origin, so the figure grows 5% toward the right and
		// bottom of the translated origin.
		canvas.scale(1.05F, 1.05F);

		canvas.save();
		canvas.save();
		canvas.save();
		canvas.save();
		{
			fillPaint.setColor(Color.parseColor("#000000"));

			iconPath.reset();
			iconPath.moveTo(264.32F, 39.49F);
			iconPath.cubicTo(269.85F, 32.16F, 268.96F, 16.62F, 268.17F, 2.91F);
			iconPath.cubicTo(268.14F, 2.31F, 268.11F, 1.74F, 268.08F, 1.15F);
			iconPath.cubicTo(260.33F, 0.41F, 252.48F, 0.0F, 244.54F, 0.0F);
			iconPath.cubicTo(214.12F, 0.0F, 185.0F, 5.61F, 158.14F, 15.77F);
			iconPath.cubicTo(177.3F, 24.98F, 206.97F, 40.83F, 239.95F, 64.26F);
			iconPath.cubicTo(251.2F, 54.57F, 259.69F, 45.63F, 264.32F, 39.49F);
			// Moves the path from 512-space to pixels. At scale 1.5 the start point 264.32 becomes
			// 396.48.
			iconPath.transform(transformMatrix);

			// The paints were just reset, so the clear transfer mode has to be applied again for
			// every shape when drawing as background.
			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			// outline mode strokes with the shared color instead of filling
			if (enabled) {
				// In outline mode the fill draw is skipped, and the stroke pass below draws the
				// path with currentIndex at defaultStrokeWidth instead of transparently.
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		// Flag 0 is left out here. The fill color for this shape comes from the helper call that
		// takes the same hex string.
		applyPaintFlags(4, 3, 1, 2);
		SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);

		iconPath.reset();
		iconPath.moveTo(388.16F, 178.96F);
		iconPath.cubicTo(376.12F, 180.32F, 365.96F, 182.29F, 357.27F, 185.07F);
		iconPath.cubicTo(398.8F, 257.59F, 415.0F, 349.21F, 418.96F, 415.59F);
		iconPath.cubicTo(460.11F, 373.66F, 486.25F, 316.98F, 488.72F, 254.19F);
		iconPath.cubicTo(460.36F, 219.34F, 422.8F, 175.03F, 388.16F, 178.96F);
		iconPath.transform(transformMatrix);

		if (isBackground) {
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}

		if (enabled) {
			strokePaint.setColor(currentIndex);
			strokePaint.setStrokeWidth(defaultStrokeWidth);
		} else
			canvas.drawPath(iconPath, fillPaint);

		canvas.drawPath(iconPath, strokePaint);
		canvas.restore();

		// Flags 4, 3, 1, 2 and 0 rebuild the same paint state that the first shape started with,
		// so every shape begins identically no matter what the previous one changed.
		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			iconPath.moveTo(141.23F, 116.36F);
			iconPath.cubicTo(170.42F, 110.28F, 197.84F, 95.59F, 219.7F, 80.09F);
			iconPath.cubicTo(174.09F, 48.68F, 136.05F, 32.38F, 128.48F, 29.27F);
			iconPath.cubicTo(81.17F, 54.85F, 43.3F, 95.61F, 21.27F, 144.99F);
			iconPath.cubicTo(49.91F, 133.58F, 80.91F, 127.77F, 111.37F, 122.12F);
			iconPath.cubicTo(121.22F, 120.29F, 131.41F, 118.4F, 141.23F, 116.36F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			iconPath.moveTo(310.17F, 123.46F);
			iconPath.cubicTo(312.78F, 126.08F, 315.37F, 128.74F, 317.95F, 131.46F);
			iconPath.cubicTo(327.48F, 141.45F, 336.11F, 152.38F, 344.04F, 163.95F);
			iconPath.cubicTo(355.57F, 159.59F, 369.15F, 156.5F, 385.41F, 154.67F);
			iconPath.cubicTo(423.72F, 150.33F, 457.78F, 180.68F, 487.02F, 214.09F);
			iconPath.cubicTo(480.75F, 163.44F, 459.03F, 117.6F, 426.66F, 81.46F);
			iconPath.cubicTo(409.0F, 83.58F, 389.3F, 87.19F, 369.23F, 93.18F);
			iconPath.cubicTo(356.06F, 97.11F, 335.09F, 107.8F, 310.17F, 123.46F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			iconPath.moveTo(278.01F, 249.69F);
			iconPath.cubicTo(288.04F, 215.73F, 299.65F, 191.26F, 322.15F, 175.37F);
			iconPath.cubicTo(315.39F, 165.67F, 308.13F, 156.58F, 300.26F, 148.31F);
			iconPath.cubicTo(296.62F, 144.49F, 292.93F, 140.8F, 289.24F, 137.17F);
			iconPath.cubicTo(198.97F, 198.61F, 75.33F, 311.47F, 64.09F, 409.25F);
			iconPath.cubicTo(101.62F, 450.32F, 152.98F, 478.48F, 210.8F, 486.47F);
			iconPath.cubicTo(231.85F, 444.55F, 251.67F, 359.34F, 263.44F, 308.67F);
			iconPath.cubicTo(269.1F, 284.32F, 273.99F, 263.31F, 278.01F, 249.69F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			// Largest x reach to the left: the curve at 0.12 touches the left edge of the 512
			// square.
			iconPath.moveTo(175.67F, 195.84F);
			iconPath.cubicTo(207.14F, 166.84F, 240.38F, 140.84F, 270.77F, 119.93F);
			iconPath.cubicTo(260.64F, 110.97F, 250.48F, 102.71F, 240.5F, 95.13F);
			iconPath.cubicTo(215.25F, 114.11F, 182.19F, 132.8F, 146.21F, 140.28F);
			iconPath.cubicTo(136.13F, 142.38F, 125.81F, 144.3F, 115.84F, 146.15F);
			iconPath.cubicTo(77.4F, 153.29F, 40.5F, 160.2F, 9.47F, 177.51F);
			iconPath.cubicTo(3.43F, 198.79F, 0.12F, 221.21F, 0.12F, 244.42F);
			iconPath.cubicTo(0.12F, 296.34F, 16.36F, 344.44F, 43.96F, 384.02F);
			iconPath.cubicTo(61.84F, 313.23F, 123.17F, 244.21F, 175.67F, 195.84F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			iconPath.moveTo(291.83F, 105.97F);
			iconPath.cubicTo(320.91F, 87.44F, 345.98F, 74.62F, 362.24F, 69.76F);
			iconPath.cubicTo(376.85F, 65.4F, 391.18F, 62.22F, 404.74F, 59.91F);
			iconPath.cubicTo(373.39F, 32.66F, 335.06F, 13.24F, 292.76F, 4.78F);
			iconPath.cubicTo(293.69F, 21.85F, 294.1F, 40.59F, 283.83F, 54.21F);
			iconPath.cubicTo(278.96F, 60.67F, 270.7F, 69.54F, 259.96F, 79.16F);
			iconPath.cubicTo(270.48F, 87.35F, 281.17F, 96.28F, 291.83F, 105.97F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
			iconPath.reset();
			// Last drawn shape. After its restore, the remaining blocks only reset paints and pop
			// saved canvas states.
			iconPath.moveTo(301.45F, 256.61F);
			iconPath.cubicTo(297.63F, 269.54F, 292.82F, 290.23F, 287.25F, 314.2F);
			iconPath.cubicTo(270.81F, 384.95F, 255.07F, 448.26F, 236.7F, 488.64F);
			iconPath.cubicTo(239.3F, 488.72F, 241.91F, 488.84F, 244.54F, 488.84F);
			iconPath.cubicTo(301.5F, 488.84F, 353.87F, 469.3F, 395.43F, 436.63F);
			iconPath.cubicTo(393.79F, 367.17F, 377.13F, 268.92F, 335.19F, 195.99F);
			iconPath.cubicTo(318.92F, 208.08F, 310.17F, 227.1F, 301.45F, 256.61F);
			iconPath.transform(transformMatrix);

			if (isBackground) {
				fillPaint.setXfermode(clearXfermode);
				strokePaint.setXfermode(clearXfermode);
			}

			if (enabled) {
				strokePaint.setColor(currentIndex);
				strokePaint.setStrokeWidth(defaultStrokeWidth);
			} else
				canvas.drawPath(iconPath, fillPaint);

			canvas.drawPath(iconPath, strokePaint);
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2);
		SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);

		applyPaintFlags(4, 3, 1, 2);
		SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);

		applyPaintFlags(4, 3, 1, 2);
		SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);

		// These blocks draw nothing. Only the paint reset before each one has an effect.
		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.save();
		{
		}
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);
		canvas.restore();

		// draw ends with both shared paints reset to plain anti-aliased fill and stroke, and with
		// the final restore.
		applyPaintFlags();
		canvas.restore();
	}

	/**
	 * Sets enabled only for the length of one draw call. If draw throws, enabled stays true,
	 * because there is no finally block.
	 */
	@Override
	public void drawOutline(Canvas canvas, float widthScale, float heightScale, float width, float height, boolean isBackground) {
		enabled = true;
		draw(canvas, widthScale, heightScale, width, height, isBackground);
		enabled = false;
	}
}
