/*
 * Paints one fixed black badge outline built from straight segments and cubic curves, fitted to
 * the smaller side of its container and centred by helper calls. The matrix, paints, path and
 * scale are static and shared across instances. setPaintStyles resets the paints and applies
 * numbered style codes, and draw calls it before and after drawing. draw fills then strokes the
 * path. drawOutline sets the enabled flag around draw so that only a coloured stroke is drawn.
 * With erase set, both paints take clearXfermode until the next reset.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class WavyBadgeDrawable extends CanvasShape {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Holds the fit factor from the last draw. Code 2 of setPaintStyles reads it, so draw sets it
     * first.
     */
    public static float scale;

    // codes: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
    public static void setPaintStyles(Integer... styles){
        // Each call starts both paints from defaults, which clears colour, width and erase
        // xfermode. It then sets anti-aliased fill and stroke styles before the codes apply.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in order. Values other than 0 to 4 do nothing, and a null element throws on
        // unboxing.
        for (int style : styles) {
            switch (style){
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Scales the limit with the fit factor, e.g. 4 × 0.5 = 2 for a 256-unit
                    // container.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
       }
    }

    @Override
    public void draw(
            Canvas canvas,
            float containerW,
            float containerH,
            float drawingW,
            float drawingH,
            boolean erase
    ) {
        // Uses the smaller of the two ratios to 512. For example, a 512 by 1024 container gives 1
        // and 2, so scale is 1. Equal ratios give the same value either way.
        scale = (containerW / 512f < containerH / 512f ? containerW / 512f : containerH / 512f);
        setPaintStyles();

        canvas.save();
        // Side of the fitted square in container units, e.g. 512 × 1 = 512.
        float size = 512f * scale;
        SharedHelpers.translateCentered(containerH, size, 2f, drawingH, canvas,
                SharedHelpers.centerOffset(containerW, size, 2f, drawingW));
        // The matrix is reset before applyScale so that no transform from the last draw builds
        // up.
        matrix.reset();
        // Passes 1.08 as the second argument. The path below spans y 0 to 474.
        SharedHelpers.applyScale(scale, 1.08f, matrix, canvas);
        // Sets the stroke to the same state that codes 4, 3, 1 and 2 give: transparent, butt caps,
        // miter joins and miter limit 4 × scale.
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);


        // Three nested saves open here and only the innermost is restored right after drawing. The
        // calls below must close the others so the canvas ends as draw found it.
        canvas.save();
        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Coordinates span about x 20.85 to 452.52 and y 0 to 474.
        path.reset();
        path.moveTo(421.52f,160f);
        // Each cubicTo takes two control points and then an end point. The outline ends on its
        // start point, so the fill encloses it without a gap.
        path.cubicTo(424.19f,126f,434.52f,95f,452.52f,67f);
        path.lineTo(383.52f,0f);
        path.cubicTo(361.52f,18.67f,336.52f,28.67f,308.52f,30f);
        path.cubicTo(282.52f,32.67f,258.19f,28f,235.52f,16f);
        path.cubicTo(212.19f,27.33f,187.85f,32f,162.52f,30f);
        path.cubicTo(135.85f,28f,112.19f,19f,91.52f,3f);
        path.lineTo(22.52f,69f);
        path.cubicTo(39.19f,98.33f,48.52f,128.67f,50.52f,160f);
        path.cubicTo(51.19f,174.67f,46.85f,195f,37.52f,221f);
        path.cubicTo(32.19f,235f,28.19f,247.33f,25.52f,258f);
        path.cubicTo(23.52f,268.67f,22.19f,277f,21.52f,283f);
        path.cubicTo(20.85f,310.33f,28.85f,335f,45.52f,357f);
        path.cubicTo(58.19f,373.67f,79.52f,391.67f,109.52f,411f);
        path.cubicTo(141.52f,427f,166.19f,437f,183.52f,441f);
        path.cubicTo(185.52f,441.67f,188.02f,442.83f,191.02f,444.5f);
        path.cubicTo(194.02f,446.17f,196.52f,447.33f,198.52f,448f);
        path.lineTo(212.52f,454f);
        path.cubicTo(223.85f,460.67f,231.52f,467.33f,235.52f,474f);
        path.cubicTo(240.19f,466.67f,247.85f,460f,258.52f,454f);
        path.cubicTo(267.19f,450.67f,273.52f,448f,277.52f,446f);
        path.cubicTo(284.19f,443.33f,287.85f,441.67f,288.52f,441f);
        path.cubicTo(292.52f,439.67f,297.52f,437.67f,303.52f,435f);
        path.lineTo(325.52f,427f);
        path.cubicTo(342.19f,421.67f,354.52f,416.33f,362.52f,411f);
        path.cubicTo(391.19f,391.67f,412.19f,374f,425.52f,358f);
        path.cubicTo(442.19f,336f,450.52f,311f,450.52f,283f);
        path.cubicTo(449.19f,270.33f,443.52f,250.33f,433.52f,223f);
        path.cubicTo(424.19f,195.67f,420.19f,174.67f,421.52f,160f);
        // Maps the rebuilt path once through the matrix. Any erase xfermode set next lasts until
        // the following setPaintStyles reset.
        path.transform(matrix);if (erase)
            {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            // Outline mode skips the fill and strokes with currentIndex at defaultStrokeWidth.
            // Otherwise the fill is drawn and the stroke stays transparent at width zero.
            if (enabled) {
                strokePaint.setColor(currentIndex);
                strokePaint.setStrokeWidth(defaultStrokeWidth);
            } else {
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, strokePaint);
        canvas.restore();

        // The fill colour is omitted from these codes and passed to the helper as a string
        // instead.
        setPaintStyles( 4,3,1,2);
        SharedHelpers.setColorAndRestore("#000000",fillPaint,canvas);

        setPaintStyles( 4,3,1,2);
        SharedHelpers.setColorAndRestore("#000000",fillPaint,canvas);

        setPaintStyles( 4,3,1,2);
        SharedHelpers.setColorSaveRestore("#000000",fillPaint,canvas);
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.save();
        canvas.restore();
        setPaintStyles( 4,3,1,2,0);
        canvas.restore();
        // Leaves both paints at base settings so no colour, width or xfermode carries into the
        // next draw.
        setPaintStyles();
        canvas.restore();
    }

    @Override
    public void drawOutline(
            Canvas canvas,
            float containerW,
            float containerH,
            float drawingW,
            float drawingH,
            boolean erase
    ) {
        // enabled is set only for this call and is cleared afterwards regardless of its earlier
        // value. If draw throws, it stays true.
        enabled = true;
        draw(canvas,containerW,containerH,drawingW,drawingH,erase);
        enabled = false;
    }
}
