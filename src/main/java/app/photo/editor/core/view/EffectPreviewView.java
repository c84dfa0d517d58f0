/*
 * Turns the source into an ARGB pixel array, runs the chosen effect from that array into a second
 * one, and packs the result into a new bitmap. setMode and setTranslateValues recompute the result
 * at once and store it in resultBitmap. onDraw only draws that bitmap through setUpMatrix, so
 * drawing never reruns an effect. Samples that fall outside the picture are clamped to the nearest
 * edge pixel. The random effects use fixed seeds, so the same size and strength give the same
 * picture each time.
 */
package app.photo.editor.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import java.util.Random;

/**
 * Shows the source bitmap with one glitch-style effect, drawn through the set-up matrix. The
 * effect is picked with setMode (0 RGB, 1 RB, 2 GB, 3 RG, 4 Negative, 5 Swirl, 6 Pixel, 9 Emboss,
 * 10 Sepia, 11 Bulge, 12 Cross, 13 glitch, 14 neon, 15 droste, 16 scanline, 17 redpaper,
 * 18 colortint, 19 TVVHS) and its strength with setTranslateValues (the 0..100 slider value).
 * Before any mode is set the source is shown unchanged.
 */
public class EffectPreviewView extends View {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public Matrix setUpMatrix = new Matrix();
    public int mode = -1;
    public int translateValue;

