/*
 * Draws a single jagged closed outline made of cubic and straight segments, fitted to a bitmap
 * area at a uniform scale and painted either as a black fill or, through drawOutline, as a
 * coloured stroke. draw sets scale from the smaller of the width and height ratios against a
 * 512-unit square, positions the canvas with SharedHelpers, builds the path, maps it through the
 * static matrix and paints it. Every field is static and shared by all instances, and the paints
 * are reset at the end of draw so settings from one call, such as erase mode, do not carry into
 * the next.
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
public class SunIcon extends CanvasShape {

	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale;

	// Every call starts from reset paints with anti-aliasing and the fill and stroke styles
	// restored, then walks the options left to right: 0 makes the fill black, 1 and 3 set miter
	// join and butt cap, 2 sets the miter limit to 4 times scale, 4 makes the stroke transparent.
	// Values outside 0 to 4 do nothing.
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
		// For a 300 by 600 area ratioX is about 0.586 and ratioY about 1.17, so scale is about
		// 0.586 and scaledSize is 300, which fills the width exactly.
		scale = ratioX < ratioY ? ratioX : ratioY;
		configurePaints();
		mainVar.save();
		float scaledSize = 512f * scale;
		// centre the scaled drawing inside the bitmap, shifted by the given translation
		SharedHelpers.translateCentered(bmHeight, scaledSize, 2f, bmTranslationY, mainVar, SharedHelpers.centerOffset(bmWidth, scaledSize, 2f, bmTranslationX));
		matrix.reset();
		SharedHelpers.applyScale(scale, 20.27f, matrix, mainVar);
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
				// Path coordinates stay between 0 and about 25.3 horizontally and about 1.9 and
				// 23.3 vertically; many segments repeat the current point as their first control
				// point.
				path.moveTo(15.36f, 9.69f);
				path.cubicTo(15.36f, 9.69f, 14.61f, 10.80f, 14.29f, 9.69f);
				path.cubicTo(13.98f, 8.58f, 12.95f, 4.74f, 12.53f, 4.46f);
				// All three points coincide at the end point, so this segment runs straight from
				// the previous end to (12.12, 4.19).
				path.cubicTo(12.12f, 4.19f, 12.12f, 4.19f, 12.12f, 4.19f);
				path.cubicTo(12.12f, 4.19f, 12.04f, 5.69f, 11.52f, 5.49f);
				path.cubicTo(11.01f, 5.29f, 7.21f, 3.28f, 6.89f, 2.84f);
				path.lineTo(6.57f, 2.44f);
				path.cubicTo(6.57f, 2.44f, 6.93f, 5.77f, 6.06f, 5.06f);
				path.cubicTo(6.06f, 5.06f, 7.17f, 7.83f, 3.49f, 8.11f);
				path.cubicTo(3.49f, 8.11f, 4.67f, 11.19f, 8.04f, 12.86f);
				path.cubicTo(8.04f, 12.86f, 9.19f, 14.64f, 7.09f, 14.36f);
				path.cubicTo(7.09f, 14.36f, 4.16f, 13.96f, 3.76f, 13.61f);
				path.cubicTo(3.76f, 13.61f, 2.22f, 16.62f, 0.00f, 16.74f);
				path.cubicTo(0.00f, 16.74f, 2.66f, 18.24f, 2.34f, 20.89f);
				path.cubicTo(2.34f, 20.89f, 7.44f, 20.93f, 7.25f, 21.72f);
				path.cubicTo(7.05f, 22.52f, 6.69f, 23.32f, 6.69f, 23.32f);
				path.cubicTo(6.69f, 23.32f, 11.40f, 22.40f, 12.12f, 21.13f);
				path.cubicTo(12.12f, 21.13f, 13.10f, 22.12f, 13.19f, 23.07f);
				path.cubicTo(13.19f, 23.07f, 15.88f, 22.48f, 15.64f, 20.77f);
				path.cubicTo(15.64f, 20.77f, 16.91f, 21.72f, 17.07f, 23.32f);
				path.lineTo(17.62f, 22.95f);
				path.cubicTo(17.62f, 22.95f, 17.30f, 21.29f, 16.16f, 19.98f);
				path.cubicTo(16.16f, 19.98f, 15.64f, 18.67f, 16.94f, 19.35f);
				path.cubicTo(16.94f, 19.35f, 20.03f, 20.38f, 22.64f, 18.52f);
				path.cubicTo(22.64f, 18.52f, 19.76f, 17.57f, 19.64f, 16.54f);
				path.cubicTo(19.64f, 16.54f, 25.03f, 13.21f, 25.26f, 11.00f);
				path.cubicTo(25.26f, 11.00f, 23.32f, 11.19f, 22.29f, 10.36f);
				path.cubicTo(22.29f, 10.36f, 20.98f, 9.97f, 22.68f, 5.57f);
				path.cubicTo(22.68f, 5.57f, 21.46f, 6.30f, 21.06f, 1.94f);
				path.cubicTo(21.06f, 1.94f, 18.01f, 6.60f, 16.55f, 5.02f);
				// The last segment ends back at the moveTo point without a close call; the fill
				// still treats the contour as closed.
				path.cubicTo(16.55f, 5.02f, 15.16f, 8.07f, 15.36f, 9.69f);
				path.transform(matrix);
				// Erasing swaps both paints to the inherited clear xfermode, so drawing removes
				// pixels under the path instead of adding colour.
				if (erase) {
					fillPaint.setXfermode(clearXfermode);
					strokePaint.setXfermode(clearXfermode);
				}
				// Outline mode skips the fill and strokes the path with the inherited colour and
				// width; otherwise the black fill is drawn and the transparent stroke adds no
				// colour.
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

		// Resetting here clears the erase xfermode and stroke width, leaving the shared paints
		// neutral for the next icon draw.
		configurePaints();
		mainVar.restore();
	}

	@Override
	public void drawOutline(Canvas mainVar, float bmWidth, float bmHeight, float bmTranslationX, float bmTranslationY, boolean erase) {
		// The flag is raised just around draw and lowered afterwards, so only this call strokes
		// instead of filling.
		enabled = true;
		draw(mainVar, bmWidth, bmHeight, bmTranslationX, bmTranslationY, erase);
		enabled = false;
	}

}
