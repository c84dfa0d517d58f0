/*
 * Draws a fixed vector icon onto an Android Canvas, fitting a 512-unit square inside the given box
 * and offsetting it by left and top. draw builds each group in the one static Path, transforms it
 * by the static Matrix, then fills and/or strokes it with two static Paints that configurePaints
 * resets and re-flags between groups. The Matrix, Paints, Path and scale are static, so every
 * instance shares them and each draw call overwrites them. drawOutline reruns draw with enabled
 * set, which in three of the four path draws skips the fill and strokes in currentIndex colour at
 * defaultStrokeWidth.
 */
package app.drawing.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.graphics.shape.CanvasShape;
import f.b.a.a.SharedHelpers;

public class CharacterIcon extends CanvasShape
{
    /**
     * Maps path coordinates to canvas units; it is reset early in each draw before applyScale
     * receives it, so transforms from earlier calls do not compound.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * One Path is reused for every group, and each group resets it before appending segments, so
     * nothing from an earlier group or call is drawn twice.
     */
    public static final Path path = new Path();
    /**
     * Set at the start of draw to the smaller fit ratio; configurePaints flag 2 reads it, so the
     * miter limit always uses the value the last draw stored.
     */
    public static float scale;

    // Flags: 0 fill colour, 1 stroke join, 2 stroke miter, 3 stroke cap, 4 stroke colour
    public static void configurePaints(Integer... flags)
    {
        // Both paints go back to defaults first, which drops anything set earlier, such as a clear
        // Xfermode or a stroke width; with no flags they end up antialiased, one filling and one
        // stroking, with nothing else set.
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags are applied in the order given; values outside 0 to 4 fall through the switch and
        // are ignored, and duplicates just reapply the same setting.
        for (int flag : flags)
        {
            switch (flag)
            {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                // Alpha 0, so the stroke colour is fully transparent until something replaces it.
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // Miter limit is 4 scaled units: with scale 0.25 it becomes 1.0.
                case 2: strokePaint.setStrokeMiter(4 * scale); break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float left, float top, boolean clear)
    {
        // Uses the smaller of the two ratios so the 512-unit square fits both sides: width 256 and
        // height 128 give 0.5 and 0.25, so scale is 0.25.
        float scale2 = width / 512;
        float scale3 = height / 512;
        scale = scale2 < scale3 ? scale2 : scale3;

        // Clears any paint state left by a previous call before this draw sets anything.
        configurePaints();

        // Outermost save; the restores later in draw unwind this save and the nested ones in
        // reverse order, so reordering any save or restore changes which transform is undone.
        canvas.save();
        // Size of the scaled square on the canvas; with scale 0.25 it is 128, and it serves both
        // axes because both sides are 512 units.
        float scaledWidth = 512 * scale;
        SharedHelpers.translateCentered(height, scaledWidth, 2, top, canvas, SharedHelpers.centerOffset(width, scaledWidth, 2, left));
        matrix.reset();
        SharedHelpers.applyScale(scale, 9.85f, matrix, canvas);

        // These four settings match what configurePaints(4, 3, 1, 2) applies: transparent stroke
        // colour, butt cap, miter join and a 4 * scale miter.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.save();

        // Group
        canvas.save();

        // Group
        canvas.save();

        // Group
        fillPaint.setColor(Color.parseColor("#000000"));

        // M41.39,11.9
        path.reset();
        // This first subpath spans roughly x 0.53 to 51.46 and y 0 to 51.98 in path units; every
        // subpath below joins the same Path, so all are filled in one drawPath call under a fill
        // type this code never sets.
        path.moveTo(41.39f, 11.9f);

        // C40.17,10.97 39.75,9.28 40.55,7.97
        path.cubicTo(40.17f, 10.97f, 39.75f, 9.28f, 40.55f, 7.97f);

        // L43.99,2.37
        path.lineTo(43.99f, 2.37f);

        // C44.79,1.06 44.2,0 42.66,0
        path.cubicTo(44.79f, 1.06f, 44.2f, 0.0f, 42.66f, 0.0f);

        // L9.32,0
        path.lineTo(9.32f, 0.0f);

        // C7.79,0 7.24,1.03 8.1,2.3
        path.cubicTo(7.79f, 0.0f, 7.24f, 1.03f, 8.1f, 2.3f);

        // L11.8,7.77
        path.lineTo(11.8f, 7.77f);

        // C12.66,9.04 12.26,10.67 11.02,11.58
        path.cubicTo(12.66f, 9.04f, 12.26f, 10.67f, 11.02f, 11.58f);

        // C4.66,16.21 0.53,23.71 0.53,32.18
        path.cubicTo(4.66f, 16.21f, 0.53f, 23.71f, 0.53f, 32.18f);

        // C0.53,38.25 3.69,45.17 7.52,49.91
        path.cubicTo(0.53f, 38.25f, 3.69f, 45.17f, 7.52f, 49.91f);

        // C8.49,51.11 10.62,51.98 12.16,51.98
        path.cubicTo(8.49f, 51.11f, 10.62f, 51.98f, 12.16f, 51.98f);

        // L38.98,51.98
        path.lineTo(38.98f, 51.98f);

        // C40.52,51.98 42.69,51.15 43.72,50.01
        path.cubicTo(40.52f, 51.98f, 42.69f, 51.15f, 43.72f, 50.01f);

        // C47.98,45.32 51.46,38.66 51.46,32.18
        path.cubicTo(47.98f, 45.32f, 51.46f, 38.66f, 51.46f, 32.18f);

        // C51.46,23.91 47.51,16.55 41.39,11.9
        path.cubicTo(51.46f, 23.91f, 47.51f, 16.55f, 41.39f, 11.9f);

        // M8.01,24.77
        path.moveTo(8.01f, 24.77f);

        // C8.01,24.01 8.62,23.4 9.38,23.4
        path.cubicTo(8.01f, 24.01f, 8.62f, 23.4f, 9.38f, 23.4f);

        // C10.14,23.4 10.76,24.01 10.76,24.77
        path.cubicTo(10.14f, 23.4f, 10.76f, 24.01f, 10.76f, 24.77f);

        // C10.76,25.53 10.14,26.15 9.38,26.15
        path.cubicTo(10.76f, 25.53f, 10.14f, 26.15f, 9.38f, 26.15f);

        // C8.62,26.15 8.01,25.53 8.01,24.77
        path.cubicTo(8.62f, 26.15f, 8.01f, 25.53f, 8.01f, 24.77f);

        // M12.76,32.4
        path.moveTo(12.76f, 32.4f);

        // C11.37,32.4 10.26,31.28 10.26,29.9
        path.cubicTo(11.37f, 32.4f, 10.26f, 31.28f, 10.26f, 29.9f);

        // C10.26,28.52 11.37,27.4 12.76,27.4
        path.cubicTo(10.26f, 28.52f, 11.37f, 27.4f, 12.76f, 27.4f);

        // C14.14,27.4 15.26,28.52 15.26,29.9
        path.cubicTo(14.14f, 27.4f, 15.26f, 28.52f, 15.26f, 29.9f);

        // C15.26,31.28 14.14,32.4 12.76,32.4
        path.cubicTo(15.26f, 31.28f, 14.14f, 32.4f, 12.76f, 32.4f);

        // M15,9.56
        path.moveTo(15.0f, 9.56f);

        // C15,9.56 17.55,7.69 23.84,8.81
        path.cubicTo(15.0f, 9.56f, 17.55f, 7.69f, 23.84f, 8.81f);

        // C30.13,9.94 35.18,7.69 35.18,7.69
        path.cubicTo(30.13f, 9.94f, 35.18f, 7.69f, 35.18f, 7.69f);

        // C34.06,9.98 29.79,13.64 24.54,10.98
        path.cubicTo(34.06f, 9.98f, 29.79f, 13.64f, 24.54f, 10.98f);

        // C19.29,8.31 15,9.56 15,9.56
        path.cubicTo(19.29f, 8.31f, 15.0f, 9.56f, 15.0f, 9.56f);

        // M26.04,15.53
        path.moveTo(26.04f, 15.53f);

        // C25.89,15.24 25.97,15.16 26.24,15.34
        path.cubicTo(25.89f, 15.24f, 25.97f, 15.16f, 26.24f, 15.34f);

        // C27.79,16.39 29.9,18.12 30.63,21.95
        path.cubicTo(27.79f, 16.39f, 29.9f, 18.12f, 30.63f, 21.95f);

        // C30.69,22.27 30.57,22.32 30.38,22.05
        path.cubicTo(30.69f, 22.27f, 30.57f, 22.32f, 30.38f, 22.05f);

        // C30.03,21.57 29.65,21.08 29.25,20.6
        path.cubicTo(30.03f, 21.57f, 29.65f, 21.08f, 29.25f, 20.6f);

        // L28.92,20.2
        path.lineTo(28.92f, 20.2f);

        // C28.74,19.98 28.44,19.97 28.25,20.19
        path.cubicTo(28.74f, 19.98f, 28.44f, 19.97f, 28.25f, 20.19f);

        // C28.06,20.41 27.91,20.59 27.91,20.59
        path.cubicTo(28.06f, 20.41f, 27.91f, 20.59f, 27.91f, 20.59f);

        // C27.87,20.64 27.51,21.05 27.01,21.77
        path.cubicTo(27.87f, 20.64f, 27.51f, 21.05f, 27.01f, 21.77f);

        // C26.82,22.03 26.74,22 26.79,21.68
        path.cubicTo(26.82f, 22.03f, 26.74f, 22.0f, 26.79f, 21.68f);

        // C27.04,20.2 27.18,17.76 26.04,15.53
        path.cubicTo(27.04f, 20.2f, 27.18f, 17.76f, 26.04f, 15.53f);

        // M22.73,35.36
        path.moveTo(22.73f, 35.36f);

        // C22.74,35.68 22.57,36.13 22.3,36.32
        path.cubicTo(22.74f, 35.68f, 22.57f, 36.13f, 22.3f, 36.32f);

        // C22.01,36.53 21.69,36.68 21.41,36.67
        path.cubicTo(22.01f, 36.53f, 21.69f, 36.68f, 21.41f, 36.67f);

        // C21.08,36.64 20.76,36.14 20.73,35.82
        path.cubicTo(21.08f, 36.64f, 20.76f, 36.14f, 20.73f, 35.82f);

        // C20.72,35.75 20.73,35.69 20.73,35.63
        path.cubicTo(20.72f, 35.75f, 20.73f, 35.69f, 20.73f, 35.63f);

        // C20.78,35.31 21.17,34.88 21.13,34.56
        path.cubicTo(20.78f, 35.31f, 21.17f, 34.88f, 21.13f, 34.56f);

        // C21.09,34.08 20.79,33.52 20.65,33.24
        path.cubicTo(21.09f, 34.08f, 20.79f, 33.52f, 20.65f, 33.24f);

        // C20.17,32.23 20.34,30.05 20.34,29.74
        path.cubicTo(20.17f, 32.23f, 20.34f, 30.05f, 20.34f, 29.74f);

        // C20.34,29.37 20.7,28.15 21.06,29.64
        path.cubicTo(20.34f, 29.37f, 20.7f, 28.15f, 21.06f, 29.64f);

        // C21.22,30.2 21.31,31.18 22.39,32.45
        path.cubicTo(21.22f, 30.2f, 21.31f, 31.18f, 22.39f, 32.45f);

        // C22.6,32.7 22.76,33.15 22.74,33.47
        path.cubicTo(22.6f, 32.7f, 22.76f, 33.15f, 22.74f, 33.47f);

        // C22.71,34.1 22.7,34.73 22.73,35.36
        path.cubicTo(22.71f, 34.1f, 22.7f, 34.73f, 22.73f, 35.36f);

        // M29.03,46.69
        path.moveTo(29.03f, 46.69f);

        // C28.79,46.91 28.4,46.86 28.19,46.61
        path.cubicTo(28.79f, 46.91f, 28.4f, 46.86f, 28.19f, 46.61f);

        // C18.8,35.3 26.39,24.01 28.21,21.63
        path.cubicTo(18.8f, 35.3f, 26.39f, 24.01f, 28.21f, 21.63f);

        // C28.41,21.37 28.74,21.37 28.95,21.62
        path.cubicTo(28.41f, 21.37f, 28.74f, 21.37f, 28.95f, 21.62f);

        // C38.84,34.08 31.47,44.4 29.03,46.69
        path.cubicTo(38.84f, 34.08f, 31.47f, 44.4f, 29.03f, 46.69f);

        // M36.97,33.23
        path.moveTo(36.97f, 33.23f);

        // C36.83,33.52 36.53,34.08 36.49,34.56
        path.cubicTo(36.83f, 33.52f, 36.53f, 34.08f, 36.49f, 34.56f);

        // C36.45,34.88 36.84,35.31 36.88,35.63
        path.cubicTo(36.45f, 34.88f, 36.84f, 35.31f, 36.88f, 35.63f);

        // C36.89,35.69 36.9,35.75 36.89,35.82
        path.cubicTo(36.89f, 35.69f, 36.9f, 35.75f, 36.89f, 35.82f);

        // C36.87,36.14 36.54,36.64 36.21,36.66
        path.cubicTo(36.87f, 36.14f, 36.54f, 36.64f, 36.21f, 36.66f);

        // C35.9,36.69 35.55,36.5 35.24,36.27
        path.cubicTo(35.9f, 36.69f, 35.55f, 36.5f, 35.24f, 36.27f);

        // C34.98,36.07 34.81,35.62 34.83,35.29
        path.cubicTo(34.98f, 36.07f, 34.81f, 35.62f, 34.83f, 35.29f);

        // C34.85,34.71 34.85,34.12 34.82,33.53
        path.cubicTo(34.85f, 34.71f, 34.85f, 34.12f, 34.82f, 33.53f);

        // C34.8,33.2 34.96,32.75 35.17,32.51
        path.cubicTo(34.8f, 33.2f, 34.96f, 32.75f, 35.17f, 32.51f);

        // C36.3,31.21 36.4,30.2 36.56,29.64
        path.cubicTo(36.3f, 31.21f, 36.4f, 30.2f, 36.56f, 29.64f);

        // C36.91,28.15 37.28,29.36 37.28,29.74
        path.cubicTo(36.91f, 28.15f, 37.28f, 29.36f, 37.28f, 29.74f);

        // C37.28,30.05 37.45,32.23 36.97,33.23
        path.cubicTo(37.28f, 30.05f, 37.45f, 32.23f, 36.97f, 33.23f);

        // M36.52,17.67
        path.moveTo(36.52f, 17.67f);

        // C35.85,17.67 35.31,17.12 35.31,16.46
        path.cubicTo(35.85f, 17.67f, 35.31f, 17.12f, 35.31f, 16.46f);

        // C35.31,15.79 35.85,15.24 36.52,15.24
        path.cubicTo(35.31f, 15.79f, 35.85f, 15.24f, 36.52f, 15.24f);

        // C37.19,15.24 37.73,15.79 37.73,16.46
        path.cubicTo(37.19f, 15.24f, 37.73f, 15.79f, 37.73f, 16.46f);

        // C37.73,17.12 37.19,17.67 36.52,17.67
        path.cubicTo(37.73f, 17.12f, 37.19f, 17.67f, 36.52f, 17.67f);

        // Transforms the path in place only after all its segments are appended; because the path
        // is reset before the next group, the matrix is applied once per group.
        path.transform(matrix);
        // The Xfermode stays on both paints until the next configurePaints call resets them, which
        // is why each group sets it again.
        if (clear)
        {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        // In outline mode the fill is skipped and the stroke takes currentIndex and
        // defaultStrokeWidth; otherwise the fill is drawn and the stroke keeps the alpha-0 colour
        // set earlier.
        if (enabled)
        {
            strokePaint.setColor(currentIndex);
            strokePaint.setStrokeWidth(defaultStrokeWidth);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        // Drawn in both modes and after the fill, so the stroke lies on top of it.
        canvas.drawPath(path, strokePaint);

        // Closes this group, then the paints are reset with the stroke flags but without flag 0,
        // so the fill paint's colour is left at its reset default.
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        SharedHelpers.setColorAndSave("#000000", fillPaint, canvas);
        // This group has no enabled check, so it fills and strokes whatever the path holds in both
        // modes.
        path.reset();

        path.transform(matrix);
        if (clear)
        {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // Adding flag 0 restores the black fill for the next group.
        configurePaints(4, 3, 1, 2, 0);

        // Group
        canvas.save();
        path.reset();

        path.transform(matrix);
        if (clear)
        {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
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
        configurePaints(4, 3, 1, 2, 0);

        // Group
        canvas.save();

        // M28.76,39.11
        path.reset();
        // A closed loop of four curves around 28.76, 40.04, spanning x 27.32 to 30.2 and y 39.11
        // to 40.97.
        path.moveTo(28.76f, 39.11f);

        // C29.56,39.11 30.2,39.52 30.2,40.04
        path.cubicTo(29.56f, 39.11f, 30.2f, 39.52f, 30.2f, 40.04f);

        // C30.2,40.55 29.56,40.97 28.76,40.97
        path.cubicTo(30.2f, 40.55f, 29.56f, 40.97f, 28.76f, 40.97f);

        // C27.96,40.97 27.32,40.55 27.32,40.04
        path.cubicTo(27.96f, 40.97f, 27.32f, 40.55f, 27.32f, 40.04f);

        // C27.32,39.52 27.96,39.11 28.76,39.11
        path.cubicTo(27.32f, 39.52f, 27.96f, 39.11f, 28.76f, 39.11f);

        path.transform(matrix);
        if (clear)
        {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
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

        // Two restores in a row: the first ends this group's save and the second unwinds one more
        // level of the nesting opened above.
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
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

        // These last restores unwind the remaining saves, and configurePaints() with no flags
        // leaves the shared paints in their reset state for whatever uses them next.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();

        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float left, float top, boolean clear)
    {
        // draw reads enabled in its outline branches; clearing it afterwards means a later plain
        // draw fills again.
        enabled = true;
        draw(canvas, width, height, left, top, clear);
        enabled = false;
    }

}
