/*
 * Draws one filled shape in near-black #020202, scaled to fit a width-by-height area whose design
 * box is 505 units wide and 512 tall. draw has no enabled branch, so it always paints both fill
 * and stroke. Its applyStrokeStyle option numbers mean different settings from the other icons.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class ShieldIcon extends CanvasShape {
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint(), strokePaint = new Paint();
	public final static Path path = new Path();

	public static float scale;
	/**
	 * Option numbers: 0 miter join, 1 miter limit 4*scale, 2 butt cap, 3 transparent stroke. There
	 * is no fill-color option.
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
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, float width, float height, float strokeScale, float clearScale, boolean doErase) {
		// Width and height are divided by different design sizes: width 505 and height 1024 give
		// scaleW 1 and scaleH 2, so scale is 1.
		float scaleW = width / 505.0f, scaleH = height / 512.0f;
		scale = scaleW < scaleH ? scaleW : scaleH;
		applyStrokeStyle();
		canvas.save();
		{
			SharedHelpers.translateScaledCentered(scale, 512.0f, height, 2.0f, clearScale, canvas, SharedHelpers.centerOffset(scale, 505.0f, width, 2.0f, strokeScale));
			matrix.reset();
			matrix.setScale(scale, scale);
			canvas.save();
			{
				applyStrokeStyle(3, 2, 0, 1);
				canvas.translate(scale * 0.25f, 0.0f);
				canvas.scale(1.0f , 1.0f);
				// Together with the earlier shift, the net offset is scale*-3.75 in x and
				// scale*0.5 in y, for example -3.75 and 0.5 at scale 1.
				canvas.translate(scale * -4.0f, scale * 0.5f);
				canvas.save();
				{
					fillPaint.setColor(Color.parseColor("#020202"));
					// Only the fill gets the erase xfermode. The stroke stays transparent from
					// option 3.
					if (doErase) {
						fillPaint.setXfermode(clearXfermode);
					}
					// Shape 1
					path.reset();
					path.moveTo(259.89f, -0.48f);
					path.cubicTo(259.89f, -0.48f, 5.69f, 240.05f, 4.51f, 253.71f);
					path.cubicTo(3.32f, 267.37f, 113.78f, 474.65f, 229.0f, 507.91f);
					path.cubicTo(343.45f, 540.94f, 477.26f, 337.46f, 509.33f, 248.96f);
					path.cubicTo(505.77f, 244.21f, 259.89f, -0.48f, 259.89f, -0.48f);
					path.transform(matrix);
					canvas.drawPath(path, fillPaint);
					canvas.drawPath(path, strokePaint);
				}
				canvas.restore();
				applyStrokeStyle(3, 2, 0, 1);
				SharedHelpers.setColorAndRestore("#020202", fillPaint, canvas);
			}
			applyStrokeStyle();
		}
		canvas.restore();
	}
}
