/*
 * Draws a spiked outline with five small round loops onto an Android Canvas, fitted into a w by h
 * box at x, y. draw derives a uniform scale from a 512-unit box and passes it, with the factor
 * 11.62, matrix and the canvas, to a helper. It then builds one compound path in the shared
 * iconPath and paints it with fillPaint or, in outline mode, strokePaint. applyPaintModes resets
 * both paints between steps, and drawOutline reruns draw with the inherited enabled flag set. The
 * fields are static and shared by every instance, so overlapping draw calls would overwrite one
 * another's path, paints and scale.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class SettingsIcon extends CanvasShape {
    
    /**
     * Holds the design-to-canvas mapping; it is reset on each draw before the helper call fills
     * it.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint(); 
    public static final Paint strokePaint = new Paint(); 
    public static final Path iconPath = new Path();
    /**
     * Set at the start of draw and read by mode code 2, so that code gives a stale miter limit if
     * applyPaintModes runs before draw.
     */
    public static float scale;
    
    // Mode codes: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintModes(Integer... modes) {
        // Starts from a full reset of both paints, so xfermode, stroke width and colour from
        // earlier steps are discarded. Each code changes a different property, so order and
        // repeats are irrelevant, codes outside 0 to 4 do nothing, and a null element fails when
        // it is unboxed.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer mode : modes) {
            if (mode == 0) {
                fillPaint.setColor(Color.parseColor("#000000"));
            } else if (mode == 1) {
                strokePaint.setStrokeJoin(Paint.Join.MITER);
            } else if (mode == 2) {
                // At scale 0.25 (a 128-unit box) the limit is 1.
                strokePaint.setStrokeMiter(4 * scale);
            } else if (mode == 3) {
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
            } else if (mode == 4) {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float x, float y, boolean clear) {
        // The smaller ratio keeps the whole 512 box inside both sides. For example, w=1024 and
        // h=512 give 2 and 1, so scale is 1 and unstrokedWidth is 512, half the available width.
        float widthRatio = w/512;
        float heightRatio = h/512;
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;
        applyPaintModes();
        canvas.save();
        float unstrokedWidth = (512)*scale;
        float unstrokedHeight = (512)*scale;
        // The box width, scaled width, 2 and x go to centerOffset. Its result becomes the left
        // argument of translateCentered, together with the height pair, y and the canvas.
        float left = SharedHelpers.centerOffset(w, unstrokedWidth, 2, x);
        SharedHelpers.translateCentered(h, unstrokedHeight, 2, y, canvas, left);
        matrix.reset();
        // The path coordinates below lie within about 0 to 44.1, unlike the 512-unit box used for
        // scale; 44.08 × 11.62 ≈ 512.2, which links the two sizes.
        SharedHelpers.applyScale(scale, 11.62f, matrix, canvas);
        // Sets the same stroke properties as codes 4, 3, 1 and 2, because the applyPaintModes()
        // call above passed no codes.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        iconPath.reset();
        // Outer contour: a rounded body whose edge is broken by pairs of lineTo calls that add
        // narrow spikes, for example out to (15.42, 4.73) and back to (15.32, 7.35). It ends where
        // it began, at (44.04, 16.04).
        iconPath.moveTo(44.04f, 16.04f);
        iconPath.cubicTo(43.97f, 15.64f, 43.90f, 15.24f, 43.79f, 14.84f);
        iconPath.cubicTo(43.64f, 14.41f, 43.46f, 13.98f, 43.26f, 13.57f);
        iconPath.cubicTo(43.01f, 13.15f, 42.72f, 12.74f, 42.42f, 12.35f);
        iconPath.cubicTo(42.08f, 12f, 41.73f, 11.65f, 41.35f, 11.34f);
        iconPath.cubicTo(40.97f, 11.07f, 40.57f, 10.84f, 40.18f, 10.62f);
        iconPath.cubicTo(39.79f, 10.45f, 39.41f, 10.31f, 39.03f, 10.19f);
        iconPath.cubicTo(38.65f, 10.07f, 38.31f, 10.04f, 37.96f, 9.99f);
        iconPath.cubicTo(37.26f, 9.88f, 36.66f, 9.97f, 36.07f, 10.02f);
        iconPath.cubicTo(35.51f, 10.13f, 34.99f, 10.26f, 34.53f, 10.45f);
        iconPath.cubicTo(34.07f, 10.64f, 33.65f, 10.85f, 33.29f, 11.06f);
        iconPath.cubicTo(32.93f, 11.27f, 32.61f, 11.53f, 32.36f, 11.73f);
        iconPath.cubicTo(32.29f, 11.78f, 32.23f, 11.84f, 32.16f, 11.90f);
        iconPath.cubicTo(29.22f, 9.25f, 25.21f, 7.45f, 20.67f, 7.09f);
        iconPath.cubicTo(19.28f, 6.97f, 17.92f, 7.02f, 16.60f, 7.17f);
        iconPath.lineTo(15.42F, 4.73F);
        iconPath.lineTo(15.32F, 7.35F);
        iconPath.cubicTo(12.06f, 7.95f, 9.15f, 9.34f, 6.85f, 11.28f);
        iconPath.cubicTo(6.81f, 10.21f, 5.94f, 9.36f, 4.86f, 9.36f);
        iconPath.cubicTo(3.76f, 9.36f, 2.86f, 10.26f, 2.86f, 11.36f);
        // This and the next few curves make a short detour out to x 0, between y 13.94 and 17.94,
        // before the contour carries on.
        iconPath.cubicTo(2.86f, 13.02F, 2.74f, 13.66f, 2.66f, 13.90f);
        iconPath.cubicTo(2.55f, 13.92F, 2.35f, 13.94F, 2.0f, 13.94F);
        iconPath.cubicTo(0.90f, 13.94F, 0f, 14.84F, 0.0f, 15.94F);
        iconPath.cubicTo(0f, 17.05F, 0.90f, 17.94F, 2.0f, 17.94F);
        iconPath.cubicTo(2.12f, 17.94F, 2.22f, 17.93F, 2.34f, 17.93F);
        iconPath.cubicTo(2.05f, 18.84F, 1.86f, 19.79F, 1.78f, 20.78F);
        iconPath.cubicTo(1.65f, 22.43F, 1.84f, 24.05F, 2.30f, 25.59F);
        iconPath.lineTo(0.92F, 26.71F);
        iconPath.lineTo(2.57F, 26.39F);
        iconPath.cubicTo(3.18f, 28.05F, 4.10f, 29.59F, 5.30f, 30.97F);
        iconPath.lineTo(4.02F, 33.09F);
        iconPath.lineTo(6.09F, 31.85F);
        iconPath.cubicTo(6.71f, 32.47F, 7.40f, 33.05F, 8.13f, 33.58F);
        iconPath.lineTo(7.53F, 36.61F);
        iconPath.lineTo(9.34F, 34.4F);
        iconPath.cubicTo(10.85f, 35.33F, 12.54f, 36.08F, 14.36f, 36.58F);
        iconPath.lineTo(14.80F, 39.35F);
        iconPath.lineTo(15.64F, 36.89F);
        iconPath.cubicTo(16.50f, 37.07F, 17.36f, 37.21F, 18.26f, 37.29F);
        iconPath.cubicTo(20.01f, 37.43F, 21.71f, 37.34F, 23.34f, 37.06F);
        iconPath.lineTo(24.63F, 39.18F);
        iconPath.lineTo(24.49F, 36.82F);
        iconPath.cubicTo(27.51f, 36.12F, 30.22f, 34.76F, 32.35f, 32.88F);
        iconPath.lineTo(34.89F, 34.59F);
        iconPath.lineTo(33.42F, 31.84F);
        iconPath.cubicTo(34.81f, 30.35F, 35.87f, 28.62F, 36.51f, 26.72F);
        iconPath.lineTo(38.08F, 26.89F);
        iconPath.lineTo(36.72F, 25.97F);
        iconPath.cubicTo(36.93f, 25.20F, 37.09f, 24.41F, 37.16f, 23.60F);
        iconPath.cubicTo(37.22f, 22.81F, 37.19f, 22.04F, 37.11f, 21.27F);
        // From here the edge bulges right into a rounded lobe reaching about x 44.08, where the
        // contour started.
        iconPath.cubicTo(37.63f, 21.10F, 38.13f, 20.88F, 38.63f, 20.63F);
        iconPath.cubicTo(39.07f, 21.25F, 39.55f, 21.85F, 39.93f, 22.30F);
        iconPath.cubicTo(40.12f, 22.54F, 40.34f, 22.74F, 40.46f, 22.86F);
        iconPath.cubicTo(40.60f, 23f, 40.68f, 23.07F, 40.68f, 23.07F);
        iconPath.cubicTo(40.68f, 23.07F, 40.76f, 23.01F, 40.92f, 22.89F);
        iconPath.cubicTo(41.05f, 22.78F, 41.30f, 22.61F, 41.51f, 22.39F);
        iconPath.cubicTo(41.74f, 22.17F, 42.04f, 21.92F, 42.30f, 21.60F);
        iconPath.cubicTo(42.57f, 21.27F, 42.84f, 20.89F, 43.10f, 20.45F);
        iconPath.cubicTo(43.35f, 20.01F, 43.56f, 19.52F, 43.76f, 18.99F);
        iconPath.cubicTo(43.85f, 18.71F, 43.89f, 18.41F, 43.96f, 18.10F);
        iconPath.cubicTo(44.04f, 17.80F, 44.08f, 17.48F, 44.08f, 17.12F);
        iconPath.cubicTo(44.08f, 16.77F, 44.09f, 16.43F, 44.04f, 16.04F);
        // Five closed loops follow, each made of four cubics around a centre. This one is centred
        // at (14.97, 24.68) with radius 1.44. The others are centred at (13.83, 13.19) with radius
        // about 2.75, and at (18.26, 18.90), (23.09, 30.28) and (23.09, 22.85).
        iconPath.moveTo(14.97F, 26.12F);
        iconPath.cubicTo(14.18f, 26.12F, 13.53f, 25.47F, 13.53f, 24.68F);
        iconPath.cubicTo(13.53f, 23.88F, 14.17f, 23.24F, 14.97f, 23.24F);
        iconPath.cubicTo(15.77f, 23.24F, 16.41f, 23.88F, 16.41f, 24.68F);
        iconPath.cubicTo(16.41f, 25.47F, 15.77f, 26.12F, 14.97f, 26.12F);
        iconPath.moveTo(13.83F, 15.94F);
        iconPath.cubicTo(12.30f, 15.94F, 11.07f, 14.71F, 11.07f, 13.19F);
        iconPath.cubicTo(11.07f, 11.66F, 12.30f, 10.43F, 13.83f, 10.43F);
        iconPath.cubicTo(15.35f, 10.43F, 16.58f, 11.66F, 16.58f, 13.19F);
        iconPath.cubicTo(16.58f, 14.71F, 15.35f, 15.94F, 13.83f, 15.94F);
        iconPath.moveTo(18.26F, 19.75F);
        iconPath.cubicTo(17.79f, 19.75F, 17.40f, 19.37F, 17.40f, 18.90F);
        iconPath.cubicTo(17.40f, 18.42F, 17.79f, 18.04F, 18.26f, 18.04F);
        iconPath.cubicTo(18.73f, 18.04F, 19.12f, 18.42F, 19.12f, 18.90F);
        iconPath.cubicTo(19.12f, 19.37F, 18.73f, 19.75F, 18.26f, 19.75F);
        iconPath.moveTo(23.09F, 31.13F);
        iconPath.cubicTo(22.62f, 31.13F, 22.23f, 30.75F, 22.23f, 30.28F);
        iconPath.cubicTo(22.23f, 29.80F, 22.62f, 29.42F, 23.09f, 29.42F);
        iconPath.cubicTo(23.56f, 29.42F, 23.95f, 29.81F, 23.95f, 30.28F);
        iconPath.cubicTo(23.95f, 30.75F, 23.56f, 31.13F, 23.09f, 31.13F);
        iconPath.moveTo(23.09F, 23.93F);
        iconPath.cubicTo(22.49f, 23.93F, 22.01f, 23.45F, 22.01f, 22.85F);
        iconPath.cubicTo(22.01f, 22.26F, 22.49f, 21.77F, 23.09f, 21.77F);
        iconPath.cubicTo(23.69f, 21.77F, 24.17f, 22.26F, 24.17f, 22.85F);
        iconPath.cubicTo(24.17f, 23.45F, 23.69f, 23.93F, 23.09f, 23.93F);
        // Maps all six subpaths at once through whatever applyScale left in matrix; any canvas
        // transform applies on top of that.
        iconPath.transform(matrix);
        // The inherited clearXfermode goes on both paints only after the last reset, so both draws
        // below use it.
        if (clear){
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // Outline mode skips the fill and gives the stroke the inherited currentIndex colour and
        // defaultStrokeWidth. Otherwise the fill is drawn and the stroke keeps the alpha-0 colour
        // set above.
        if (enabled){
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        // Resetting here drops the xfermode and outline colour that were set for the contour.
        applyPaintModes(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        iconPath.reset();
        iconPath.transform(matrix);
        if (clear){
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        canvas.drawPath(iconPath, fillPaint);
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintModes(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // The trailing restores unwind the saves opened earlier in draw, and applyPaintModes()
        // leaves both shared paints reset for the next user.
        canvas.restore();
        applyPaintModes();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float w, float h, float x, float y, boolean clear) {
        // Outline mode holds only for this call; enabled goes back to false so a later draw fills
        // normally.
        enabled = true;
        draw(canvas, w, h, x, y, clear);
        enabled = false;
    }
    
}
