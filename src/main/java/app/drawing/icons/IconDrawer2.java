/*
 * Draws one fixed vector figure made of nine closed paths, whose coordinates are in a 512 by 512
 * design box, scaled uniformly to fit the output area and translated by the given offsets. A
 * single static Matrix, Path and pair of Paints are shared by every instance and call, so each
 * draw overwrites them. applyPaintFlags resets the paints between shapes and reapplies the chosen
 * defaults. Each path is reset, rebuilt, transformed by the matrix and then drawn inside its own
 * canvas save and restore. In outline mode (CanvasShape.enabled, which drawOutline turns on) only
 * the stroke is drawn, using CanvasShape's index colour and default width; otherwise the path is
 * filled and then stroked in transparent.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

/**
 * Each path is drawn in one fixed order: rebuild the shared path, transform it, optionally apply
 * the clear transfer mode, then fill and/or stroke it.
 */
public class IconDrawer2 extends CanvasShape {
	
	/**
	 * Reset at the start of each draw and then filled by SharedHelpers.applyScale; every path is
	 * transformed by it before drawing.
	 */
	public static final Matrix matrix = new Matrix();
	
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	/**
	 * One path object is reused for all nine shapes, so it must be reset before each shape's
	 * points are added.
	 */
	public static final Path path = new Path();
	
	/**
	 * The uniform scale factor from the latest draw. Flag 2 of applyPaintFlags reads it, so draw
	 * assigns it before the first reset; for example, scale 1.5 gives a miter limit of 6.
	 */
	public static float scale;

	// Resets both paints, then applies each flag in order:
	// 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
	public static void applyPaintFlags(final Integer... ignoreArgs) {
		// Resetting drops everything set for the previous shape, including any clear transfer mode
		// and the outline colour and width, before the defaults below are applied.
		fillPaint.reset();
		strokePaint.reset();
		
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		
		// With no arguments, the paints keep only antialiasing and their styles. Codes other than
		// 0 to 4 are ignored. Each code sets a different property, so order and duplicates do not
		// change the result.
		for (final int ignoreArg : ignoreArgs) {
			switch (ignoreArg) {
				case 0: {
					fillPaint.setColor(Color.parseColor("#000000"));
				} break;
				case 1: {
					strokePaint.setStrokeJoin(Join.MITER);
				} break;
				case 2: {
					// The miter limit grows with the figure; at scale 0.5 it is 2.
					strokePaint.setStrokeMiter(4.0f * scale); 
				} break; 
				case 3: {
					strokePaint.setStrokeCap(Cap.BUTT);
				} break;
				case 4: {
					// A fully transparent stroke leaves no visible outline under the default
					// transfer mode, so in fill mode only the fill shows.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
				} break;
			}
		}
	}

