/*
 * Paints one closed shape of six cubic curves, filled near-black and stroked transparent. It is
 * scaled uniformly so that a 512 by 424 unit box fits the view. draw computes the static scale,
 * positions the canvas through the SharedHelpers calls, then builds, scales and draws the static
 * path. Because clear sets clearXfermode after the first reset, it applies to this path only, and
 * configurePaints at the end wipes it. The static members are shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class HeartIcon extends CanvasShape
{
	public static float scale;
	public static final Matrix matrix = new Matrix();
	
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	
	/**
	 * Follows the same reset-then-apply routine: 0 join, 1 miter limit of 4 times scale, 2 butt
	 * cap, 3 transparent stroke. Scale must already be set when code 1 is used.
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
		float scaleY = viewHeight / 424;
		// Height is the limit in a 512 by 212 view: scaleX is 1 and scaleY is 0.5, so scale is 0.5
		// and the drawn shape is 256 by 212.
		scale = (scaleX < scaleY ? scaleX : scaleY);

		configurePaints();

		canvas.save();
		{
			SharedHelpers.translateScaledCentered(scale, 424f, viewHeight, 2f, offsetY, canvas, SharedHelpers.centerOffset(scale, 512f, viewWidth, 2f, offsetX));

			matrix.reset();
			matrix.setScale( scale, scale );

			canvas.save();
			{
				if (clear)
				{
					fillPaint.setXfermode(clearXfermode);
					strokePaint.setXfermode(clearXfermode);
				}

				strokePaint.setColor( Color.argb(0, 0, 0, 0) );
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(scale * 4);

				canvas.scale( 1f, 1f );

				canvas.save();
				{
					fillPaint.setColor( Color.parseColor("#020202") );
					path.reset();
					path.moveTo(257.06f,58.4f);
					path.cubicTo(186.36f,-28.510000000000015f,-11.649999999999977f,-28.140000000000015f,0.540000000000024f,126.22f);
					path.cubicTo(6.140000000000025f,189.84f,32.10000000000003f,229.04f,65.18f,270.78f);
					path.cubicTo(110.62f,328.09f,254.03f,416.35f,256.06f,424.5f);
					path.cubicTo(258.1f,416.35f,401.98f,328.09f,447.41f,270.78f);
					path.cubicTo(480.49f,229.04f,506.44999999999993f,189.84f,512.05f,126.22f);
					path.cubicTo(524.2399999999999f,-28.140000000000015f,327.75f,-28.510000000000015f,257.06f,58.4f);
					// Scaling the path rather than the canvas keeps the stroke width independent
					// of scale.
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
