/*
 * Everything is prepared from outside: the caller sets the bitmaps, offsets, sourceCanvas and
 * pieces list. setSize slices croppedBitmap into tiles, and onDraw places each tile at its grid
 * position pushed along the direction. The setters for spread, direction, fade and matrix only
 * store the value and redraw, while blur mode repaints sourceCopy through sourceCanvas. The
 * per-tile shares come from a Random seeded with the tile count, so the scatter pattern stays the
 * same on every redraw and for every cut with the same count.
 */
package app.eraser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws the dispersion effect: the source image, then the subject's tiles (pieces, cut by
 * DispersionFragment) scattered from their place along the direction, each a random share of the
 * spread and fading the farther it flies. Blur mode fades the subject itself into a blurred copy of
 * the image. Drawn through drawMatrix; an identity matrix gives the source bitmap's own size.
 */
public class DispersionEffectView extends View {
    public Activity activity;
    /**
     * setSize clears and refills this list, so it must exist before the first call.
     */
    public ArrayList<Bitmap> pieces;
    public int pieceWidth;
    public int pieceHeight;
    public int columnCount;
    public int rowCount;
    /** Where the cropped subject sits in the source bitmap. */
    public int offsetLeft;
    public int offsetTop;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    /**
     * Its alpha outlines the subject for the blur mask in setTransparentBlurCroppedBitmap.
     */
    public Bitmap croppedCopy;
    /** The source as drawn under the tiles; blur mode redraws it through sourceCanvas. */
    public Bitmap sourceCopy;
    public Canvas sourceCanvas;
    public Matrix drawMatrix = new Matrix();
    /** Spread 0..100, direction in degrees (0 points right), fade 0..100. */
    public int translate;
    public int direction;
    public int fade = 100;
    /** One random share per tile, so the tiles keep their places between redraws. */
    public float[] shares;
    public Paint piecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DispersionEffectView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The tile edge in pixels for a size of 0..100: 2dp plus 0.2dp per step, e.g. size 10 gives
     * 4dp (12 px at density 3).
     */
    public static float computeScale(Activity activity, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2 + size * 0.2f, activity.getResources().getDisplayMetrics());
    }

    public void setupMatrix(Matrix matrix) {
        drawMatrix = matrix;
        invalidate();
    }

    public void setTranslate(int translate) {
        this.translate = translate;
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setFade(int fade) {
        this.fade = fade;
        invalidate();
    }

    /** Cuts the subject again into tiles of the edge that computeScale gives for this size. */
    public void setSize(int size) {
        float edge = computeScale(activity, size);
        // A subject 300 pixels wide with 12-pixel tiles gives 25 columns; a subject narrower than
        // one tile still gets one column.
        columnCount = Math.max(1, (int) (croppedBitmap.getWidth() / edge));
        rowCount = Math.max(1, (int) (croppedBitmap.getHeight() / edge));
        // Integer division: a width of 305 with 25 columns gives 12-pixel tiles, leaving the last
        // 5 pixel columns uncut.
        pieceWidth = croppedBitmap.getWidth() / columnCount;
        pieceHeight = croppedBitmap.getHeight() / rowCount;
        pieces.clear();
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                pieces.add(Bitmap.createBitmap(croppedBitmap, column * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
            }
        }
        // Makes onDraw draw a new set of shares for the new tile count.
        shares = null;
        invalidate();
    }

    /**
     * Shows the subject at this strength (0..100) over a blurred copy of the image: 100 keeps the
     * subject as it is, 0 leaves only the blur where it stood.
     */
    public void setTransparentBlurCroppedBitmap(int strength) {
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        // Scaling down by 16 and back up gives a cheap blur.
        Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, width / 16), Math.max(1, height / 16), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        Bitmap subjectBlur = Bitmap.createBitmap(croppedCopy.getWidth(), croppedCopy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(subjectBlur);
        canvas.drawBitmap(croppedCopy, 0, 0, null);
        Paint maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the blur only where croppedCopy has alpha; the negative offsets line the
        // full-size blur up with the subject's place.
        canvas.drawBitmap(blurred, -offsetLeft, -offsetTop, maskPaint);
        // Clears before redrawing so repeated calls do not stack blurred layers.
        sourceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        sourceCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        Paint blurPaint = new Paint();
        // Strength 100 gives alpha 0 (no blur), 0 gives 255, and 40 gives 153.
        blurPaint.setAlpha((100 - strength) * 255 / 100);
        sourceCanvas.drawBitmap(subjectBlur, offsetLeft, offsetTop, blurPaint);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.drawBitmap(sourceCopy, 0, 0, null);
        if (shares == null || shares.length != pieces.size()) {
            // Seeded with the count, so the same tile count always gives the same shares.
            Random random = new Random(pieces.size());
            shares = new float[pieces.size()];
            for (int i = 0; i < shares.length; i++) {
                shares[i] = random.nextFloat();
            }
        }
        // At spread 100 a tile can fly as far as the subject's longer side.
        float maxDistance = Math.max(croppedBitmap.getWidth(), croppedBitmap.getHeight()) * translate / 100f;
        double angle = Math.toRadians(direction);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        for (int i = 0; i < pieces.size(); i++) {
            float distance = maxDistance * shares[i];
            // Index to grid: tiles were added row by row, so i % columnCount is the column and i /
            // columnCount the row.
            float x = offsetLeft + (i % columnCount) * pieceWidth + distance * cos;
            float y = offsetTop + (i / columnCount) * pieceHeight + distance * sin;
            // Tiles that fly farther fade more: fade 100 with share 0.5 gives alpha 127, and
            // shares below 1 keep alpha above 0.
            piecePaint.setAlpha((int) (255 * (1 - fade / 100f * shares[i])));
            canvas.drawBitmap(pieces.get(i), x, y, piecePaint);
        }
        canvas.restore();
    }
}
