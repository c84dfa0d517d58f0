/*
 * Draws a brush preview circle over a solid background color. Each onDraw rebuilds the paint
 * through updatePaint from the current size, hardness and color, renders the circle into an
 * offscreen bitmap, and blends that bitmap onto the view at alphaPaint opacity. setColorBg and
 * setColorCircle show only on the next redraw because they do not invalidate.
 */
package com.drarerix.candy.selfie.viewCustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sweet.candy.emoji.background.photo.editor.R;

public class CircleSizePaint extends View {

    public int color = Color.WHITE;
    public int size = 50;
    public int hardness = 100;
    public Paint paint;
    public boolean show = true;
    /**
     * Opacity from 0 to 255, applied to the whole rendered circle when compositing rather than to
     * the paint itself.
     */
    public int alphaPaint = 255;
    public int colorBg = 0;

    public void setAlphaPaint(int alpha) {
        this.alphaPaint = alpha;
        invalidate();
    }

    public int getAlphaPaint() {
        return alphaPaint;
    }

    public void setColorBg(int colorId) {
        colorBg = colorId;
    }


    public void setColorCircle(int color) {
        this.color = color;
    }

    public void setHardness(int progress) {
        hardness = progress;
        invalidate();
    }

    public void setShow(boolean b) {
        show = b;
        invalidate();
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled color is read and the paint built here only on API 29 and above; otherwise
        // paint stays null until the first onDraw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CircleSize,
                    0, 0
            );
            color = a.getColor(0, Color.WHITE);

            updatePaint();
            a.recycle();
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        colorBg = getResources().getColor(R.color.gay_50);
    }

    public final void updatePaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);
        // Lower hardness gives a wider blur around the circle edge
        if (hardness < 100 && size > 0) {
            if (hardness > 0) {
                // The radius grows as hardness falls: size 50 and hardness 60 give 50*40*1.8/200 =
                // 18 pixels.
                float f = (size * (100 - hardness) * 1.8f) / 200;
                paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
            } else {
                // Zero or negative hardness uses the widest blur, equal to the formula at hardness
                // 0: size 50 gives 45.
                paint.setMaskFilter(new BlurMaskFilter(size * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));

            }
        } else {
            paint.setMaskFilter(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) {
            return;
        }
        updatePaint();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitCanvas = new Canvas(bitmap);
        Path path = new Path();

        // size is the circle radius here; the paint's stroke width has no effect because the style
        // is FILL.
        path.addCircle(getWidth() / 2, getHeight() / 2, size, Path.Direction.CW);
        bitCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bitCanvas.drawPath(path, paint);
        canvas.drawColor(colorBg);
        Paint pBit = new Paint();
        // Drawing through an offscreen bitmap lets this alpha fade the blurred circle as one
        // layer.
        pBit.setAlpha(alphaPaint);
        canvas.drawBitmap(bitmap, 0, 0, pBit);
    }

    public void setSize(int i) {
        size = i;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed by this view.
        return false;
    }
}
