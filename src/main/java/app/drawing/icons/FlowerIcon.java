/*
 * Draws one closed Bézier outline scaled to fit a bitmap area without distortion, as a black fill
 * or, through drawOutline, as a stroke only. draw derives scale from a 512-unit reference square,
 * places the canvas with SharedHelpers, and maps the path through the shared matrix before
 * painting. The matrix, paints, path and scale are static, so every instance reuses and overwrites
 * the same objects on each call.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

@SuppressWarnings({"Convert2Lambda", "OverlyLongMethod"})
public class FlowerIcon extends CanvasShape {

	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale;

	// Resets both paints and restores anti-aliasing and their fill and stroke styles, then applies
	// options in argument order: 0 black fill, 1 miter join, 2 miter limit of 4 times the current
	// scale, 3 butt cap, 4 transparent stroke. Unknown numbers are ignored, repeats reapply the
	// same value, and option 2 reads scale, so scale must be set first.
	public static void configurePaints(Integer... options) {
		fillPaint.reset();
		strokePaint.reset();
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int optionNum : options) {
			if (optionNum == 0) {
				fillPaint.setColor(Color.parseColor("#000000"));
			} else if (optionNum == 1) {
				strokePaint.setStrokeJoin(Paint.Join.MITER);
			} else if (optionNum == 2) {
				strokePaint.setStrokeMiter(4 * scale);
			} else if (optionNum == 3) {
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
			} else if (optionNum == 4) {
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
			}
		}
	}

	@Override
	public void draw(Canvas mainVar, float bmWidth, float bmHeight, float bmTranslationX, float bmTranslationY, boolean erase) {

		//scale
		float ratioX = bmWidth / 512f;
		float ratioY = bmHeight / 512f;
		// The smaller ratio keeps the drawing inside both sides: for a 1024 by 512 area ratioX is
		// 2 and ratioY is 1, so scale is 1 and scaledSize is 512.
		scale = ratioX < ratioY ? ratioX : ratioY;
		configurePaints();
		mainVar.save();
		float scaledSize = 512f * scale;
		// centre the scaled drawing inside the bitmap, shifted by the given translation
		SharedHelpers.translateCentered(bmHeight, scaledSize, 2f, bmTranslationY, mainVar, SharedHelpers.centerOffset(bmWidth, scaledSize, 2f, bmTranslationX));
		matrix.reset();
		SharedHelpers.applyScale(scale, 3.46f, matrix, mainVar);
		// The stroke starts fully transparent, so a plain draw adds no visible stroke colour;
		// outline mode overrides it below.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);

		//import paths

		mainVar.save();//group
		{
			mainVar.save();//path
			{
				fillPaint.setColor(Color.parseColor("#000000"));
				path.reset();
				path.moveTo(143.37f, 47.07f);
				path.cubicTo(116.37f, -11.15f, 30.44f, 2.2f, 30.44f, 2.2f);
				path.cubicTo(30.44f, 2.2f, -24.09f, 69.94f, 12.82f, 122.43f);
				path.cubicTo(39.16f, 159.88f, 82.18f, 130.97f, 84.72f, 103.24f);
				path.cubicTo(101.76f, 125.07f, 98.99f, 140.88f, 98.85f, 141.55f);
				path.cubicTo(98.34f, 144.00f, 99.91f, 146.41f, 102.36f, 146.93f);
				path.cubicTo(103.50f, 147.17f, 104.63f, 146.96f, 105.57f, 146.42f);
				path.cubicTo(106.64f, 145.80f, 107.46f, 144.74f, 107.74f, 143.42f);
				path.cubicTo(107.91f, 142.60f, 111.29f, 124.92f, 94.51f, 101.27f);
				path.cubicTo(120.36f, 109.25f, 161.70f, 86.60f, 143.37f, 47.07f);
				// The coordinates are in the path's own units, with control points below zero;
				// path.reset above keeps earlier calls from accumulating, and the matrix must
				// already be set here.
				path.transform(matrix);
				if (erase) {
					fillPaint.setXfermode(clearXfermode);
					strokePaint.setXfermode(clearXfermode);
				}
				// In outline mode the fill is skipped and only the stroke is drawn, in the
				// inherited currentIndex colour and defaultStrokeWidth.
				if (enabled) {
					strokePaint.setColor(currentIndex);
					strokePaint.setStrokeWidth(defaultStrokeWidth);
				} else {
					mainVar.drawPath(path, fillPaint);
				}
				mainVar.drawPath(path, strokePaint);
			}
			mainVar.restore();//path
			configurePaints(4, 3, 1, 2);
			SharedHelpers.setColorAndRestore("#000000", fillPaint, mainVar);
			configurePaints(4, 3, 1, 2);
			SharedHelpers.setColorSaveRestore("#000000", fillPaint, mainVar);
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
			mainVar.save();
			mainVar.restore();
			configurePaints(4, 3, 1, 2, 0);
		}
		mainVar.restore();//group

		// Paint.reset also drops the clear xfermode that an erase call set, so the next draw does
		// not erase by accident.
		configurePaints();
		mainVar.restore();
	}

	@Override
	public void drawOutline(Canvas mainVar, float bmWidth, float bmHeight, float bmTranslationX, float bmTranslationY, boolean erase) {
		// enabled is on only for the span of this draw call, so later plain draws fill again.
		enabled = true;
		draw(mainVar, bmWidth, bmHeight, bmTranslationX, bmTranslationY, erase);
		enabled = false;
	}

}