    public EffectPreviewView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        // Starts as the very bitmap passed in, so before any mode is set the view and
        // getResultBitmap show the source.
        resultBitmap = bitmap;
    }

    public void setSetUpMatrix(Matrix matrix) {
        setUpMatrix = matrix;
        invalidate();
    }

    /**
     * Sets the strength and redraws the current effect with it.
     */
    public void setTranslateValues(int value) {
        translateValue = value;
        // Before a mode is chosen, a new strength is only stored; the next setMode uses it.
        if (mode != -1) {
            resultBitmap = applyEffect(sourceBitmap);
        }
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Runs on every call, even for the same mode; unknown modes give a plain copy.
        resultBitmap = applyEffect(sourceBitmap);
        invalidate();
    }

    /**
     * The current effect as a new bitmap of the source size, for a thumbnail.
     */
    public Bitmap getPreview() {
        return applyEffect(sourceBitmap);
    }

    /**
     * The picture the view shows, at the source size.
     */
    public Bitmap getResultBitmap() {
        // A mutable copy, so a caller can draw on it without changing what the view shows.
        return resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(resultBitmap, setUpMatrix, null);
    }

    public final Bitmap applyEffect(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Each run allocates two full-size int arrays: 1080 by 720 needs 777,600 ints, about 3 MB,
        // for each.
        int[] in = new int[width * height];
        source.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = new int[in.length];
        // Strength as a pixel distance: a share of the shorter side, at least one pixel.
        int shift = Math.max(1, Math.min(width, height) * translateValue / 400);
        float amount = translateValue / 100f;
        switch (mode) {
            case 0:
                // Each pixel takes red from shift pixels to its left and blue from shift pixels to
                // its right, so the red layer appears moved right and the blue one left.
                splitChannels(in, out, width, height, -shift, 0, shift);
                break;
            case 1:
                splitChannels(in, out, width, height, -shift, 0, shift);
                keepChannel(in, out, 1);
                break;
            case 2:
                splitChannels(in, out, width, height, 0, -shift, shift);
                keepChannel(in, out, 0);
                break;
            case 3:
                splitChannels(in, out, width, height, -shift, shift, 0);
                keepChannel(in, out, 2);
                break;
            case 4:
                for (int i = 0; i < in.length; i++) {
                    // Keeps alpha and inverts the colour bits: 0xFF102030 becomes 0xFFEFDFCF.
                    out[i] = (in[i] & 0xFF000000) | (~in[i] & 0x00FFFFFF);
                }
                break;
            case 5:
                // Up to 8 radians of turn at the centre when strength is 100, easing to none at
                // the radius.
                swirl(in, out, width, height, amount * 8f);
                break;
            case 6:
                // Blocks are twice the shift and at least 2 pixels: 180-pixel blocks for a shift
                // of 90.
                pixelate(in, out, width, height, Math.max(2, shift * 2));
                break;
            case 9:
                // Strength runs from 1 at slider 0 up to 4 at 100.
                emboss(in, out, width, height, 1 + amount * 3f);
                break;
            case 10:
                for (int i = 0; i < in.length; i++) {
                    int r = (in[i] >> 16) & 0xFF, g = (in[i] >> 8) & 0xFF, b = in[i] & 0xFF;
                    // Sums can pass 255 (white gives about 344 for red), hence the clamp.
                    int sr = clamp((int) (r * 0.393f + g * 0.769f + b * 0.189f));
                    int sg = clamp((int) (r * 0.349f + g * 0.686f + b * 0.168f));
                    int sb = clamp((int) (r * 0.272f + g * 0.534f + b * 0.131f));
                    // The blend is never below half sepia, so slider values from 0 to 50 all look
                    // the same.
                    float mix = Math.max(amount, 0.5f);
                    out[i] = argb(in[i] >>> 24, mixValue(r, sr, mix), mixValue(g, sg, mix), mixValue(b, sb, mix));
                }
                break;
            case 11:
                // The exponent runs from 0.2 at slider 0 up to 1.2 at 100.
                bulge(in, out, width, height, 0.2f + amount);
                break;
            case 12:
                // Cross processing: strong green and yellow cast with lifted blacks.
                for (int i = 0; i < in.length; i++) {
                    int r = (in[i] >> 16) & 0xFF, g = (in[i] >> 8) & 0xFF, b = in[i] & 0xFF;
                    // Black becomes 10, 0, 40 and white becomes 255, 255, 218.
                    out[i] = argb(in[i] >>> 24, clamp((int) (r * 1.1f + 10)), clamp((int) (g * 1.15f)), clamp((int) (b * 0.7f + 40)));
                }
                break;
            case 13:
                glitch(in, out, width, height, shift);
                break;
            case 14:
                neon(in, out, width, height);
                break;
            case 15:
                droste(in, out, width, height);
                break;
            case 16:
                // Dark and light bands are shift rows tall, and at least 2.
                scanlines(in, out, width, height, Math.max(2, shift));
                break;
            case 17:
                for (int i = 0; i < in.length; i++) {
                    int grey = grey(in[i]);
                    // Grey 100 gives 180, 50, 33; red saturates once grey reaches 175.
                    out[i] = argb(in[i] >>> 24, clamp(grey + 80), grey / 2, grey / 3);
                }
                break;
            case 18:
                // The hue follows the slider, so 50 gives hue 180 (cyan) and both 0 and 100 give
                // red.
                int tint = Color.HSVToColor(new float[]{amount * 360f, 1f, 1f});
                for (int i = 0; i < in.length; i++) {
                    int grey = grey(in[i]);
                    // Each tint channel is scaled by the pixel's grey, so black stays black and
                    // white shows the full tint.
                    out[i] = argb(in[i] >>> 24, Color.red(tint) * grey / 255, Color.green(tint) * grey / 255, Color.blue(tint) * grey / 255);
                }
                break;
            case 19:
                splitChannels(in, out, width, height, -shift, 0, shift);
                // Feeds the split picture back in as input, since scanlines reads from in.
                System.arraycopy(out, 0, in, 0, out.length);
                scanlines(in, out, width, height, 3);
                // The fixed seed gives the same noise pattern on every call.
                Random noise = new Random(7);
                for (int i = 0; i < out.length; i++) {
                    // The same offset from -20 to 20 is added to all three channels, so the noise
                    // is grey.
                    int n = noise.nextInt(41) - 20;
                    out[i] = argb(out[i] >>> 24, clamp(((out[i] >> 16) & 0xFF) + n), clamp(((out[i] >> 8) & 0xFF) + n), clamp((out[i] & 0xFF) + n));
                }
                break;
            default:
                // Modes 7, 8, -1 and any other value give an unchanged copy.
                System.arraycopy(in, 0, out, 0, in.length);
                break;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Always a new bitmap; the source is never written to.
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Moves the red, green and blue channels sideways by their own offsets.
     */
    public static void splitChannels(int[] in, int[] out, int width, int height, int redShift, int greenShift, int blueShift) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int row = y * width;
                // clampIndex repeats the edge column for samples past either side.
                int r = (in[row + clampIndex(x + redShift, width)] >> 16) & 0xFF;
                int g = (in[row + clampIndex(x + greenShift, width)] >> 8) & 0xFF;
                int b = in[row + clampIndex(x + blueShift, width)] & 0xFF;
                out[row + x] = argb(in[row + x] >>> 24, r, g, b);
            }
        }
    }

    /**
     * Puts one channel (0 red, 1 green, 2 blue) back from the untouched pixels.
     */
    public static void keepChannel(int[] in, int[] out, int channel) {
        // Channel 1 gives mask 0x0000FF00; out keeps every bit outside it.
        int mask = 0xFF << (16 - channel * 8);
        for (int i = 0; i < in.length; i++) {
            out[i] = (out[i] & ~mask) | (in[i] & mask);
        }
    }

    public static void swirl(int[] in, int[] out, int width, int height, float strength) {
        float cx = width / 2f, cy = height / 2f;
        float radius = Math.min(width, height) / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx, dy = y - cy;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                int sx = x, sy = y;
                if (distance < radius) {
                    // The turn falls linearly from strength at the centre to 0 at the radius.
                    double angle = strength * (radius - distance) / radius;
                    double cos = Math.cos(angle), sin = Math.sin(angle);
                    // Inverse mapping: each output pixel samples the source rotated by the angle,
                    // and truncation snaps it to a whole pixel.
                    sx = (int) (cx + dx * cos - dy * sin);
                    sy = (int) (cy + dx * sin + dy * cos);
                }
                out[y * width + x] = in[clampIndex(sy, height) * width + clampIndex(sx, width)];
            }
        }
    }

    public static void bulge(int[] in, int[] out, int width, int height, float strength) {
        float cx = width / 2f, cy = height / 2f;
        float radius = Math.min(width, height) / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx, dy = y - cy;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                int sx = x, sy = y;
                // The centre pixel and points outside the circle keep their own colour.
                if (distance < radius && distance > 0) {
                    // Samples nearer the centre, which magnifies it: a pixel halfway out samples
                    // 0.435 of the radius at exponent 0.2 and about 0.22 at 1.2.
                    float scale = (float) Math.pow(distance / radius, strength);
                    sx = (int) (cx + dx * scale);
                    sy = (int) (cy + dy * scale);
                }
                out[y * width + x] = in[clampIndex(sy, height) * width + clampIndex(sx, width)];
            }
        }
    }

    public static void pixelate(int[] in, int[] out, int width, int height, int block) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each block shows its middle pixel: with block 180, x 200 samples x 270; a last
                // partial block falls back to the edge pixel.
                int bx = Math.min(width - 1, x / block * block + block / 2);
                int by = Math.min(height - 1, y / block * block + block / 2);
                out[y * width + x] = in[by * width + bx];
            }
        }
    }

    public static void emboss(int[] in, int[] out, int width, int height, float strength) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Compares the grey of the up-left and down-right neighbours; flat areas come out
                // as mid-grey 128.
                int before = grey(in[clampIndex(y - 1, height) * width + clampIndex(x - 1, width)]);
                int after = grey(in[clampIndex(y + 1, height) * width + clampIndex(x + 1, width)]);
                // Grey 100 before and 140 after at strength 2 give 128 + 80 = 208.
                int value = clamp((int) (128 + (after - before) * strength));
                out[y * width + x] = argb(in[y * width + x] >>> 24, value, value, value);
            }
        }
    }

    /**
     * Bright coloured edges on black.
     */
    public static void neon(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = in[y * width + x];
                int right = in[y * width + clampIndex(x + 1, width)];
                int below = in[clampIndex(y + 1, height) * width + x];
                // Sums the differences to the right and lower neighbours, times 4: a step of 30 to
                // one neighbour gives 120. Flat areas turn black, and the last column's right
                // neighbour is the pixel itself.
                int r = clamp(4 * (Math.abs(((p >> 16) & 0xFF) - ((right >> 16) & 0xFF)) + Math.abs(((p >> 16) & 0xFF) - ((below >> 16) & 0xFF))));
                int g = clamp(4 * (Math.abs(((p >> 8) & 0xFF) - ((right >> 8) & 0xFF)) + Math.abs(((p >> 8) & 0xFF) - ((below >> 8) & 0xFF))));
                int b = clamp(4 * (Math.abs((p & 0xFF) - (right & 0xFF)) + Math.abs((p & 0xFF) - (below & 0xFF))));
                out[y * width + x] = argb(p >>> 24, r, g, b);
            }
        }
    }

    /**
     * Rows cut into bands, each band slid sideways by up to shift pixels, with the colour split.
     */
    public static void glitch(int[] in, int[] out, int width, int height, int shift) {
        splitChannels(in, out, width, height, -shift / 2, 0, shift / 2);
        // A copy of the split picture, because rows are read from it while out is overwritten.
        int[] split = out.clone();
        Random random = new Random(3);
        int y = 0;
        while (y < height) {
            // Bands are 1 to height / 10 rows tall, and always at least 1 row.
            int band = 1 + random.nextInt(Math.max(1, height / 10));
            // About one band in three moves, by an offset from -shift to shift; the rest stay put.
            int offset = random.nextInt(3) == 0 ? random.nextInt(2 * shift + 1) - shift : 0;
            for (int row = y; row < Math.min(height, y + band); row++) {
                for (int x = 0; x < width; x++) {
                    // Clamped sampling repeats the edge column where a band slides past the
                    // border.
                    out[row * width + x] = split[row * width + clampIndex(x + offset, width)];
                }
            }
            y += band;
        }
    }

    /**
     * The picture repeated inside itself at three quarters size, down to a few pixels.
     */
    public static void droste(int[] in, int[] out, int width, int height) {
        float cx = width / 2f, cy = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx, dy = y - cy;
                // Points inside the inner frame are scaled back out until they fall between frames.
                while (Math.abs(dx) < width * 0.375f && Math.abs(dy) < height * 0.375f && (Math.abs(dx) > 1 || Math.abs(dy) > 1)) {
                    dx /= 0.75f;
                    dy /= 0.75f;
                }
                out[y * width + x] = in[clampIndex((int) (cy + dy), height) * width + clampIndex((int) (cx + dx), width)];
            }
        }
    }

    /**
     * Every other group of spacing rows is darkened by half.
     */
    public static void scanlines(int[] in, int[] out, int width, int height, int spacing) {
        for (int y = 0; y < height; y++) {
            // With spacing 3, rows 0 to 2 stay, rows 3 to 5 darken, rows 6 to 8 stay, and so on.
            boolean dark = (y / spacing) % 2 == 1;
            for (int x = 0; x < width; x++) {
                int p = in[y * width + x];
                out[y * width + x] = dark ? argb(p >>> 24, ((p >> 16) & 0xFF) / 2, ((p >> 8) & 0xFF) / 2, (p & 0xFF) / 2) : p;
            }
        }
    }

    public static int grey(int color) {
        // Uses weights of 30, 59 and 11 percent: pure red gives 76 and white gives 255.
        return (((color >> 16) & 0xFF) * 30 + ((color >> 8) & 0xFF) * 59 + (color & 0xFF) * 11) / 100;
    }

    public static int mixValue(int from, int to, float mix) {
        // Linear blend, e.g. 100 toward 200 at 0.5 gives 150; the result is truncated toward zero.
        return (int) (from + (to - from) * mix);
    }

    public static int argb(int a, int r, int g, int b) {
        // Parts are not masked, so each must already lie in 0..255; a larger one would spill into
        // the next channel.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static int clampIndex(int index, int size) {
        // Keeps a sample index inside the row or column: -3 becomes 0 and size + 2 becomes size -
        // 1.
        return Math.max(0, Math.min(size - 1, index));
    }
}
