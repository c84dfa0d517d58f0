package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for uCrop's HorizontalProgressWheelView (com.yalantis:ucrop is not served here),
 * written from the app's callers (the crop screen's rotation wheel and the perspective tool): a
 * row of ticks that scrolls with a horizontal drag and reports each step and the total distance
 * dragged. setDistance is the app's own addition.
 */
public class HorizontalProgressWheelView extends View {

    public ScrollingListener scrollingListener;
    public float lastTouchedX;
    /** The distance dragged so far, in pixels; to the right counts positive. */
    public float totalScrollDistance;
    public int middleLineColor = Color.WHITE;
    public final float tickSpacing;
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG), middleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(2 * density);
        middleLinePaint.setStrokeWidth(3 * density);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /** Sets the distance dragged so far, e.g. to show a value kept from an earlier drag. */
    public void setDistance(float totalScrollDistance) {
        this.totalScrollDistance = totalScrollDistance;
        invalidate();
    }

    public void setMiddleLineColor(int middleLineColor) {
        this.middleLineColor = middleLineColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastTouchedX;
                if (delta != 0) {
                    lastTouchedX = event.getX();
                    totalScrollDistance += delta;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(delta, totalScrollDistance);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, tickHeight = getHeight() / 4f;
        // The ticks move with the distance dragged, wrapping every tick spacing.
        float offset = totalScrollDistance % tickSpacing;
        for (float x = offset < 0 ? offset + tickSpacing : offset; x < getWidth(); x += tickSpacing) {
            canvas.drawLine(x, centerY - tickHeight, x, centerY + tickHeight, tickPaint);
        }
        middleLinePaint.setColor(middleLineColor);
        canvas.drawLine(getWidth() / 2f, centerY - tickHeight * 2, getWidth() / 2f, centerY + tickHeight * 2, middleLinePaint);
    }

    /** Told when a drag starts, at each step (the step and the total distance) and when it ends. */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }
}
