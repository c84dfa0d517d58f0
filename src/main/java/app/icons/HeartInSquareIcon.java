/*
 * Paints two black paths in turn: a rounded square carrying a second, curved inner contour, then a
 * separate curved shape. Both are scaled so that a 512-unit square fits the view, then enlarged
 * 1.72 times on the canvas. In normal draws each path is filled and then stroked transparent;
 * drawOutline sets enabled so that draw instead strokes each path in currentIndex with
 * defaultStrokeWidth and skips the fill. The clear flag switches both paints to clearXfermode
 * before each path. The static scale, matrix, paints and path are shared by every instance, so
 * draws must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class HeartInSquareIcon extends CanvasShape 
{
	public static float scale;
	public static final Matrix matrix = new Matrix();
	
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	
	/**
	 * Resets both paints and re-applies anti-aliasing and styles, then each code: 0 black fill, 1
	 * miter join, 2 miter limit of 4 times scale, 3 butt cap, 4 transparent stroke. This numbering
	 * differs from the other icons in the package, so code lists cannot be copied between them.
	 */
	public static void configurePaints(Integer ... parts)
	{
		fillPaint.reset();
		strokePaint.reset();
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (Integer part : parts)
		{
			switch (part)
			{
				case 0:
					fillPaint.setColor( Color.parseColor("#000000") );
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(scale * 4);
					break;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 4:
					strokePaint.setColor( Color.argb(0, 0, 0, 0) );
					break;
			}
		}
	}
	
	@Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean clear)
	{
		float scaleX = viewWidth / 512;
		float scaleY = viewHeight / 512;
		scale = (scaleX < scaleY ? scaleX : scaleY);

		configurePaints();

		canvas.save();
		{
			SharedHelpers.translateCentered(viewHeight, 512 * scale, 2f, offsetY, canvas, SharedHelpers.centerOffset(viewWidth, 512 * scale, 2f, offsetX));

			matrix.reset();
			matrix.setScale( scale, scale );

			canvas.save();
			{
				strokePaint.setColor( Color.argb(0, 0, 0, 0) );
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(scale * 4);

				// This is applied on top of the matrix scale, so the effective factor is 1.72
				// times scale; the 297-unit path extent becomes about 510.8 units, just inside the
				// 512 box.
				canvas.scale( 1.72f, 1.72f );

				canvas.save();
				{
					canvas.save();
					{
						canvas.save();
						{
							fillPaint.setColor( Color.parseColor("#000000") );
							path.reset();
							path.moveTo(263.54f,0);
							path.lineTo(33.47f,0);
							path.cubicTo(15.01f,0,0,15.01f,0,33.47f);
							path.lineTo(0,263.53f);
							path.cubicTo(0,281.99f,15.01f,297f,33.47f,297f);
							path.lineTo(263.53f,297f);
							path.cubicTo(281.99f,297f,297f,281.99f,297f,263.54f);
							path.lineTo(297f,33.47f);
							path.cubicTo(297f,15.01f,281.99f,0,263.54f,0);
							// This moveTo starts a second contour inside the rounded square, so
							// both contours are filled and stroked together as one path.
							path.moveTo(258.38f,173.36f);
							path.cubicTo(248.82f,188.37f,235.58f,203.16f,219.03f,217.33f);
							path.cubicTo(191.09f,241.26f,162.85f,255.66f,159.73f,257.22f);
							path.cubicTo(156.26f,258.96f,152.38f,259.87f,148.5f,259.87f);
							path.cubicTo(144.62f,259.87f,140.74f,258.96f,137.28f,257.23f);
							path.cubicTo(134.15f,255.66f,105.91f,241.26f,77.97f,217.33f);
							path.cubicTo(61.42f,203.16f,48.18f,188.37f,38.62f,173.36f);
							path.cubicTo(26.18f,153.85f,19.87f,133.88f,19.87f,113.99f);
							path.cubicTo(19.87f,71.61f,54.35f,37.13f,96.73f,37.13f);
							path.cubicTo(116.13f,37.13f,134.49f,44.41f,148.5f,57.2f);
							path.cubicTo(162.5f,44.41f,180.87f,37.13f,200.26f,37.13f);
							path.cubicTo(242.65f,37.13f,277.13f,71.61f,277.13f,113.99f);
							path.cubicTo(277.13f,133.88f,270.82f,153.85f,258.38f,173.36f);
							path.transform(matrix);
							if (clear)
							{
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							// In outline mode the fill is skipped and the stroke takes
							// currentIndex as its color and defaultStrokeWidth as its width.
							// Otherwise the fill draws and the stroke stays transparent.
							if (enabled)
							{
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else
							{
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();

						configurePaints( 4, 3, 1, 2 );
						SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
					}
					// Resetting here stops the outline color and width from the first path
					// carrying over; code 4 makes the stroke transparent again before the enabled
					// branch re-applies its settings.
					configurePaints( 4, 3, 1, 2 );
					fillPaint.setColor( Color.parseColor("#000000") );
					canvas.save();
					{
						canvas.save();
						{
							path.reset();
							path.moveTo(200.27f,51.77f);
							path.cubicTo(178.7f,51.77f,159.67f,62.79f,148.5f,79.5f);
							path.cubicTo(137.33f,62.79f,118.3f,51.77f,96.73f,51.77f);
							path.cubicTo(62.42f,51.77f,34.51f,79.68f,34.51f,113.99f);
							path.cubicTo(34.51f,188.62f,139.36f,241.9f,143.82f,244.13f);
							path.cubicTo(145.3f,244.87f,146.9f,245.24f,148.5f,245.24f);
							path.cubicTo(150.1f,245.24f,151.71f,244.87f,153.18f,244.13f);
							path.cubicTo(157.64f,241.9f,262.49f,188.62f,262.49f,113.99f);
							path.cubicTo(262.49f,79.68f,234.58f,51.77f,200.27f,51.77f);
							path.transform(matrix);
							// This is applied again because configurePaints at 440 reset the
							// paints and dropped the xfermode set for the first path.
							if (clear)
							{
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							if (enabled)
							{
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else
							{
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();

						configurePaints( 4, 3, 1, 2, 0 );
					}
					canvas.restore();

					configurePaints( 4, 3, 1, 2, 0 );
				}
				canvas.restore();

				configurePaints( 4, 3, 1, 2 );
				SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);

				// empty save/restore pairs, nothing is drawn
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
				canvas.save();
				canvas.restore();
				configurePaints( 4, 3, 1, 2, 0 );
			}
			canvas.restore();
			// Returns both static paints to their base state so that no stroke or clear setting
			// leaks into the next draw of any instance.
			configurePaints();
		}
		canvas.restore();
    }
	
	@Override
	public void drawOutline(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean clear)
	{
		// enabled is true only for the span of this draw call and is set back to false once it
		// returns.
		enabled = true;
		draw( canvas, viewWidth, viewHeight, offsetX, offsetY, clear );
		enabled = false;
	}
	
	
	
}
