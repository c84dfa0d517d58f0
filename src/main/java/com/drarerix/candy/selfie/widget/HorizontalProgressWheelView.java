/*
 * Draws evenly spaced ticks whose offset follows totalDistance, plus a fixed centre line.
 * onTouchEvent turns each horizontal move into a step, calls the listener's start, step and end
 * callbacks in that order, and redraws. onDraw only reads the total, so setDistance and drags move
 * the ticks the same way.
 */
package com.drarerix.candy.selfie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal wheel of tick lines that turns sideways drags into distances. Each move reports the
 * change and the running total; setDistance replaces the total, so a caller can keep one total
 * per axis (the perspective tool) or use only the changes (the crop rotation).
 */
public class HorizontalProgressWheelView extends View {
    public ScrollingListener scrollingListener;
    public Paint linePaint;
    public Paint middleLinePaint;
    /**
     * Position of the last processed event; each step is measured from here, not from the
     * touch-down point.
     */
    public float lastTouchX;
    /**
     * Set by the first non-zero move and cleared on up or cancel, so onScrollStart and onScrollEnd
     * come in pairs and a tap without movement calls neither.
     */
    public boolean scrollStarted;
    /**
     * Sum of every drag step in pixels, right positive, unless setDistance has replaced it.
     */
    public float totalDistance;
    public float lineWidth;
    public float lineHeight;
    public float lineSpacing;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are 2, 20 and 10 dp turned into pixels, e.g. at a density of 2 the spacing is 20
        // px.
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.WHITE);
        // Copied before any alpha change, so the centre line keeps its opaque colour while onDraw
        // sets linePaint's alpha per tick.
        middleLinePaint = new Paint(linePaint);
        middleLinePaint.setColor(Color.parseColor("#FFF82B34"));
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * Sets the running total without telling the listener; the next drag continues from it.
     */
    public void setDistance(float distance) {
        totalDistance = distance;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastTouchX;
                // A move with no horizontal change is ignored, so vertical movement alone neither
                // starts a scroll nor reports a step.
                if (delta != 0) {
                    if (!scrollStarted) {
                        scrollStarted = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart();
                        }
                    }
                    // Updated before the total so the next step counts only new movement.
                    lastTouchX = event.getX();
                    totalDistance += delta;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(delta, totalDistance);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollStarted) {
                    scrollStarted = false;
                    if (scrollingListener != null) {
                        scrollingListener.onScrollEnd();
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = (getHeight() - lineHeight) / 2f;
        // The ticks move with the total, so the wheel seems to turn under the finger.
        float offset = totalDistance % lineSpacing;
        // Java's % keeps the dividend's sign: a total of -23 with spacing 10 gives -3, shifted to
        // 7, so ticks land at 7, 17, 27 and so on.
        if (offset < 0) {
            offset += lineSpacing;
        }
        float half = getWidth() / 2f;
        for (float x = offset; x < getWidth(); x += lineSpacing) {
            // Ticks fade out towards both ends.
            float fade = half == 0 ? 1 : 1 - Math.abs(x - half) / half;
            linePaint.setAlpha((int) (255 * Math.max(0, fade)));
            // Ticks fill the middle half of the line height, while the centre line below spans all
            // of it.
            canvas.drawLine(x, top + lineHeight / 4f, x, top + lineHeight * 3f / 4f, linePaint);
        }
        canvas.drawLine(half, top, half, top + lineHeight, middleLinePaint);
    }

    /**
     * Told when a drag starts, at every step with the change and the new total, and when it ends.
     */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }
}
