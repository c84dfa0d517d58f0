/*
 * Draws a cloud with two lightning bolts onto an Android Canvas, fitted into a w by h box at x, y
 * from a 512-unit design. draw works out a uniform scale and offsets the canvas. It then builds
 * each shape in turn in the shared iconPath, maps it through matrix and paints it with fillPaint
 * and strokePaint. applyPaintModes resets those paints between shapes, and drawOutline reruns draw
 * with the inherited enabled flag set, so shapes are stroked rather than filled. All five fields
 * are static and shared by every instance, so overlapping draw calls would overwrite each other's
 * path, paints and scale.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class CloudLightningIcon extends CanvasShape {
    
    /**
     * Maps 512-unit design coordinates to canvas units; it is reset and set to scale on every
     * draw.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint(); 
    public static final Paint strokePaint = new Paint(); 
    public static final Path iconPath = new Path();
    /**
     * Set at the start of draw and read by mode code 2, so that code must run only after draw has
     * set it.
     */
    public static float scale;
    
    // Mode codes: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintModes(Integer... modes) {
        // Both paints are reset first, so colour, stroke width and xfermode from the previous
        // shape are dropped. Each code then sets one separate property, so order and duplicates
        // make no difference and unknown codes are ignored. A null element throws
        // NullPointerException when it is unboxed.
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
                // The miter limit scales with the icon: at scale 0.5 it is 2.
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
        // Taking the smaller ratio makes the 512-unit design fit both sides. For example, w=256
        // and h=512 give 0.5 and 1, so scale is 0.5 and the icon is 256 units square, with 256
        // units of height left over.
        float widthRatio = w/512;
        float heightRatio = h/512;
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;
        applyPaintModes();
        canvas.save();
        float unstrokedWidth = (512)*scale;
        float unstrokedHeight = (512)*scale;
        // centerOffset receives the box width, the scaled width (256 in that example), 2 and x.
        // Its result becomes the left argument of translateCentered, which also gets the height
        // pair, y and the canvas.
        float left = SharedHelpers.centerOffset(w, unstrokedWidth, 2, x);
        SharedHelpers.translateCentered(h, unstrokedHeight, 2, y, canvas, left);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Sets the same properties as codes 4, 3, 1 and 2, done directly because the
        // applyPaintModes() above passed no codes.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Enlarges everything drawn after this by 15% on top of matrix: at scale 0.5 the cloud's
        // 444.13-unit width becomes 222.07 through matrix, then about 255.4 canvas units.
        canvas.scale(1.15f, 1.15f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        iconPath.reset();
        // Cloud outline: cubic lobes spanning x 0 to 444.13 and y 0.43 to 272.02, joined along the
        // bottom by the straight line to 342.75.
        iconPath.moveTo(375.77f, 103.23f);
        iconPath.cubicTo(376.91f, 98.03f, 377.51f, 92.67f, 377.51f, 87.19f);
        iconPath.cubicTo(377.51f, 39.27f, 332.12f, 0.43f, 276.13f, 0.43f);
        iconPath.cubicTo(236.21f, 0.43f, 201.68f, 20.18f, 185.15f, 48.88f);
        iconPath.cubicTo(181.73f, 48.59f, 178.26f, 48.43f, 174.75f, 48.43f);
        iconPath.cubicTo(133.36f, 48.43f, 97.76f, 69.67f, 82.02f, 100.10f);
        iconPath.cubicTo(35.29f, 107.84f, 0f, 143.02f, 0f, 185.27f);
        iconPath.cubicTo(0f, 233.18f, 45.39f, 272.02f, 101.38f, 272.02f);
        iconPath.lineTo(342.75F, 272.02F);
        iconPath.cubicTo(398.74f, 272.02f, 444.13f, 233.18f, 444.13f, 185.27f);
        iconPath.cubicTo(444.13f, 147.25f, 415.55f, 114.94f, 375.77f, 103.23f);
        // Bakes scale into the path coordinates, since the canvas itself is only translated and
        // scaled by 1.15.
        iconPath.transform(matrix);
        // The inherited clearXfermode is set after the last reset, so it applies to both draws of
        // this shape.
        if (clear){
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the fill is skipped and the stroke takes the inherited currentIndex
        // colour and defaultStrokeWidth. Otherwise the fill is drawn and the stroke keeps its
        // alpha-0 colour.
        if (enabled){
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        // Resetting here drops the clear xfermode and the outline colour, which is why each shape
        // repeats the clear and enabled checks.
        applyPaintModes(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        iconPath.reset();
        // Larger bolt: a six-vertex zigzag from (289.23, 280.02) down to a tip at (239.52, 443.7),
        // closed by a lineTo back to its start.
        iconPath.moveTo(289.23f, 280.02f);
        iconPath.lineTo(203.68F, 371.37F);
        iconPath.lineTo(279.62F, 371.37F);
        iconPath.lineTo(239.52F, 443.7F);
        iconPath.lineTo(327.89F, 347.63F);
        iconPath.lineTo(251.94F, 347.63F);
        iconPath.lineTo(289.23f, 280.02f);
        iconPath.transform(matrix);
        if (clear){
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled){
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
        canvas.drawPath(iconPath, strokePaint);
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        iconPath.reset();
        // Smaller bolt of the same form, to the left of the larger one, from (168.74, 294.85) down
        // to a tip at (138.24, 395.27).
        iconPath.moveTo(168.74f, 294.85F);
        iconPath.lineTo(116.25F, 350.89F);
        iconPath.lineTo(162.84F, 350.89F);
        iconPath.lineTo(138.24F, 395.27F);
        iconPath.lineTo(192.45F, 336.33F);
        iconPath.lineTo(145.86F, 336.33F);
        iconPath.lineTo(168.74f, 294.85f);
        iconPath.transform(matrix);
        if (clear){
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        if (enabled){
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        } else {
            canvas.drawPath(iconPath, fillPaint);
        }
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
        // The trailing restores unwind the saves opened earlier, and applyPaintModes() leaves both
        // shared paints reset for whatever draws next.
        canvas.restore();
        applyPaintModes();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float w, float h, float x, float y, boolean clear) {
        // Outline mode lasts only for this one call; enabled is cleared afterwards so later draw
        // calls fill again.
        enabled = true;
        draw(canvas, w, h, x, y, clear);
        enabled = false;
    }
    
}
