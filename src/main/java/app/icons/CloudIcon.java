/*
 * Draws four path shapes scaled evenly to fit a width-by-height area, using static objects that
 * every instance shares. draw computes scale and places the drawing through SharedHelpers. It then
 * scales path coordinates by scale through the matrix, and scales the canvas by a further 0.56.
 * Finally it builds and paints each shape in turn. Because applyStrokeStyle resets both paints
 * before each shape, settings such as erase mode and outline color must be applied again for every
 * shape. drawOutline reruns draw with enabled set, so the shapes are stroked instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class CloudIcon extends CanvasShape {
	/**
	 * Static, so all CloudIcon instances share this matrix and the paints, path and scale below,
	 * and each draw overwrites them. One draw must finish before the next starts.
	 */
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint(), strokePaint = new Paint();
	public final static Path path = new Path();

	public static float scale;
	/**
	 * Each call first resets both paints to anti-aliased fill and stroke, then applies the options
	 * in order: 0 black fill, 1 miter join, 2 miter limit of 4*scale, 3 butt cap, 4 transparent
	 * stroke.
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
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(4 * scale);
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
	public void draw(Canvas canvas, float width, float height, float strokeScale, float clearScale, boolean doErase) {
		float scaleW = width / 512.0f, scaleH = height / 512.0f;
		// The smaller ratio wins, which keeps the aspect ratio. For example, width 300 and height
		// 600 give scale 300/512, about 0.586.
		scale = scaleW < scaleH ? scaleW : scaleH;
		applyStrokeStyle();
		canvas.save();
		{
			// Reused to pass the side of the scaled 512-unit square to the placement helpers.
			scaleW = 512.0f * scale;
			SharedHelpers.translateCentered(height, scaleW, 2.0f, clearScale, canvas, SharedHelpers.centerOffset(width, scaleW, 2.0f, strokeScale));
			matrix.reset();
			// Path points are multiplied by scale here, and the canvas scale below multiplies them
			// again at draw time.
			matrix.setScale(scale, scale);
			canvas.save();
			{
				applyStrokeStyle(4, 3, 1, 2);
				// Combined with the matrix, a path x ends up at x*scale*0.56 on the translated
				// canvas. With scale 1, the widest point, 880.55, lands near 493, inside the 512
				// square.
				canvas.scale(0.56f , 0.56f);
				canvas.save();
				{
					canvas.save();
					{
						// The nested saves let each shape's canvas.restore return to the
						// 0.56-scaled state without undoing that scale.
						canvas.save();
						{
							fillPaint.setColor(Color.parseColor("#000000"));
							// Shape 1
							path.reset();
							path.moveTo(39.45f, 803.1f);
							path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
							path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
							path.lineTo(39.45f, 803.1f);
							path.transform(matrix);
							// Erase mode is applied per shape because the applyStrokeStyle call
							// before each shape has cleared the xfermode.
							if (doErase) {
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							// Outline mode skips the fill and strokes in currentIndex at
							// defaultStrokeWidth. In a normal draw the fill is painted and the
							// transparent stroke leaves nothing visible.
							if (enabled) {
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else {
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();
						// Resets the paints before Shape 2, which drops the stroke color and width
						// set for outline mode.
						applyStrokeStyle(4, 3, 1, 2);
						SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
						{
							// Shape 2
							path.reset();
							// Shape 2 is a single contour that ends back at its starting point,
							// 795.95, 690.6, so the fill has no open gap.
							path.moveTo(795.95f, 690.6f);
							path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
							path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
							path.cubicTo(805.85f, 673.3f, 811.45f, 653.4f, 811.45f, 632.1f);
							path.cubicTo(811.45f, 567.8f, 759.75f, 515.7f, 695.65f, 515.1f);
							path.lineTo(695.65f, 515.1f);
							path.cubicTo(706.45f, 488.8f, 706.45f, 464.8f, 706.45f, 464.8f);
							path.cubicTo(706.45f, 304.0f, 597.25f, 273.6f, 547.55f, 268.1f);
							path.cubicTo(539.45f, 267.2f, 533.75f, 275.8f, 537.75f, 282.9f);
							path.cubicTo(542.45f, 291.2f, 545.45f, 302.7f, 541.45f, 317.2f);
							path.cubicTo(531.45f, 353.0f, 492.75f, 348.0f, 474.05f, 348.0f);
							path.lineTo(335.05f, 348.0f);
							path.cubicTo(270.65f, 348.0f, 218.45f, 400.2f, 218.45f, 464.6f);
							path.lineTo(218.45f, 464.9f);
							path.cubicTo(218.45f, 482.8f, 222.45f, 500.0f, 229.65f, 515.0f);
							path.lineTo(225.85f, 515.0f);
							path.cubicTo(161.25f, 515.0f, 108.45f, 567.4f, 108.45f, 632.0f);
							path.lineTo(108.45f, 632.0f);
							path.cubicTo(108.45f, 653.3f, 114.35f, 673.3f, 124.35f, 690.5f);
							path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.55f, 690.5f);
							path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.35f, 690.5f);
							path.cubicTo(75.45f, 704.5f, 39.45f, 749.6f, 39.45f, 803.0f);
							path.cubicTo(39.45f, 867.6f, 92.15f, 920.0f, 156.85f, 920.0f);
							path.lineTo(763.75f, 920.0f);
							path.cubicTo(828.35f, 920.0f, 880.55f, 867.7f, 880.55f, 803.0f);
							path.cubicTo(880.45f, 749.6f, 844.85f, 704.6f, 795.95f, 690.6f);
							path.transform(matrix);
							if (doErase) {
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							if (enabled) {
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else {
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();
						// Option 0 sets the black fill here, so Shapes 3 and 4 get their color
						// from applyStrokeStyle rather than from an explicit setColor.
						applyStrokeStyle(4, 3, 1, 2, 0);
						canvas.save();
						{
							// Shape 3
							path.reset();
							// Shape 4 repeats this contour shifted by -197.9 in x and +116.6 in y:
							// the start 335.65, 304.3 becomes 137.75, 420.9. Editing one without
							// the other breaks the match.
							path.moveTo(335.65f, 304.3f);
							path.cubicTo(346.05f, 301.8f, 356.85f, 295.7f, 364.85f, 289.4f);
							path.cubicTo(401.55f, 260.8f, 412.25f, 209.3f, 397.65f, 166.4f);
							path.cubicTo(385.55f, 131.0f, 361.25f, 101.6f, 346.05f, 67.8f);
							path.cubicTo(343.35f, 61.8f, 340.95f, 55.8f, 339.25f, 49.8f);
							path.cubicTo(334.75f, 34.9f, 334.85f, 18.8f, 336.15f, 3.4f);
							path.lineTo(336.15f, 3.3f);
							path.cubicTo(336.35f, 1.1f, 334.15f, -0.6f, 332.05f, 0.2f);
							path.lineTo(332.05f, 0.2f);
							path.cubicTo(298.85f, 11.7f, 280.05f, 45.7f, 277.75f, 79.3f);
							path.cubicTo(275.55f, 111.1f, 286.35f, 141.9f, 301.05f, 169.6f);
							path.cubicTo(315.45f, 196.8f, 331.35f, 220.8f, 334.55f, 252.5f);
							path.cubicTo(336.05f, 267.1f, 333.25f, 291.3f, 331.95f, 300.9f);
							path.cubicTo(331.75f, 303.0f, 333.65f, 304.7f, 335.65f, 304.3f);
							path.transform(matrix);
							if (doErase) {
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							if (enabled) {
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else {
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();
						applyStrokeStyle(4, 3, 1, 2, 0);
						canvas.save();
						{
							// Shape 4
							path.reset();
							path.moveTo(137.75f, 420.9f);
							path.cubicTo(148.15f, 418.4f, 158.95f, 412.3f, 166.95f, 406.0f);
							path.cubicTo(203.65f, 377.4f, 214.35f, 325.9f, 199.75f, 283.0f);
							path.cubicTo(187.65f, 247.6f, 163.35f, 218.2f, 148.15f, 184.4f);
							path.cubicTo(145.45f, 178.4f, 143.05f, 172.4f, 141.35f, 166.4f);
							path.cubicTo(136.85f, 151.5f, 136.95f, 135.4f, 138.25f, 120.0f);
							path.lineTo(138.25f, 119.9f);
							path.cubicTo(138.45f, 117.7f, 136.25f, 116.0f, 134.15f, 116.8f);
							path.lineTo(134.15f, 116.8f);
							path.cubicTo(100.95f, 128.3f, 82.15f, 162.3f, 79.85f, 195.9f);
							path.cubicTo(77.65f, 227.7f, 88.45f, 258.5f, 103.15f, 286.2f);
							path.cubicTo(117.55f, 313.4f, 133.45f, 337.4f, 136.65f, 369.1f);
							path.cubicTo(138.15f, 383.7f, 135.35f, 407.9f, 134.05f, 417.5f);
							path.cubicTo(133.85f, 419.7f, 135.75f, 421.4f, 137.75f, 420.9f);
							path.transform(matrix);
							if (doErase) {
								fillPaint.setXfermode(clearXfermode);
								strokePaint.setXfermode(clearXfermode);
							}
							if (enabled) {
								strokePaint.setColor(currentIndex);
								strokePaint.setStrokeWidth(defaultStrokeWidth);
							}
							else {
								canvas.drawPath(path, fillPaint);
							}
							canvas.drawPath(path, strokePaint);
						}
						canvas.restore();
						// Leaves the paints reset with a black fill once the last shape is drawn.
						applyStrokeStyle(4, 3, 1, 2, 0);
					}
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2);
					SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
					applyStrokeStyle(4, 3, 1, 2);
					SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
					canvas.save();
					canvas.restore();
					applyStrokeStyle(4, 3, 1, 2, 0);
				}
				// Pops the save taken before the 0.56 scale, returning the canvas to its
				// translated but unscaled state.
				canvas.restore();
			}
			// A final reset so that no outline color, width or erase mode stays on the shared
			// paints.
			applyStrokeStyle();
		}
		canvas.restore();
	}
	
	@Override
	public void drawOutline(Canvas canvas, float width, float height, float strokeScale, float clearScale, boolean doErase) {
		// Every shape block in draw reads enabled, so setting it around a single draw call
		// outlines all four shapes and restores normal filling afterwards.
		enabled = true;
		draw(canvas, width, height, strokeScale, clearScale, doErase);
		enabled = false;
	}
}
