/*
 * Draws the text twice per frame, first as an outline in strokeColor, then filled in the text's
 * own colour on top; the stroke setters redraw the view.
 */
package com.drarerix.candy.selfie.viewCustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose text is drawn with an outline: the stroke first, then the text's own colour.
 */
public class StrokedEditText extends AppCompatEditText {
    /**
     * Opaque black by default; the width is in pixels, as Paint's stroke width is.
     */
    public int strokeColor = 0xFF000000;
    public float strokeWidth = 1f;
    /** Set while onDraw swaps the text colour, so that the swap does not ask for another frame. */
    public boolean drawingStroke;

    public StrokedEditText(Context context) {
        super(context);
    }

    public StrokedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColorText() {
        return getCurrentTextColor();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved first because setTextColor below replaces it for the stroke pass.
        int textColor = getCurrentTextColor();
        drawingStroke = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Restoring the colour leaves getCurrentTextColor, and so getColorText, unchanged after
        // drawing.
        setTextColor(textColor);
        super.onDraw(canvas);
        drawingStroke = false;
    }

    @Override
    public void invalidate() {
        // While drawingStroke is set, every invalidate is dropped, including one from a setter
        // called during drawing.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
