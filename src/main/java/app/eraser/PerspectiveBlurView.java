/*
 * Warps a bitmap into a trapezoid. setMode chooses whether setPerspective changes the horizontal
 * (-1) or vertical (-2) amount, and each call triggers a redraw. onDraw rebuilds the corners from
 * the bitmap bounds, pushes one edge outward by half the amount, and maps the original rectangle
 * onto the new corners with setPolyToPoly. It draws the result into an offscreen bitmap the size
 * of the source, then copies that to the view canvas. getBitmap returns a copy of the latest warp.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

public class PerspectiveBlurView extends View {
    public Bitmap sourceBitmap, blurredBitmap;
    public Canvas blurCanvas;
    public int mode = -1;
    public Rect bounds;
    // Matrix that holds the transformation
    public Matrix matrix = new Matrix();
    // Transformation applied to the view canvas
    public Matrix transform;
    // Source corners
    public float[] sourceCorners;
    // Target corners
    public float[] targetCorners;
    // Corners
    public float[][] corners = new float[4][2];
    public float perspectiveX = 0;
    public float perspectiveY = 0;
    /**
     * Half of each perspective amount, set by setPerspective; onDraw adds these to the corner
     * coordinates.
     */
    public float rangeX, rangeY;

    public PerspectiveBlurView(Context context,Bitmap b) {
        super(context);

        this.sourceBitmap = b;
        bounds = new Rect(0, 0, b.getWidth(),b.getHeight());
        blurredBitmap = Bitmap.createBitmap(b.getWidth(),b.getHeight(),b.getConfig());
        blurCanvas = new Canvas(blurredBitmap);

        updateCorners();
    }

    /**
     * Resets the corners to the bitmap rectangle, clockwise from top-left, and copies them into
     * both sourceCorners and targetCorners. Because of this reset, offsets from an earlier draw
     * never accumulate.
     */
    public final void updateCorners() {
        corners[0][0] = bounds.left;
        corners[0][1] = bounds.top;
        corners[1][0] = bounds.right;
        corners[1][1] = bounds.top;
        corners[2][0] = bounds.right;
        corners[2][1] = bounds.bottom;
        corners[3][0] = bounds.left;
        corners[3][1] = bounds.bottom;

        sourceCorners = new float[] {
                corners[0][0], corners[0][1],
                corners[1][0], corners[1][1],
                corners[2][0], corners[2][1],
                corners[3][0], corners[3][1]
        };

        targetCorners = new float[] {
                corners[0][0], corners[0][1],
                corners[1][0], corners[1][1],
                corners[2][0], corners[2][1],
                corners[3][0], corners[3][1]
        };
    }

    /**
     * Copies the offscreen result as it stood after the last onDraw; any part warped outside the
     * bitmap's area is not included.
     */
    public Bitmap getBitmap() {
        Bitmap temp = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight(),sourceBitmap.getConfig());
        Canvas tempCanvas = new Canvas(temp);
        tempCanvas.drawBitmap(blurredBitmap,0,0,null);
        return temp;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(transform);

        updateCorners();
        // Clearing first stops the previous warp from showing around the new one.
        blurCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // X perspective
        if (perspectiveX < 0) {
            // Both signs widen an edge. For a 200x100 bitmap, perspectiveX 40 (rangeX 20) moves
            // the right corners to (220,-20) and (220,120). A value of -40 (rangeX -20) moves the
            // left corners to (-20,-20) and (-20,120).
            corners[0][0] += rangeX;
            corners[0][1] += rangeX;
            corners[3][0] += rangeX;
            corners[3][1] -= rangeX;
        }
        else {
            corners[1][0] += rangeX;
            corners[1][1] -= rangeX;
            corners[2][0] += rangeX;
            corners[2][1] += rangeX;
        }

        // Y perspective
        if (perspectiveY < 0) {
            // With rangeY -20, the top corners move to (-20,-20) and (220,-20); with rangeY 20,
            // the bottom corners move to (-20,120) and (220,120).
            corners[0][0] += rangeY;
            corners[0][1] += rangeY;
            corners[1][0] -= rangeY;
            corners[1][1] += rangeY;
        }
        else {
            corners[3][0] -= rangeY;
            corners[3][1] += rangeY;
            corners[2][0] += rangeY;
            corners[2][1] += rangeY;
        }

        // The target corners take the offsets above as they are.
        targetCorners = new float[] {
                corners[0][0], corners[0][1],
                corners[1][0], corners[1][1],
                corners[2][0], corners[2][1],
                corners[3][0], corners[3][1]
        };

		/*
		 * Map sourceCorners to targetCorners
		 * mapCount is the number of vertices, shared by sourceCorners and
		 * targetCorners, to map the bitmap through a warp operation.
		 */
        matrix.setPolyToPoly(sourceCorners, 0, targetCorners, 0, sourceCorners.length >> 1);

        // Draw the source bitmap through the transformation matrix
        blurCanvas.drawBitmap(sourceBitmap, matrix, null);
        // Draw the warped result to the view canvas
        canvas.drawBitmap(blurredBitmap, 0, 0, null);
    }

    public void setMatrixSetUp(Matrix m) {
        transform = m;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPerspective(float perspective) {
        // Any mode other than -1 or -2 changes nothing but still triggers a redraw.
        if (mode == -1) {
            perspectiveX = perspective;
            rangeX = perspectiveX / 2f;
        }

        else if (mode == -2) {
            perspectiveY = perspective;
            rangeY = perspectiveY / 2f;
        }

        invalidate();
    }
}
