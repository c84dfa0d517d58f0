/*
 * Draws one fixed black outline, a twelve-vertex shape with seven inner subpaths cut out, scaled
 * to fit inside the smaller side of a container and centred through helper calls. The Matrix, both
 * Paints, the Path and scale are static, so every instance shares them. Each draw starts and ends
 * with a bare setPaintStyles call that resets both paints. draw fills the path and then strokes
 * it. drawOutline reruns draw with the enabled flag set, so the path is only stroked, using the
 * current colour and width. When erase is true, both paints take clearXfermode for that draw.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class DiamondPatternDrawable extends CanvasShape {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Fit factor that draw sets before any paint setup; setPaintStyles code 2 reads it as it
     * stands at call time.
     */
    public static float scale;

    // codes: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
    public static void setPaintStyles(Integer... styles){
        // Both paints are reset first, so any colour, width or erase xfermode from earlier is
        // dropped. The listed codes then apply on top of an anti-aliased fill paint and stroke
        // paint. An empty call leaves just that base.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in the order given, and unknown values fall through the switch with no
        // effect. Each Integer is unboxed here, so a null element throws NullPointerException.
        for (int style : styles) {
            switch (style){
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The limit tracks the current scale, e.g. 4 × 1.5 = 6 when scale is 1.5.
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
        // Takes the smaller of the two ratios to 512 so the 512-unit box fits both ways. For
        // example, a 1024 by 768 container gives ratios 2 and 1.5, so scale is 1.5 and size below
        // is 768. A zero side gives scale 0.
        scale = (containerW / 512f < containerH / 512f ? containerW / 512f : containerH / 512f);
        // Runs after scale is set, clearing whatever the previous draw left on the shared paints.
        setPaintStyles();

        canvas.save();
        float size = scale * 512f;
        SharedHelpers.translateCentered(containerH, size, 2f, drawingH, canvas,
                SharedHelpers.centerOffset(containerW, size, 2f, drawingW));
        // applyScale is handed a freshly cleared matrix, and the path is later mapped through
        // whatever that call leaves in it.
        matrix.reset();
        SharedHelpers.applyScale(scale, 2f, matrix, canvas);
        // These are the same settings as setPaintStyles codes 4, 3, 1 and 2: a fully transparent
        // stroke with butt caps, miter joins and a miter limit of 4 × scale.
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);


        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Coordinates span x 16.73 to 238.68 and y 0 to 255.41. The outer subpath has twelve
        // vertices and ends back on its start point.
        path.reset();
        path.moveTo(164.02f,62.98f);
        path.lineTo(127.71f,0f);
        path.lineTo(91.39f,62.98f);
        path.lineTo(16.73f,62.98f);
        path.lineTo(54.06f,127.71f);
        path.lineTo(16.73f,192.44f);
        path.lineTo(91.39f,192.44f);
        path.lineTo(127.71f,255.41f);
        path.lineTo(164.02f,192.44f);
        path.lineTo(238.68f,192.44f);
        path.lineTo(201.35f,127.71f);
        path.lineTo(238.68f,62.98f);
        path.lineTo(164.02f,62.98f);
        // The six triangles and the hexagon that follow each run the opposite way round to the
        // outer subpath. Under Path's default non-zero winding fill, they are left unfilled as
        // holes.
        path.moveTo(68.52f,162.35f);
        path.lineTo(79.37f,143.52f);
        path.lineTo(90.23f,162.35f);
        path.lineTo(68.52f,162.35f);
        path.moveTo(79.37f,111.89f);
        path.lineTo(68.52f,93.07f);
        path.lineTo(90.23f,93.07f);
        path.lineTo(79.37f,111.89f);
        path.moveTo(127.71f,59.71f);
        path.lineTo(137.83f,77.27f);
        path.lineTo(117.58f,77.27f);
        path.lineTo(127.71f,59.71f);
        path.moveTo(127.71f,195.7f);
        path.lineTo(117.58f,178.15f);
        path.lineTo(137.83f,178.15f);
        path.lineTo(127.71f,195.7f);
        path.moveTo(139.37f,149.77f);
        path.lineTo(116.04f,149.77f);
        path.lineTo(103.32f,127.71f);
        path.lineTo(116.04f,105.65f);
        path.lineTo(139.37f,105.65f);
        path.lineTo(152.1f,127.71f);
        path.lineTo(139.37f,149.77f);
        path.moveTo(165.19f,162.35f);
        path.lineTo(176.04f,143.52f);
        path.lineTo(186.9f,162.35f);
        path.lineTo(165.19f,162.35f);
        path.moveTo(176.04f,111.89f);
        path.lineTo(165.19f,93.07f);
        path.lineTo(186.9f,93.07f);
        path.lineTo(176.04f,111.89f);
        // Maps the points in place. Because the path was reset and rebuilt above, the matrix is
        // applied exactly once per draw. The erase xfermode lasts only until the next
        // setPaintStyles reset.
        path.transform(matrix);if (erase)
            {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            // In outline mode the fill is skipped, and the stroke takes currentIndex as its colour
            // and defaultStrokeWidth as its width. Otherwise the stroke keeps its transparent
            // colour and the zero width left by the reset.
            if (enabled) {
                strokePaint.setColor(currentIndex);
                strokePaint.setStrokeWidth(defaultStrokeWidth);
            } else {
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Only paint resets and balanced save and restore pairs follow. The final two restores
        // undo the save in applyScale and the first save.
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
        // Leaves both shared paints at their base settings, so nothing from this draw carries into
        // the next one.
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
        // enabled is cleared afterwards whatever it held before. It goes back to false only if
        // draw returns normally.
        enabled = true;
        draw(canvas,containerW,containerH,drawingW,drawingH,erase);
        enabled = false;
    }
}
