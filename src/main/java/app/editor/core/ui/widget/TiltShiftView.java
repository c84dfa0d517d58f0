/*
 * Builds a tilt-shift picture from two bitmaps of the same size. The constructor makes a blurred
 * copy through RenderScript, and compose lays a sharp copy over it through a gradient alpha mask.
 * onDraw and getBitmapResult both call compose, and each call allocates two full-size bitmaps.
 * setMode only changes which gradient compose builds. The blur is made once, in the constructor,
 * so a later change to blurRadius has no effect until midBmp is replaced.
 */
package app.editor.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * Tilt-shift preview: midBmp, a blurred copy, is drawn whole, and bitmap is drawn over it through
 * a soft mask that keeps a sharp band (mode -1, linear) or circle (mode -2, radial) across the
 * middle. Demo mode swaps the two bitmaps, so the blur shows inside the focus area instead.
 */
public class TiltShiftView extends View {
    /**
     * Radius handed to the blur, 1 to 25; 10 matches the fragment's starting slider value of 40.
     */
    public int blurRadius = 10;
    /**
     * Read only by getBitmapResult; onDraw takes the two fields as they stand, so swapping the
     * fields alone decides what the view shows.
     */
    public boolean demoMode = false;
    /**
     * The sharp picture outside demo mode, the blurred one in it.
     */
    public Bitmap bitmap;
    /**
     * The blurred picture outside demo mode, the sharp one in it.
     */
    public Bitmap midBmp;
    /**
     * Stays null when RenderScript.create throws, which makes blurBitmap return unblurred copies.
     */
    public RenderScript blurHelper;
    /**
     * -1 linear band, -2 radial circle.
     */
    public int mode = -1;
    /**
     * Reused by every compose call; each call replaces its shader for the current mode.
     */
    public Paint maskPaint;

    public TiltShiftView(Context context, Bitmap source) {
        super(context);
        bitmap = source;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already on the canvas only where the mask paint is opaque,
        // multiplying its alpha by the paint's alpha; that is how the gradient cuts the focus area
        // out of the foreground.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        try {
            blurHelper = RenderScript.create(context);
        } catch (Throwable ignored) {
            // Without RenderScript blurBitmap hands back plain copies.
        }
        midBmp = blurBitmap(bitmap, blurHelper, blurRadius);
    }

    /**
     * Returns a blurred copy of source. ScriptIntrinsicBlur takes radii above 0 up to 25, so the
     * radius is held inside that range; when the blur cannot run, an unblurred copy is returned.
     */
    public Bitmap blurBitmap(Bitmap source, RenderScript helper, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy is blurred in place, so source itself is never changed and the result is always
        // a fresh ARGB_8888 bitmap, even when source uses another config.
        new Canvas(output).drawBitmap(source, 0, 0, null);
        if (helper == null) {
            return output;
        }
        try {
            Allocation input = Allocation.createFromBitmap(helper, output, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // A separate output allocation of the same type, because the blur reads from input and
            // writes to result.
            Allocation result = Allocation.createTyped(helper, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(helper, Element.U8_4(helper));
            // Radii out of range are pulled in: 40 becomes 25, and 0 or a negative value becomes
            // 1.
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.setInput(input);
            blur.forEach(result);
            // Writes the blurred pixels over the copy; if any step above throws, the unblurred
            // copy is returned instead.
            result.copyTo(output);
        } catch (Exception ignored) {
        }
        return output;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The finished picture at the bitmap's size: the sharp copy in the focus area over the blurred
     * one, whichever of the two fields holds them at the moment.
     */
    public Bitmap getBitmapResult() {
        // With the fields swapped, the arguments swap back, so the returned picture always has the
        // sharp image in focus over the blurred one.
        if (demoMode) {
            return compose(bitmap, midBmp);
        }
        return compose(midBmp, bitmap);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always as big as the bitmap in pixels, whatever the parent's measure specs
        // allow.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Composes afresh on every draw; in demo mode this puts the blurred picture in the focus
        // area.
        canvas.drawBitmap(compose(midBmp, bitmap), 0, 0, null);
    }

    /**
     * Draws background whole and foreground over it, faded out away from the focus area.
     */
    public Bitmap compose(Bitmap background, Bitmap foreground) {
        // The output takes background's size; both fields come from the same source, so foreground
        // lines up at 0,0.
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap focus = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas focusCanvas = new Canvas(focus);
        focusCanvas.drawBitmap(foreground, 0, 0, null);
        int[] colors = {Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT};
        if (mode == -2) {
            // Sharp inside a third of the shorter side, fading out by two thirds.
            float radius = Math.max(1, Math.min(width, height) * 2f / 3f);
            // For a 900 by 600 picture the radius is 400: fully sharp within 200 pixels of the
            // centre, fading to nothing at 400, and CLAMP keeps the rest transparent.
            maskPaint.setShader(new RadialGradient(width / 2f, height / 2f, radius,
                    new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        } else {
            // Sharp across the middle fifth of the height, fading out over the fifths next to it.
            maskPaint.setShader(new LinearGradient(0, height / 5f, 0, height * 4f / 5f,
                    colors, new float[]{0f, 1f / 3f, 2f / 3f, 1f}, Shader.TileMode.CLAMP));
        }
        // Applies the mask to the whole focus bitmap, leaving the foreground only where the
        // gradient is opaque.
        focusCanvas.drawRect(0, 0, width, height, maskPaint);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        // The masked focus layer goes last, so its soft edge blends into the background under it.
        canvas.drawBitmap(focus, 0, 0, null);
        return result;
    }
}
