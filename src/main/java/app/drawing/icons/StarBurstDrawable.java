/*
 * Renders a single black sixteen-vertex outline, sized to the smaller side of its container and
 * centred by helper calls before the path is mapped through a shared matrix. All drawing state is
 * static and shared by every instance, and setPaintStyles resets it at the start and end of each
 * draw. draw fills and strokes the path. drawOutline wraps draw with the enabled flag set, so only
 * a coloured stroke is drawn. The erase argument swaps in clearXfermode on both paints for that
 * one call.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class StarBurstDrawable extends CanvasShape {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written by draw before setPaintStyles runs, since code 2 derives the miter limit from it.
     */
    public static float scale;

    // codes: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke
    public static void setPaintStyles(Integer... styles){
        // Resetting drops colour, width and any erase xfermode from earlier calls. Only the base
        // styles plus the listed codes remain.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Unknown codes are ignored. A null element fails on unboxing with NullPointerException.
        for (int style : styles) {
            switch (style){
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
        // Picks the smaller ratio to 512, e.g. 600 by 900 gives 1.17 and 1.76, so scale is about
        // 1.17.
        scale = (containerW / 512f < containerH / 512f ? containerW / 512f : containerH / 512f);
        setPaintStyles();

        canvas.save();
        float size = scale * 512f;
        SharedHelpers.translateCentered(containerH, size, 2f, drawingH, canvas,
                SharedHelpers.centerOffset(containerW, size, 2f, drawingW));
        matrix.reset();
        // Uses 0.94 as the second argument where the other icons pass other values. The path here
        // spans about 544 units.
        SharedHelpers.applyScale(scale, 0.94f, matrix, canvas);
        // Transparent stroke with butt caps, miter joins and miter limit 4 × scale, matching codes
        // 4, 3, 1 and 2.
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);


        // Three nested saves open here and only one is closed right after the path is drawn. The
        // calls below must close the rest before draw returns, or the canvas is left in a shifted
        // state.
        canvas.save();
        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Coordinates span x 1.29 to 542.7 and y 0 to 543.99. The outline ends on its start point,
        // so filling encloses it fully.
        path.reset();
        path.moveTo(540.95f,156.29f);
        path.lineTo(431.27f,105.36f);
        path.lineTo(380.35f,0f);
        path.lineTo(270.21f,40.3f);
        path.lineTo(159.45f,1.71f);
        path.lineTo(110.17f,107.84f);
        path.lineTo(1.29f,160.46f);
        path.lineTo(42.75f,273.77f);
        path.lineTo(3.05f,387.7f);
        path.lineTo(112.73f,438.63f);
        path.lineTo(163.64f,543.99f);
        path.lineTo(273.79f,503.69f);
        path.lineTo(384.54f,542.29f);
        path.lineTo(433.82f,436.15f);
        path.lineTo(542.7f,383.54f);
        path.lineTo(501.25f,270.23f);
        path.lineTo(540.95f,156.29f);
        // Maps the rebuilt path once through the matrix. The erase xfermode is cleared by the next
        // setPaintStyles reset.
        path.transform(matrix);if (erase)
            {
                fillPaint.setXfermode(clearXfermode);
                strokePaint.setXfermode(clearXfermode);
            }
            // Outline mode skips the fill and strokes in currentIndex at defaultStrokeWidth.
            // Normal mode fills, then strokes in transparent at the reset width of zero.
            if (enabled) {
                strokePaint.setColor(currentIndex);
                strokePaint.setStrokeWidth(defaultStrokeWidth);
            } else {
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, strokePaint);
        canvas.restore();

        // The fill colour is not among these codes, so it is passed to the helper as a string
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
        // Returns both shared paints to their base settings before the final restore.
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
        enabled = true;
        // enabled reverts to false after the call, not to its earlier value, and only if draw
        // returns normally.
        draw(canvas,containerW,containerH,drawingW,drawingH,erase);
        enabled = false;
    }
}
