/*
 * Paints one closed shape of seven cubic curves, filled with the fill paint's default color after
 * reset and stroked transparent. It is scaled uniformly so that a 512 by 505 unit box fits the
 * view. The centering translation is computed inline and then nudged 4 left and 3 up. When clear
 * is set, both paints get clearXfermode before the path is drawn, and the later configurePaints
 * calls reset it away. The static scale, matrix, paints and path are shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;

public class FlagIcon extends CanvasShape
{
	public static float scale;
	public static final Matrix matrix = new Matrix();
	
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	
	/**
	 * Resets both paints, then re-applies anti-aliasing, styles and each code: 0 miter join, 1
	 * miter limit from the current scale, 2 butt cap, 3 transparent stroke.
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
		float scaleY = viewHeight / 505;
		scale = (scaleX < scaleY ? scaleX : scaleY);

		configurePaints();
		if (clear)
		{
			fillPaint.setXfermode(clearXfermode);
			strokePaint.setXfermode(clearXfermode);
		}

		canvas.save();
		{
			// Example: a 1024 by 505 view with zero offsets has scale 1, so x = (1024 - 512) / 2 -
			// 4 = 252 and y = 0 - 3 = -3.
			canvas.translate(offsetX + (viewWidth - 512 * scale) / 2 - 4, offsetY + (viewHeight - 505 * scale) / 2 - 3); 

			matrix.reset();
			matrix.setScale( scale, scale );

			canvas.save();
			{
				strokePaint.setColor( Color.argb(0, 0, 0, 0) );
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(scale * 4);

				canvas.translate( scale * 0.14f, 0 );									
				canvas.scale( 1f, 1f );

				canvas.save();
				{
					path.reset();
					path.moveTo(0,498.31f);
					path.cubicTo(0,467.67f,0.32f,327.96f,0.32f,205.28f);
					path.cubicTo(0.32f,95.63f,0.33f,0,0.33f,0);
					path.cubicTo(0.33f,0,359.13f,0,432.71f,0);
					path.cubicTo(505.1f,54.89f,581.21f,330.75f,399.36f,502.26f);
					path.cubicTo(399.36f,502.26f,345.23f,468.93f,280.11f,454.61f);
					path.cubicTo(211.49f,439.98f,113.07f,429.96f,0,504.94f);
					path.cubicTo(0.16f,504.94f,0,508.14f,0,498.31f);
					path.transform(matrix);
					canvas.drawPath(path, fillPaint);
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();

				configurePaints( 3, 2, 0, 1 );
			}
			canvas.restore();
			configurePaints();
		}
		
		canvas.restore();
    }
	
	
}
