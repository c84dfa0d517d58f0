/*
 * Builds a shadowed copy of a bitmap and shows it fitted and centered on the screen. onDraw calls
 * buildBitmap on every pass, which passes the bitmap, stroke width, fill color, antialias and
 * factor to drawShadow. drawShadow works on a canvas enlarged by the blur radius on each side. In
 * it, drawShadow blurs the shape into a mask, erases an inner-edge band from it, tints it with the
 * fill color and draws the source on top. It then adds a colored inner rim and copies the result
 * back at the source's own offset. applyAlphaMatrix and createBlurMask supply the alpha-only masks
 * these steps combine.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class ShadowView extends View {

    public Bitmap bitmap;

    public Path path;
    public float strokeWidth;
    public float antialias;
    public float factor;
    public int colorFill;

    public int widthScreen;
    public int heightScreen;

    public Matrix matrix;
    public Matrix inverseMatrix;

    public ShadowView(Context context, Bitmap bmp) {
        super(context);
        new Matrix();
        inverseMatrix = new Matrix();
        matrix = new Matrix();

        // strokeWidth is the outer blur radius; colorFill -1 is opaque white, the tint of the
        // shadow and the inner rim.
        strokeWidth = 10.0f;
        antialias = 2.0f;
        factor = 2.0f;
        colorFill = -1;

        bitmap = bmp;
        path = new Path();

        matrix.invert(inverseMatrix);

        widthScreen = getResources().getDisplayMetrics().widthPixels;
        heightScreen = getResources().getDisplayMetrics().heightPixels;
    }

    public void setupMatrix(Matrix matrix2) {
    }

    public void setPath(Path path2) {
        path = path2;
    }

    public Path getPath() {
        return path;
    }

    public void setWidthScreen(int i) {
        widthScreen = i;

    }

    public void setHeightScreen(int i) {
        heightScreen = i;
    }

    public void setStrokeWidth(float f) {
        strokeWidth = f;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setAntialias(float f) {
        antialias = f;
        invalidate();
    }

    public void setFactor(float f) {
        factor = f;
        invalidate();
    }

    public void setColorFill(int i) {
        colorFill = i;
        invalidate();
    }

    public int getColorFill() {
        return colorFill;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap finalBitmap = buildBitmap();
        float scale = 1.0f;
        // A landscape bitmap is fitted to both screen dimensions; otherwise only the height is
        // checked against the screen height.
        if (finalBitmap.getWidth() > finalBitmap.getHeight()) {
            if (finalBitmap.getWidth() > widthScreen) {
                scale = ((float) widthScreen) / ((float) finalBitmap.getWidth());
            }
            if (((float) finalBitmap.getHeight()) * scale > ((float) heightScreen)) {
                scale = ((float) heightScreen) / ((float) finalBitmap.getHeight());
            }
        } else if (finalBitmap.getHeight() > heightScreen) {
            scale = ((float) heightScreen) / ((float) finalBitmap.getHeight());
        }
        Matrix matrix2 = new Matrix();
        matrix2.postScale(scale, scale);
        // Example on a 1080x1920 screen: a 2000x1000 bitmap gets scale 0.54 and offset (0, 690),
        // while an 800x2400 one gets scale 0.8 and offset (220, 0).
        matrix2.postTranslate((((float) widthScreen) - (((float) finalBitmap.getWidth()) * scale)) / 2.0f, (((float) heightScreen) - (((float) finalBitmap.getHeight()) * scale)) / 2.0f);
        canvas.drawBitmap(finalBitmap, matrix2, null);
    }

    /**
     * Returns an ALPHA_8 mask the size of src that stays fully transparent when radius is 0 or
     * less, which is how a zero shadow radius adds nothing.
     */
    public final Bitmap createBlurMask(Bitmap src, Paint paint, float radius) {
        Bitmap blurredBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ALPHA_8);
        if (radius > 0.0f) {
            Paint maskPaint = new Paint(paint.getFlags());
            prepareCanvas();
            Canvas blurCanvas = new Canvas(blurredBitmap);
            // Scaling alpha by 255 makes every non-transparent pixel opaque, so this is the hard
            // silhouette of src.
            Bitmap srcWithAlpha = applyAlphaMatrix(src, maskPaint, false, 255.0f);
            blurCanvas.drawBitmap(srcWithAlpha, 0.0f, 0.0f, maskPaint);

            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
            // Clearing through an INNER blur of the same silhouette removes the deep interior,
            // leaving alpha mostly in a soft band just inside the shape's edge.
            blurCanvas.drawBitmap(srcWithAlpha, 0.0f, 0.0f, maskPaint);
        }
        return blurredBitmap;
    }

    public final void prepareCanvas() {
    }

    public final RectF offsetRect(RectF rect, float dx, float dy) {
        RectF newRect = new RectF(rect);
        newRect.offset(dx, dy);
        return newRect;
    }

    /**
     * Only the flags of paint are reused, so its color, mask filter and xfermode never touch the
     * copy; blur and clearing come from how callers draw the result. Every shown caller passes
     * false, so the result is alpha only.
     */
    public final Bitmap applyAlphaMatrix(Bitmap src, Paint paint, boolean forceARGB, float alphaValue) {
        Paint alphaPaint = new Paint(paint.getFlags());
        prepareCanvas();

        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), forceARGB ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);

        Bitmap tempBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tempBitmap);
        tmpCanvas.drawBitmap(src, 0.0f, 0.0f, alphaPaint);

        // Färgkanalerna behålls, alfa multipliceras med alphaValue
        alphaPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, alphaValue, 0.0f}));

        Canvas outputCanvas = new Canvas(output);
        // Color matrices act on 0..255 channel values, so alpha becomes min(255, a * alphaValue):
        // with 255 any alpha of 1 or more turns 255; with 2, alpha 100 becomes 200 and 130 clamps
        // to 255; with 0 the output is empty.
        outputCanvas.drawBitmap(tempBitmap, 0.0f, 0.0f, alphaPaint);

        return output;
    }

    public final void drawShadow(Bitmap src, Paint paint, float radius, RectF outerRect, int shadowColor, float shadowRadius, float factorValue, boolean drawEmboss, Canvas finalCanvas) {
        // For a 400x300 rect at 0,0 and radius 10, the offset is (-10, -10), the mask is 420x320
        // and offsetRect(outerRect, 10, 10) places the shape at (10, 10, 410, 310).
        float offsetX = outerRect.left - radius;
        float offsetY = outerRect.top - radius;

        Paint baseShadowPaint = new Paint(paint.getFlags());
        prepareCanvas();

        Canvas tempShadowCanvas = new Canvas();
        baseShadowPaint.setColor(shadowColor);

        Paint tempPaint = new Paint(baseShadowPaint.getFlags());
        prepareCanvas();

        Bitmap normalMask = Bitmap.createBitmap(
            (int) Math.ceil(outerRect.width() + 2 * radius),
            (int) Math.ceil(outerRect.height() + 2 * radius),
            Bitmap.Config.ALPHA_8);

        if (radius > 0.0f) {
            // The NORMAL blur sits on the paint that draws the silhouette, so it spreads into the
            // radius margin; with radius 0 or less normalMask stays empty.
            tempPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            Canvas maskCanvas = new Canvas(normalMask);
            Bitmap blurredBitmap = applyAlphaMatrix(src, tempPaint, false, 255.0f);
            maskCanvas.drawBitmap(blurredBitmap, null, offsetRect(outerRect, -offsetX, -offsetY), tempPaint);
        }

        Bitmap shadowWithShape = Bitmap.createBitmap(normalMask.getWidth(), normalMask.getHeight(), Bitmap.Config.ALPHA_8);
        tempShadowCanvas.setBitmap(shadowWithShape);

        // Rita skugga med färg
        Bitmap coloredBlur = applyAlphaMatrix(normalMask, baseShadowPaint, false, 255.0f);
        // Thresholding the blur again gives a hard silhouette covering the whole blurred extent.
        tempShadowCanvas.drawBitmap(coloredBlur, 0.0f, 0.0f, baseShadowPaint);

        // Uppblåsning med antialias
        baseShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The inner-edge band of the blurred mask, scaled by factorValue, is erased from that
        // silhouette; a shadowRadius of 0 leaves the band empty.
        Bitmap spread = createBlurMask(normalMask, baseShadowPaint, shadowRadius);
        Bitmap spreadWithAlpha = applyAlphaMatrix(spread, baseShadowPaint, false, factorValue);
        tempShadowCanvas.drawBitmap(spreadWithAlpha, 0.0f, 0.0f, baseShadowPaint);

        // Återställ mode
        baseShadowPaint.setXfermode(null);

        // buildBitmap passes true in both of its branches, so this removal is not reached from
        // there.
        if (!drawEmboss) {
            // Ta bort original från skuggan om shadow only
            baseShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Bitmap originalMasked = applyAlphaMatrix(src, baseShadowPaint, false, 255.0f);
            tempShadowCanvas.drawBitmap(originalMasked, null, offsetRect(outerRect, -offsetX, -offsetY), baseShadowPaint);
            baseShadowPaint.setXfermode(null);
        }

        // Slutlig bitmap i källans format
        Bitmap finalShadow = Bitmap.createBitmap(shadowWithShape.getWidth(), shadowWithShape.getHeight(), src.getConfig());
        tempShadowCanvas.setBitmap(finalShadow);

        RectF drawRect = offsetRect(outerRect, -offsetX, -offsetY);

        // Rita skuggan först
        RectF expandedRect = new RectF(drawRect);
        // The expanded rect covers all of finalShadow; an ALPHA_8 bitmap drawn with a paint is
        // filled with the paint's color, which tints the mask shadowColor.
        expandedRect.inset(-radius, -radius);
        tempShadowCanvas.drawBitmap(shadowWithShape, null, expandedRect, baseShadowPaint);

        // Rita originalet ovanpå
        tempShadowCanvas.drawBitmap(src, null, drawRect, baseShadowPaint);

        // Uppblåsning av originalet (inre skugga)
        Bitmap shadowFromSrc = createBlurMask(src, baseShadowPaint, shadowRadius);
        // A second inner-edge band, taken from the source silhouette and scaled by factorValue, is
        // drawn in shadowColor over the source as an inner rim.
        Bitmap shadowFromSrcWithAlpha = applyAlphaMatrix(shadowFromSrc, baseShadowPaint, false, factorValue);
        tempShadowCanvas.drawBitmap(shadowFromSrcWithAlpha, null, drawRect, baseShadowPaint);

        // Slutligen: rita till slutkanvasen med originaloffset
        finalCanvas.drawBitmap(finalShadow, offsetX, offsetY, paint);
    }

    public Bitmap getFinalBitmap() {
        return buildBitmap();
    }

    public Bitmap buildBitmap() {
        // The result keeps the source size, so when drawShadow draws at a negative offset, any
        // shadow extending past the source edges is clipped.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);

        RectF rectF = new RectF();

        rectF.left = 0;
        rectF.top = 0;
        rectF.bottom = bitmap.getHeight();
        rectF.right = bitmap.getWidth();

        // With strokeWidth 0 every mask comes out empty, so the output is just the source.
        if (strokeWidth == 0.0f) {
            drawShadow(bitmap, new Paint(), strokeWidth, rectF, colorFill, 0, 0, true, finalCanvas);
        } else {
            drawShadow(bitmap, new Paint(), strokeWidth, rectF, colorFill, antialias, factor, true, finalCanvas);
        }

        return finalBitmap;
    }



    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
        invalidate();
    }

}
