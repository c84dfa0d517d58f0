/*
 * Fits its text by binary search on the text size. Text, size and bound changes set needsResize,
 * and the next onLayout passes the area inside the compound padding to resizeText, which tests
 * sizes through fits. The fitted size goes through the superclass setter, so maxTextSize, the
 * caller's size in pixels, survives every fit.
 */
package com.drarerix.candy.selfie.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text until it fits inside the view. The size last set with
 * setTextSize is the largest size it uses; after each fit the resize listener is told.
 */
public class AutoResizeTextView extends TextView {

    public interface OnTextResizeListener {
        void onTextResize();
    }

    /**
     * In pixels, since it is compared with maxTextSize and applied as COMPLEX_UNIT_PX.
     */
    public static final float MIN_TEXT_SIZE = 8.0f;

    public OnTextResizeListener mTextResizeListener;
    /**
     * Ceiling of the search in pixels, read back after every public setTextSize.
     */
    public float maxTextSize;
    public boolean needsResize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    public void setmTextResizeListener(OnTextResizeListener listener) {
        mTextResizeListener = listener;
    }

    @Override
    public void setTextSize(float size) {
        // Uses sp, the unit TextView's own one-argument setter uses.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        needsResize = true;
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only marks the text; the fit happens on the next layout pass.
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || needsResize) {
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
    }

    /**
     * Finds the largest size from maxTextSize down to MIN_TEXT_SIZE at which the text fits the
     * given width and height. Empty text or an empty area is left as is, without telling the
     * listener.
     */
    public void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        // A copy, so setting sizes while searching never changes the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        float low = MIN_TEXT_SIZE;
        float high = maxTextSize;
        float size = low;
        // Stops once the range is 0.5 px wide or less, e.g. from 8 to 40 px after six halvings,
        // with low at the largest size that fit.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, width, height)) {
                size = mid;
                low = mid;
            } else {
                high = mid;
            }
        }
        // high may fit though it was never tested. If nothing fits, size stays MIN_TEXT_SIZE and
        // the text may overflow. When maxTextSize is below MIN_TEXT_SIZE the loop never runs and
        // only high is tried.
        if (fits(text, paint, high, width, height)) {
            size = high;
        }
        // Calling super skips the override, which would overwrite maxTextSize with the fitted size
        // and lower the ceiling on every fit.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        needsResize = false;
        if (mTextResizeListener != null) {
            mTextResizeListener.onTextResize();
        }
    }

    public boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        // Height includes line spacing and font padding, as includepad is true.
        if (layout.getHeight() > height) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return true;
    }
}
