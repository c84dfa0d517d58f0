/*
 * Draws a fixed vector shape, an outline with four notches along its top and bottom edges and four
 * 60.65-unit squares inside, scaled so a 512-unit square fits the given box and offset by left and
 * top. draw builds the shape in the static Path, scales it with the static Matrix, then fills
 * and/or strokes it with two static Paints that configurePaints resets between groups. This state
 * is static and shared by every instance. drawOutline reruns draw with enabled set, which skips
 * the fill and strokes in currentIndex colour at defaultStrokeWidth.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class FilmStripIcon extends CanvasShape
{
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Flags: 0 fill colour, 1 stroke join, 2 stroke miter, 3 stroke cap, 4 stroke colour
    public static void configurePaints(Integer... flags)
    {
        // Resetting drops any earlier Xfermode, colour or width, so the flags rebuild the paints
        // from defaults each time.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int flag : flags)
        {
            switch (flag)
            {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // Reads the static scale, so draw must set scale before calling this with flag 2.
                case 2: strokePaint.setStrokeMiter(4 * scale); break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float left, float top, boolean clear)
    {
        // Smaller ratio wins so the square fits: width 100 and height 300 give about 0.195 and
        // 0.586, so scale is about 0.195.
        float scale2 = width / 512;
        float scale3 = height / 512;
        scale = scale2 < scale3 ? scale2 : scale3;

        configurePaints();

        canvas.save();
        float scaledWidth = 512 * scale;
        SharedHelpers.translateCentered(height, scaledWidth, 2, top, canvas, SharedHelpers.centerOffset(width, scaledWidth, 2, left));
        matrix.reset();
        // Path coordinates are already in 512-unit space, so a uniform scale is enough: with scale
        // 0.1953125 the point 30.33, 60.65 becomes about 5.92, 11.85.
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Applies on top of the matrix until the matching restore, so that point lands at about
        // 6.28, 12.56 relative to the translated origin.
        canvas.scale(1.06f, 1.06f);

        canvas.save();

        // Group
        canvas.save();

        // Group
        fillPaint.setColor(Color.parseColor("#000000"));

        // M454.89,60.65
        path.reset();
        // The outline spans x 0 to 485.21 and y 60.65 to 424.56, with notches about 60.65 wide and
        // 30.33 deep; the four moveTo subpaths below add the squares, all filled in one drawPath
        // call.
        path.moveTo(454.89f, 60.65f);

        // L454.89,90.98
        path.lineTo(454.89f, 90.98f);

        // L394.24,90.98
        path.lineTo(394.24f, 90.98f);

        // L394.24,60.65
        path.lineTo(394.24f, 60.65f);

        // L90.98,60.65
        path.lineTo(90.98f, 60.65f);

        // L90.98,90.98
        path.lineTo(90.98f, 90.98f);

        // L30.33,90.98
        path.lineTo(30.33f, 90.98f);

        // L30.33,60.65
        path.lineTo(30.33f, 60.65f);

        // L0,60.65
        path.lineTo(0, 60.65f);

        // L0,424.56
        path.lineTo(0, 424.56f);

        // L30.33,424.56
        path.lineTo(30.33f, 424.56f);

        // L30.33,394.24
        path.lineTo(30.33f, 394.24f);

        // L90.98,394.24
        path.lineTo(90.98f, 394.24f);

        // L90.98,424.56
        path.lineTo(90.98f, 424.56f);

        // L394.24,424.56
        path.lineTo(394.24f, 424.56f);

        // L394.24,394.24
        path.lineTo(394.24f, 394.24f);

        // L454.89,394.24
        path.lineTo(454.89f, 394.24f);

        // L454.89,424.56
        path.lineTo(454.89f, 424.56f);

        // L485.21,424.56
        path.lineTo(485.21f, 424.56f);

        // L485.21,60.65
        path.lineTo(485.21f, 60.65f);

        // L454.89,60.65
        path.lineTo(454.89f, 60.65f);

        // M90.98,333.58
        path.moveTo(90.98f, 333.58f);

        // L30.33,333.58
        path.lineTo(30.33f, 333.58f);

        // L30.33,272.93
        path.lineTo(30.33f, 272.93f);

        // L90.98,272.93
        path.lineTo(90.98f, 272.93f);

        // L90.98,333.58
        path.lineTo(90.98f, 333.58f);

        // M90.98,212.28
        path.moveTo(90.98f, 212.28f);

        // L30.33,212.28
        path.lineTo(30.33f, 212.28f);

        // L30.33,151.63
        path.lineTo(30.33f, 151.63f);

        // L90.98,151.63
        path.lineTo(90.98f, 151.63f);

        // L90.98,212.28
        path.lineTo(90.98f, 212.28f);

        // M454.89,333.58
        path.moveTo(454.89f, 333.58f);

        // L394.24,333.58
        path.lineTo(394.24f, 333.58f);

        // L394.24,272.93
        path.lineTo(394.24f, 272.93f);

        // L454.89,272.93
        path.lineTo(454.89f, 272.93f);

        // L454.89,333.58
        path.lineTo(454.89f, 333.58f);

        // M454.89,212.28
        path.moveTo(454.89f, 212.28f);

        // L394.24,212.28
        path.lineTo(394.24f, 212.28f);

        // L394.24,151.63
        path.lineTo(394.24f, 151.63f);

        // L454.89,151.63
        path.lineTo(454.89f, 151.63f);

        // L454.89,212.28
        path.lineTo(454.89f, 212.28f);

        // Transforms the path in place once, after every segment is appended and before either
        // draw call.
        path.transform(matrix);
        if (clear)
        {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode only the stroke is drawn, in currentIndex at defaultStrokeWidth;
        // otherwise the fill is drawn and the stroke keeps the alpha-0 colour.
        if (enabled)
        {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorSaveRestore("#000000", fillPaint, canvas);

        // Empty groups
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        // Unwinds the remaining saves, then the empty configurePaints() returns the shared paints
        // to their reset state.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();

        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float left, float top, boolean clear)
    {
        // enabled is read inside draw; clearing it afterwards means the next plain draw fills the
        // shape again.
        enabled = true;
        draw(canvas, width, height, left, top, clear);
        enabled = false;
    }

}
