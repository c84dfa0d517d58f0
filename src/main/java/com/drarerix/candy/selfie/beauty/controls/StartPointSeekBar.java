/*
 * Draws a horizontal track, a coloured fill from the start point to the thumb, and a round thumb,
 * and turns finger drags into values. valueToX and xToValue map between values and pixels over the
 * same span: the width minus padding, inset by one thumb radius at each end. onDraw uses valueToX
 * for every shape it draws. onTouchEvent drives the drag through the dragging flag and sends each
 * position to trackTouch. trackTouch stores the raw double but calls onProgressChanged only when
 * the rounded long changes.
 */
package com.drarerix.candy.selfie.beauty.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar between minValue and maxValue (-50 to 50 unless a tool changes them) whose
 * filled part runs from the start point 0 to the thumb, so negative and positive values grow to
 * either side. setProgress does not notify the listener; only the user's drags do.
 */
public class StartPointSeekBar extends View {

    /** Told when a drag starts, on every value it passes, and when it ends. */
    public interface OnSeekBarDragListener {
        void onDragStart(StartPointSeekBar bar);

        void onProgressChanged(StartPointSeekBar bar, long progress);

        void onDragEnd(StartPointSeekBar bar);
    }

    /**
     * Together with maxValue this sets the range. If maxValue is not above minValue, valueToX puts
     * everything at the left end instead of dividing by zero.
     */
    public double minValue = -50.0d;
    public double maxValue = 50.0d;
    /**
     * Starts at 0.0. setProgress clamps it and xToValue keeps it in range, but changing minValue
     * or maxValue later does not move it back inside.
     */
    public double value;
    public OnSeekBarDragListener listener;
    public Paint trackPaint;
    public Paint fillPaint;
    public Paint thumbPaint;
    public float thumbRadius;
    /**
     * Set only on ACTION_DOWN, so a MOVE or UP that arrives without a DOWN the view accepted does
     * not change the value.
     */
    public boolean dragging;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The thumb radius is 10dp. The track ends are inset by this much so that the whole circle
        // stays inside the padding at either extreme.
        thumbRadius = 10 * density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * density);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#fa326b"));
        fillPaint.setStrokeWidth(3 * density);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarDragListener listener) {
        this.listener = listener;
    }

    public void setProgress(double progress) {
        // For example, with the range -50..50, setProgress(70) gives 50 and setProgress(-3.4)
        // stays -3.4.
        value = Math.max(minValue, Math.min(maxValue, progress));
        invalidate();
    }

    public long getProgress() {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    public float valueToX(double v) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        if (maxValue <= minValue) {
            return left;
        }
        // Worked example: width 220, no padding and radius 10 give a span of 10..210. Then v = 0
        // in -50..50 gives 10 + 200 * 50 / 100 = 110.
        return (float) (left + (right - left) * (v - minValue) / (maxValue - minValue));
    }

    public double xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // Before layout the width is 0, so the span is empty and the value falls back to minValue.
        if (right <= left) {
            return minValue;
        }
        // Clamping the ratio means a finger past either end gives exactly minValue or maxValue.
        // With the 10..210 span, x = 60 gives ratio 0.25 and a value of -50 + 25 = -25.
        double ratio = Math.max(0d, Math.min(1d, (x - left) / (right - left)));
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb diameter plus vertical padding, unless the parent's spec
        // requires otherwise. The width comes entirely from the parent's spec.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(valueToX(minValue), centerY, valueToX(maxValue), centerY, trackPaint);
        // The fill starts at 0 clamped into range. With a range of 10..90 it starts at 10, so it
        // always begins on the track.
        double start = Math.max(minValue, Math.min(maxValue, 0d));
        // One line covers both directions: a negative value draws from the start point leftwards,
        // a positive one rightwards.
        canvas.drawLine(valueToX(start), centerY, valueToX(value), centerY, fillPaint);
        // A disabled bar still draws, but the thumb's alpha drops from 255 to 120.
        thumbPaint.setAlpha(isEnabled() ? 255 : 120);
        canvas.drawCircle(valueToX(value), centerY, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the events unconsumed, so a disabled bar does not start a
            // drag.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // This stops a scrolling parent from taking over the gesture once the finger
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // onDragStart comes before the first onProgressChanged, because the touch
                    // point is applied only after it.
                    listener.onDragStart(this);
                }
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The final position is applied, and may be reported, before onDragEnd. A
                    // CANCEL also uses its own x this way.
                    trackTouch(event.getX());
                    if (listener != null) {
                        listener.onDragEnd(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the thumb under the finger and reports the value when its whole number changes. */
    public void trackTouch(float x) {
        // The rounded value is compared before and after, so small moves inside one whole number
        // are silent. Going from 2.1 to 2.4 reports nothing; going from 2.4 to 2.6 reports 3.
        long before = getProgress();
        value = xToValue(x);
        invalidate();
        if (listener != null && getProgress() != before) {
            listener.onProgressChanged(this, getProgress());
        }
    }
}
