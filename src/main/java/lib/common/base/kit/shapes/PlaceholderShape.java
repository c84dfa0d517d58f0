/*
 * Chooses the figure by the figure code. draw fits the square into bounds and rebuilds path
 * through buildPath and addPolygon. It then paints with strokePaint when the inherited enabled
 * flag is set, and with fillPaint otherwise; drawOutline only sets that flag around draw. path,
 * bounds and both paints are reused on every call, so concurrent draws of one instance would share
 * them.
 */
package lib.common.base.kit.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.graphics.shape.CanvasShape;

/**
 * Stand-in for the CanvasShape slots whose artwork is not in the project: one solid figure in one
 * colour, fitted like the drawn icons into the largest square centred in the box. In clear mode it
 * erases the figure's pixels; in outline mode (drawOutline) it strokes only the edge with the
 * shared outline colour and width.
 */
public abstract class PlaceholderShape extends CanvasShape {
    /**
     * Codes for the figure field; STAR and any unlisted code fall to buildPath's default and draw
     * a five-point star.
     */
    public static final int CIRCLE = 0;
    public static final int SQUARE = 1;
    public static final int ROUNDED_SQUARE = 2;
    public static final int TRIANGLE = 3;
    public static final int DIAMOND = 4;
    public static final int HEXAGON = 5;
    public static final int STAR = 6;

    public final int figure;
    public final int color;
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Path path = new Path();
    public final RectF bounds = new RectF();

    protected PlaceholderShape(int figure, int color) {
        this.figure = figure;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean clear) {
        // For width 200, height 100 at x 0, y 0, side is 100 and bounds becomes left 50, top 0,
        // right 150, bottom 100.
        float side = Math.min(width, height);
        bounds.set(x + (width - side) / 2f, y + (height - side) / 2f, 0f, 0f);
        bounds.right = bounds.left + side;
        bounds.bottom = bounds.top + side;
        buildPath();
        // Both paints are reset on every call, so a clear xfermode from an earlier clear draw
        // never carries into a later normal draw.
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(currentIndex);
        strokePaint.setStrokeWidth(defaultStrokeWidth);
        // Both paints get the clear xfermode because the paint actually used is chosen only at
        // drawPath.
        if (clear) {
            fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        canvas.drawPath(path, enabled ? strokePaint : fillPaint);
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean clear) {
        // enabled is set back to false afterwards, not to whatever value it held before.
        enabled = true;
        draw(canvas, width, height, x, y, clear);
        enabled = false;
    }

    private void buildPath() {
        path.reset();
        // For side 100 the radius is 50, so rounded-square corners get 20 and the star's inner
        // corners sit at 22.5.
        float radius = bounds.width() / 2f;
        switch (figure) {
            case CIRCLE:
                path.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
                break;
            case SQUARE:
                path.addRect(bounds, Path.Direction.CW);
                break;
            case ROUNDED_SQUARE:
                path.addRoundRect(bounds, radius / 2.5f, radius / 2.5f, Path.Direction.CW);
                break;
            case TRIANGLE:
                addPolygon(3, radius, radius);
                break;
            case DIAMOND:
                addPolygon(4, radius, radius);
                break;
            case HEXAGON:
                addPolygon(6, radius, radius);
                break;
            default:
                addPolygon(10, radius, radius * 0.45f);
                break;
        }
    }

    /** Corners on circles around the centre, the first straight up; odd corners use the inner radius. */
    private void addPolygon(int corners, float outer, float inner) {
        for (int i = 0; i < corners; i++) {
            // Angles start at -90 degrees, straight up on a canvas whose y grows downward; four
            // corners give -90, 0, 90, 180: top, right, bottom, left.
            double angle = Math.toRadians(-90.0 + 360.0 * i / corners);
            float r = i % 2 == 0 ? outer : inner;
            float px = bounds.centerX() + (float) (r * Math.cos(angle));
            float py = bounds.centerY() + (float) (r * Math.sin(angle));
            if (i == 0) path.moveTo(px, py);
            else path.lineTo(px, py);
        }
        path.close();
    }
}
