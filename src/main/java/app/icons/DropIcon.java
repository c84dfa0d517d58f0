/*
 * Paints one closed shape, made of a line and three cubic curves, filled near-black and stroked in
 * a fully transparent color. The shape is scaled uniformly so that a 512-unit square fits the
 * view. draw sets the static scale before anything reads it, then rebuilds the static path, scales
 * it through the static matrix and draws it. These static members are shared by every instance, so
 * two draws must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class DropIcon extends CanvasShape 
{
	public static float scale;
	public static final Matrix matrix = new Matrix();
	
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	
	public static final Path path = new Path();
	
	/**
	 * Resets both paints, which drops any earlier color or xfermode, and restores anti-aliasing
	 * and styles. It then applies each code in order: 0 miter join, 1 miter limit of 4 times
	 * scale, 2 butt cap, 3 transparent stroke. Codes outside 0 to 3 are ignored.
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
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(scale * 4);
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 3:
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
		// Taking the smaller ratio keeps the shape unstretched: a 1024 by 256 view gives 2 and
		// 0.5, so scale is 0.5.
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

				canvas.scale( 1f, 1f );
				canvas.translate( scale * 1.8f, scale * 0.5f );

				canvas.save();
				{
					fillPaint.setColor( Color.parseColor("#020202") );
					path.reset();
					path.moveTo(509.4f,264.18f);
					path.lineTo(260.89f,511.5f);
					path.cubicTo(260.89f,511.5f,-35.89f,356.04f,1.79f,232.38f);
					path.cubicTo(39.48f,108.71f,231.75f,1.54f,251.47f,-0.820000000000022f);
					path.cubicTo(262.05999999999996f,-2.080000000000023f,509.4f,264.18f,509.4f,264.18f);
					path.transform(matrix);
					canvas.drawPath(path, fillPaint);
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();

				configurePaints( 3, 2, 0, 1 );
				SharedHelpers.setColorAndRestore("#020202", fillPaint, canvas);
			}
			configurePaints();
		}
		canvas.restore();
    }
	
	
}