	@Override
public void draw(final Canvas canvas, final float outWidth, final float outHeight, final float offsetX, final float offsetY, final boolean brushSet){
	
	// The design box is 512 units per side. Taking the smaller ratio keeps the aspect: for a 1024
	// by 768 output the ratios are 2.0 and 1.5, so scale is 1.5 and the figure spans 768 by 768.
	final float newWidth = outWidth / 512.0f;
	final float newHeight = outHeight / 512.0f;
	final boolean doNewWidth = newWidth < newHeight;
	final float scalingFactor = doNewWidth ? newWidth : newHeight;
	
	// Stored in the static field before applyPaintFlags runs, so flag 2 uses this call's value and
	// not the previous one.
	scale = scalingFactor;
	
	// Called with no flags, so both paints are back to bare defaults before the first shape.
	applyPaintFlags();
	
	// This outermost save is undone by the final restore at the end of draw.
	canvas.save(); 

	// x is derived from the output width, the scaled figure width (512 * scale) and offsetX. It is
	// passed, together with the vertical values, to translateCentered, which is the call that
	// applies the translation to the canvas.
	final float x = SharedHelpers.centerOffset(outWidth, 512.0f * scale, 2f, offsetX);
	SharedHelpers.translateCentered(outHeight, 512.0f * scale, 2f, offsetY, canvas, x);

// The matrix is static, so it is cleared here; otherwise applyScale would start from whatever the
// previous draw left in it.
matrix.reset();

SharedHelpers.applyScale(scale, 1.22f, matrix, canvas);


// These four settings match flags 4, 3, 1 and 2. The first shape gets them directly because
// applyPaintFlags was called with no flags.
strokePaint.setColor(Color.argb(0, 0, 0, 0));

strokePaint.setStrokeCap(Cap.BUTT); 

strokePaint.setStrokeJoin(Join.MITER); 

strokePaint.setStrokeMiter(4.0f * scale); 

// Three nested saves. The first two are undone near the end of draw, and the third by the restore
// after the first shape.
canvas.save(); 

canvas.save(); 

canvas.save(); 

// Black fill for the first shape; later shapes get black from flag 0 or from the helper call.
fillPaint.setColor(Color.parseColor("#000000"));

path.reset();

// Coordinates are in design units (0 to 512); scaling happens afterwards through path.transform.
path.moveTo(54.73f, 134.58f);

path.lineTo(55.13f, 137.52f);


path.cubicTo(61.08f, 145.31f, 74.52f, 160.79f, 97.61f, 176.85f);

path.lineTo(102.11f, 175.5f);

path.cubicTo(109.81f, 156.23f, 123.58f, 128.08f, 135.0f, 111.55f);

path.lineTo(135.06f, 111.46f);
path.cubicTo(177.93f, 44.35f, 232.95f, 22.33f, 271.55f, 15.66f);

path.lineTo(271.98f, 9.86f);


path.cubicTo(258.12f, 5.31f, 244.09f, 2.42f, 229.09f, 1.02f);
path.cubicTo(223.12f, 0.46f, 217.71f, 0.0f, 212.03f, 0.0f);
path.cubicTo(204.49f, 0.0f, 197.19f, 0.85f, 189.04f, 2.66f);
path.cubicTo(163.79f, 8.29f, 139.98f, 22.49f, 114.13f, 47.34f);
path.cubicTo(86.81f, 73.61f, 67.44f, 102.01f, 54.88f, 134.2f);

path.lineTo(54.73f, 134.58f);



// Scaling is applied to the path points, while the offset translation is already on the canvas, so
// the stroke width itself is not scaled by the matrix.
path.transform(matrix);

// The clear transfer mode is set on both paints for this one shape; the next applyPaintFlags reset
// removes it, so it is set again before every shape.
if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
// In outline mode the fill is skipped and the stroke takes CanvasShape's index colour and default
// width. Otherwise the fill is drawn and the transparent stroke that follows adds nothing visible.
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
// Runs in both modes; only in outline mode does the stroke paint carry a visible colour.
canvas.drawPath(path, strokePaint);

canvas.restore();

// Flag 0 is left out here because setColorAndSave on the next line sets the black fill.
applyPaintFlags(4, 3, 1, 2); 

SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);

path.reset();

// Second shape. Each later shape repeats the same reset, build, transform and draw sequence.
path.moveTo(100.93f, 291.18f);


path.cubicTo(125.69f, 299.73f, 152.19f, 304.06f, 179.69f, 304.06f);
path.lineTo(179.69f, 304.06f);
path.cubicTo(189.62f, 304.06f, 199.89f, 303.5f, 210.22f, 302.38f);
path.cubicTo(217.54f, 301.6f, 224.76f, 300.38f, 232.41f, 299.09f);
path.lineTo(234.12f, 298.8f);
path.lineTo(236.58f, 295.35f);
path.cubicTo(231.88f, 267.16f, 220.91f, 241.07f, 205.69f, 221.88f);
path.lineTo(202.76f, 220.8f);

path.cubicTo(201.88f, 220.97f, 200.99f, 221.15f, 200.22f, 221.29f);
path.cubicTo(184.15f, 224.34f, 168.05f, 224.59f, 152.65f, 222.03f);
path.cubicTo(103.84f, 213.89f, 64.09f, 188.15f, 34.51f, 145.52f);
path.cubicTo(30.46f, 139.67f, 26.96f, 133.53f, 24.07f, 128.28f);
path.lineTo(18.64f, 128.66f);
path.cubicTo(7.32f, 158.11f, 2.22f, 191.64f, 2.01f, 203.04f);

path.lineTo(2.48f, 204.7f);


path.cubicTo(6.33f, 210.77f, 16.01f, 225.83f, 22.68f, 234.67f);
path.cubicTo(42.67f, 261.15f, 69.0f, 280.17f, 100.93f, 291.18f);

path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

// From here on, flag 0 sets the black fill, so no separate colour call is needed.
applyPaintFlags(4, 3, 1, 2, 0); 

// Per-shape save, matched by the restore right after that shape's draw.
canvas.save(); 

path.reset();

// Third shape.
path.moveTo(43.46f, 112.19f);


path.cubicTo(55.15f, 88.16f, 69.47f, 66.59f, 86.02f, 48.1f);

path.lineTo(81.95f, 43.73f);


path.cubicTo(64.95f, 56.81f, 49.9f, 72.79f, 37.22f, 91.21f);
path.cubicTo(36.0f, 92.97f, 33.89f, 96.44f, 32.33f, 99.05f);
path.lineTo(32.27f, 102.04f);
path.cubicTo(34.17f, 105.46f, 36.15f, 108.94f, 38.17f, 112.39f);
path.lineTo(43.46f, 112.19f);



path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Fourth shape.
path.moveTo(128.48f, 163.8f);


path.cubicTo(125.53f, 170.55f, 123.01f, 177.42f, 120.33f, 184.69f);
path.lineTo(119.73f, 186.33f);
path.lineTo(121.5f, 190.18f);
path.cubicTo(141.11f, 197.45f, 161.58f, 201.29f, 180.69f, 201.29f);
path.cubicTo(187.55f, 201.29f, 194.26f, 200.8f, 200.62f, 199.84f);
path.lineTo(203.01f, 197.83f);
path.cubicTo(203.3f, 196.97f, 203.59f, 196.12f, 203.84f, 195.37f);
path.cubicTo(209.19f, 179.87f, 216.92f, 165.85f, 226.82f, 153.72f);
path.cubicTo(258.12f, 115.39f, 300.19f, 93.66f, 351.88f, 89.15f);
path.cubicTo(356.24f, 88.77f, 360.87f, 88.59f, 366.46f, 88.59f);
path.cubicTo(368.31f, 88.59f, 370.17f, 88.61f, 372.03f, 88.64f);
path.lineTo(374.4f, 83.74f);
path.cubicTo(354.46f, 59.29f, 327.88f, 38.22f, 318.08f, 32.38f);

path.lineTo(316.41f, 31.96f);


path.cubicTo(309.22f, 32.29f, 291.33f, 33.22f, 280.37f, 34.62f);
path.cubicTo(247.46f, 38.82f, 217.88f, 52.23f, 192.47f, 74.48f);
path.cubicTo(165.68f, 97.94f, 144.15f, 127.99f, 128.48f, 163.8f);



path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Fifth shape.
path.moveTo(397.22f, 117.73f);


path.cubicTo(396.3f, 115.79f, 394.35f, 112.23f, 392.87f, 109.57f);

path.lineTo(390.3f, 108.03f);

path.cubicTo(386.41f, 107.96f, 382.35f, 107.94f, 378.39f, 107.97f);
path.lineTo(375.92f, 112.65f);
path.cubicTo(390.9f, 134.78f, 402.42f, 157.96f, 410.17f, 181.54f);
path.lineTo(413.03f, 180.88f);
path.lineTo(413.04f, 183.6f);

// The path steps back along the short segment it has just drawn before it continues to its closing
// curve.
path.lineTo(413.04f, 180.88f);
path.lineTo(415.99f, 180.2f);
path.cubicTo(413.15f, 158.94f, 406.83f, 137.92f, 397.22f, 117.73f);


path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Sixth shape.
path.moveTo(187.3f, 402.49f);



path.cubicTo(167.95f, 402.49f, 148.95f, 400.53f, 130.84f, 396.67f);
path.lineTo(129.06f, 402.37f);


path.cubicTo(148.87f, 410.64f, 170.22f, 415.78f, 192.52f, 417.65f);


path.cubicTo(194.64f, 417.83f, 198.71f, 417.94f, 201.75f, 418.0f);
path.lineTo(204.38f, 416.56f);
path.cubicTo(205.76f, 414.28f, 207.94f, 410.64f, 210.44f, 406.29f);
path.lineTo(207.64f, 401.8f);
path.cubicTo(200.79f, 402.25f, 193.95f, 402.49f, 187.3f, 402.49f);

path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Seventh shape.
path.moveTo(351.18f, 111.58f);

path.lineTo(350.88f, 111.21f);


path.lineTo(348.15f, 110.1f);
path.cubicTo(338.42f, 111.36f, 318.3f, 115.27f, 292.86f, 127.25f);
path.lineTo(291.78f, 131.82f);
path.cubicTo(304.62f, 148.12f, 322.12f, 174.12f, 330.74f, 192.27f);

path.lineTo(330.78f, 192.37f);


path.cubicTo(354.3f, 237.64f, 362.15f, 283.04f, 354.12f, 327.31f);
path.cubicTo(352.18f, 337.97f, 349.34f, 348.42f, 345.66f, 358.37f);

path.lineTo(350.47f, 361.64f);


path.cubicTo(361.3f, 351.93f, 370.78f, 341.25f, 379.46f, 329.0f);
path.cubicTo(387.54f, 317.59f, 393.2f, 308.96f, 398.05f, 293.48f);
path.cubicTo(405.79f, 268.79f, 405.39f, 241.08f, 396.78f, 206.27f);
path.cubicTo(387.67f, 169.48f, 372.76f, 138.51f, 351.18f, 111.58f);



path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Eighth shape.
path.moveTo(288.73f, 160.51f);


path.cubicTo(284.37f, 154.59f, 279.68f, 148.97f, 274.7f, 143.01f);
path.lineTo(273.6f, 141.68f);
path.lineTo(269.37f, 141.29f);
path.cubicTo(247.39f, 159.56f, 230.39f, 182.18f, 221.48f, 204.99f);
path.lineTo(222.02f, 208.06f);

path.cubicTo(222.62f, 208.74f, 223.21f, 209.42f, 223.73f, 210.01f);
path.cubicTo(234.49f, 222.39f, 242.77f, 236.09f, 248.33f, 250.73f);
path.cubicTo(265.9f, 296.99f, 263.69f, 344.3f, 241.77f, 391.33f);
path.cubicTo(238.76f, 397.78f, 235.21f, 403.89f, 232.14f, 409.03f);
path.lineTo(235.2f, 413.53f);
path.cubicTo(266.35f, 408.47f, 297.88f, 395.98f, 307.83f, 390.42f);
path.lineTo(309.03f, 389.17f);

path.cubicTo(312.33f, 382.79f, 320.47f, 366.84f, 324.74f, 356.63f);
path.cubicTo(337.54f, 326.02f, 340.7f, 293.7f, 334.13f, 260.57f);
path.cubicTo(327.19f, 225.64f, 311.92f, 191.97f, 288.73f, 160.51f);



path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

path.reset();

// Ninth and last shape.
path.moveTo(233.47f, 319.48f);


path.cubicTo(216.78f, 321.83f, 195.85f, 323.3f, 178.84f, 323.3f);
path.cubicTo(172.34f, 323.3f, 166.55f, 323.08f, 161.63f, 322.66f);

path.lineTo(161.52f, 322.65f);


path.cubicTo(110.56f, 320.16f, 67.38f, 304.06f, 33.19f, 274.81f);
path.cubicTo(24.97f, 267.78f, 17.38f, 260.05f, 10.64f, 251.86f);

path.lineTo(5.38f, 254.37f);


path.cubicTo(8.31f, 268.61f, 12.76f, 282.18f, 18.97f, 295.86f);
path.cubicTo(24.76f, 308.59f, 29.36f, 317.82f, 40.28f, 329.81f);
path.cubicTo(57.71f, 348.94f, 81.85f, 362.55f, 116.26f, 372.65f);
path.cubicTo(140.61f, 379.8f, 164.71f, 383.42f, 187.88f, 383.42f);
path.cubicTo(198.95f, 383.42f, 210.1f, 382.6f, 221.02f, 380.98f);

path.lineTo(221.48f, 380.91f);
path.lineTo(223.83f, 379.11f);
path.cubicTo(227.64f, 370.07f, 234.4f, 350.73f, 236.87f, 322.71f);

path.lineTo(233.47f, 319.48f);

path.transform(matrix);

if(brushSet) {
	fillPaint.setXfermode(clearXfermode);
	strokePaint.setXfermode(clearXfermode);
}
if (CanvasShape.enabled) {
	strokePaint.setColor(CanvasShape.currentIndex);
	strokePaint.setStrokeWidth(CanvasShape.defaultStrokeWidth);
}
else {
	canvas.drawPath(path, fillPaint);
}
canvas.drawPath(path, strokePaint);

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

// Restores one of the outer nested saves made before the first shape.
canvas.restore();

// Paints are reset again before the colour helper calls below.
applyPaintFlags(4, 3, 1, 2); 

// These color-group calls are paired with setColorAndSave above, using the same color and paint.
SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
applyPaintFlags(4, 3, 1, 2); 

SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
applyPaintFlags(4, 3, 1, 2, 0); 

// From here to the end, each save is followed at once by a restore with nothing drawn in between,
// so these pairs leave the canvas unchanged; only the paint resets between them alter state.
canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

// The save and restore pairs continue with the same pattern; each paint reset leaves a black fill
// with a transparent butt, miter stroke.
applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

applyPaintFlags(4, 3, 1, 2, 0); 

canvas.save(); 

canvas.restore();

// Last reset of the repeated pattern before the outer restores.
applyPaintFlags(4, 3, 1, 2, 0); 

// Restores the next outer nested save made before the first shape.
canvas.restore();

// Paints are returned to bare defaults, so no fill colour or transfer mode from this draw carries
// over to the next user of the shared paints.
applyPaintFlags();

// Matches the outermost save, removing the translation applied for this draw.
canvas.restore();
}

/**
 * Puts the shared static enabled flag into outline mode for one draw and turns it off again
 * afterwards. Because the flag is static, any other shape that checks it during this call also
 * draws as an outline.
 */
@Override
public void drawOutline(final Canvas canvas, final float outWidth, final float outHeight, final float offsetX, final float offsetY, final boolean brushSet) {
	enabled = true;
	draw(canvas, outWidth, outHeight, offsetX, offsetY, brushSet);
	enabled = false;
}
}
