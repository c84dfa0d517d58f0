/*
 * Paints one rectangle that spans x 100 to 416 over the full 512-unit height, scaled uniformly so
 * that a 512-unit square fits the view. Its paints, path, matrix and scale belong to each
 * instance, and configurePaints re-applies an optional colorFilter after every reset. Normal draws
 * fill black with a transparent stroke; drawOutline sets enabled so that draw only strokes, using
 * currentIndex and defaultStrokeWidth. The clear flag switches both paints to clearXfermode for
 * this path.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class TallRectIcon extends CanvasShape
{

    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
	public final Path path = new Path();
	
	public final Matrix matrix = new Matrix();

	
	/**
	 * When non-null, this filter is applied to both paints by every configurePaints call; null
	 * leaves them unfiltered. It is read on each reset, so a change takes effect on the next draw.
	 */
	public ColorFilter colorFilter = null;

	
	/**
	 * Written at the start of each draw and read by configurePaints code 2 for the miter limit, so
	 * between calls it holds the value from the last draw.
	 */
	public float scale;
	
	@Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean clear)
    {
		float scaleX = viewWidth / 512;
		float scaleY = viewHeight / 512;
		// Example: a 300 by 600 view gives scaleX 0.586 and scaleY 1.172, so scale is about 0.586
		// and the rectangle spans about 58.6 to 243.8 pixels across before translation.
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

				canvas.save();
				{
					canvas.save();
					{
						canvas.save();
						{
							canvas.save();
							{
								fillPaint.setColor( Color.parseColor("#000000") );
								path.reset();
								path.moveTo(416f,0);
								path.lineTo(100f,0);
								path.lineTo(100f,512f);
								path.lineTo(416f,512f);
								path.lineTo(416f,0);
								// Scaling the path rather than the canvas keeps the stroke width
								// unaffected by scale.
								path.transform(matrix);
								if (clear)
								{
									fillPaint.setXfermode(clearXfermode);
									strokePaint.setXfermode(clearXfermode);
								}
								// Outline mode skips the fill and strokes with currentIndex and
								// defaultStrokeWidth; otherwise the fill draws and the transparent
								// stroke shows nothing.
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

							configurePaints( 1, 0, 4, 2 );
							SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
						}
						configurePaints( 1, 0, 4, 2 );
						SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
					}
					configurePaints( 1, 0, 4, 2 );
					SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);

					// empty save/restore pairs, nothing is drawn
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
					canvas.save();
					canvas.restore();
					configurePaints( 1, 0, 4, 2, 3 );
				}
				canvas.restore();

				configurePaints( 1, 0, 4, 2 );
				SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
			}
			configurePaints();
		}
		canvas.restore();
    }
	
	@Override
	public void drawOutline(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean clear)
	{
		enabled = true;
		draw( canvas, viewWidth, viewHeight, offsetX, offsetY, clear );
		enabled = false;
	}
	
	
    /**
     * Resets both paints, then re-applies colorFilter if it is set, along with anti-aliasing and
     * styles. It then applies each code in order: 0 butt cap, 1 transparent stroke, 2 miter limit
     * of 4 times scale, 3 black fill, 4 miter join. Codes outside 0 to 4 are ignored, and a null
     * element throws NullPointerException when the switch unboxes it.
     */
    public final void configurePaints(Integer ... parts)
    {
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null)
		{
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
		for (Integer part : parts)
		{
			switch (part)
			{
				case 1:
					strokePaint.setColor( Color.argb(0, 0, 0, 0) );
					break;
				case 2:
					strokePaint.setStrokeMiter(scale * 4);
					break;
				case 3:
					fillPaint.setColor( Color.parseColor("#000000") );
					break;
				case 4:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 0:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
			}
		}
    }

}
