/*
 * Draws a source bitmap inside a frame over a solid background, in one of two modes held in the
 * mode field: a rounded-corner frame, or a square frame blended into the image at adjustable
 * opacity. The slider setters turn integer progress into a radius, alpha, stroke width or shrink
 * scale, store it, and invalidate. onDraw rebuilds every layer from those fields on each pass: the
 * background color, the frame in innerBitmap, and the clipped or blended image in outerBitmap,
 * which is drawn last through bitmapMatrix. getBitmapFinal reuses that draw path to render
 * off-screen.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import f.b.a.a.SharedHelpers;

public class BorderMaskView extends View {

    public Bitmap source;
    public Bitmap outerBitmap; // bitmap of outter layer
    public Bitmap innerBitmap; // bitmap of inner layer

    public Canvas outerCanvas;
    public Canvas innerCanvas;

    public Paint outerPaint;
    public Paint maskPaint;
    public Paint borderPaint;

    public Matrix rootMatrix; // Main matrix
    public Matrix bitmapMatrix; // Matrix used to draw the outter bitmap
    public Matrix layerMatrix; // Matrix of inner layer

    public Rect sourceRect;
    public RectF outerRect;
    public RectF innerRect;

    public int colorOutter = 0xffff0000;
    public int colorInner = 0xffffffff; // color of the frame
    public float border = 0;
    public float radius = 0;
    public int alpha = 0xff;

    // -1: rounded frame, -2: alpha blended frame
    public int mode = -1;

    public PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public PorterDuffXfermode dstAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

    public BorderMaskView(Context context, Bitmap sourceBm) {
        super(context);
        source = sourceBm;

        rootMatrix = new Matrix();
        bitmapMatrix = new Matrix();
        layerMatrix = new Matrix();

        sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        innerRect = new RectF(0, 0, source.getWidth(), source.getHeight());
        outerRect = new RectF(0, 0, source.getWidth(), source.getHeight());

        // Both layers match the source's size and config, so every layer is drawn at 0,0 and lines
        // up pixel for pixel with the source.
        innerBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        innerCanvas = new Canvas(innerBitmap);
        outerBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        outerCanvas = new Canvas(outerBitmap);

        initPaints();
        initBorderPaint();
    }

    public final void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(colorInner);
        borderPaint.setStrokeWidth(border);
    }

    public final void initPaints() {
        outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(colorOutter);
        outerPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.GRAY);
        maskPaint.setAntiAlias(true);
    }

    /**
     * Maps a slider position, presumably in 0..100, between min and max via a.H.
     */
    public float easeValue(int parts, float min, float max) {
        // min may exceed max: setOutter passes 1.0 and 0.7, giving mapProgress a negative span of
        // -0.3.
        return SharedHelpers.mapProgress(max - min, parts, 100.0f, min);
    }

    public void setRadius(int parts) {
        if (mode == -1) {
            // The int cast keeps the corner radius in whole pixels, with an upper bound of half
            // the source width; in mode -2 the same slider sets frame opacity instead.
            radius = (int) easeValue(parts, 0.0f, (float) source.getWidth() / 2.0f);
        } else if (mode == -2) {
            alpha = (int) easeValue(parts, 0.0f, 255.0f);
        }
        invalidate();
    }

    public void setInner(int parts) {
        border = easeValue(parts, 0f, 200.0f);
        invalidate();
    }

    public void setOutter(int parts) {
        layerMatrix.reset();
        float scale = easeValue(parts, 1.0f, 0.7f);
        // scaleY is chosen so both axes lose the same number of pixels: for a 1000x500 source at
        // scale 0.9, width drops by 100 and scaleY = (900 - 1000) / 500 + 1 = 0.8, so height drops
        // by 100 too.
        float scaleY = ((source.getWidth() * scale - source.getWidth()) / source.getHeight()) + 1.0f;
        layerMatrix.postScale(scale, scaleY, source.getWidth() / 2.0f, source.getHeight() / 2.0f);

        bitmapMatrix.reset();
        // Repeating the layer scaling here shrinks the image and the frame around the same center.
        bitmapMatrix.postScale(scale, scaleY, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        invalidate();
    }

    public void setColorOutter(int color) {
        colorOutter = color;
        invalidate();
    }

    public void setColorInner(int color) {
        colorInner = color;
        invalidate();
    }

    public void setMatrixRoot(Matrix matrix) {
        rootMatrix = matrix;
    }

    public void setMode(int i) {
        mode = i;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case -1:
                // Paints are rebuilt on each pass so they pick up the current colors and border,
                // and so the SRC_IN xfermode set on maskPaint below does not leak into the next
                // pass's round-rect mask.
                initBorderPaint();
                initPaints();

                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.setMatrix(rootMatrix);
                canvas.drawRect(sourceRect, outerPaint);

                innerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                innerCanvas.setMatrix(layerMatrix);
                // Android draws a zero stroke width as a hairline, so this check draws no frame at
                // all when border is 0.
                if (border != 0) {
                    innerCanvas.drawRoundRect(innerRect, radius, radius, borderPaint);
                }
                canvas.drawBitmap(innerBitmap, 0, 0, null);

                outerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // The gray round rect is only an alpha mask; drawing the source over it with
                // SRC_IN keeps the image only inside it, giving it rounded corners.
                outerCanvas.drawRoundRect(outerRect, radius, radius, maskPaint);
                maskPaint.setXfermode(srcInXfermode);
                outerCanvas.drawBitmap(source, 0, 0, maskPaint);
                break;

            case -2:
                initBorderPaint();
                initPaints();

                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.setMatrix(rootMatrix);
                canvas.drawRect(sourceRect, outerPaint);

                innerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // In mode -2 the frame is drawn unscaled; layerMatrix is not applied.
                innerCanvas.setMatrix(null);
                if (border != 0) {
                    innerCanvas.drawRect(innerRect, borderPaint);
                }

                outerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint innerPaint = new Paint();
                innerPaint.setAlpha(alpha);
                outerCanvas.drawBitmap(innerBitmap, 0, 0, innerPaint);

                // DST_ATOP keeps the faded frame only where the source has alpha, with the source
                // showing through where the frame is faded or absent; the paint alpha is reset so
                // the source itself draws at full opacity.
                innerPaint.setXfermode(dstAtopXfermode);
                innerPaint.setAlpha(0xff);
                outerCanvas.drawBitmap(source, 0, 0, innerPaint);
                break;

            default:
                // Any other mode draws nothing, not even the background.
                return;
        }
        // bitmapMatrix is concatenated with the canvas matrix taken from rootMatrix, and the image
        // is drawn after the frame, so in mode -1 it lies above it.
        canvas.drawBitmap(outerBitmap, bitmapMatrix, null);
    }

    public Bitmap getBitmapFinal() {
        Bitmap bmp = Bitmap.createBitmap(outerBitmap.getWidth(), outerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        // With rootMatrix null, canvas.setMatrix falls back to identity, so the export is drawn at
        // source size; the field stays null for later draws as well.
        rootMatrix = null;
        draw(cv);
        return bmp;
    }
}
