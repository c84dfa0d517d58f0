package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QuadFlask's ColorPickerView (com.flask.colorpicker, not served by any registry
 * here), written from the app's calls. It draws a "flower": rings of colour dots with the hue
 * running around the centre and the saturation growing outwards, density rings in all. A touch
 * picks the colour under the finger: changed listeners hear every move, selected listeners the
 * colour where the finger is lifted.
 */
public class ColorPickerView extends View {

    /** How the wheel is drawn; the app only asks for the flower of dots. */
    public enum WHEEL_TYPE { FLOWER }

    private int density = 12;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private final float[] selectedHsv = {0f, 0f, 1f};
    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only this constructor exists here, so the view cannot be inflated from XML; the real class
     * also has one taking an AttributeSet.
     */
    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3f);
        markPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /**
     * Only stores the type, which onDraw never reads, so the flower is always drawn; the real
     * setRenderer takes a ColorWheelRenderer, which decides the drawing.
     */
    public void setRenderer(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, selectedHsv);
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(selectedHsv);
    }

    /**
     * Always a one-element array holding the selected colour here; the real picker returns its
     * whole array of colour slots, which can hold nulls.
     */
    public Integer[] getAllColors() {
        return new Integer[]{getSelectedColor()};
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - ringStep() / 2f;
    }

    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = ringStep();
        float radius = wheelRadius();
        float[] hsv = {0f, 0f, 1f};
        for (int ring = 0; ring < density; ring++) {
            float ringRadius = radius * ring / (density - 1);
            int dots = ring == 0 ? 1 : (int) Math.round(2 * Math.PI * ring);
            float dotRadius = step * (0.25f + 0.2f * ring / (density - 1));
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = (float) ring / (density - 1);
                dotPaint.setColor(Color.HSVToColor(hsv));
                canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)),
                        cy + (float) (ringRadius * Math.sin(angle)), dotRadius, dotPaint);
            }
        }
        double selectedAngle = Math.toRadians(selectedHsv[0]);
        float selectedRadius = radius * selectedHsv[1];
        canvas.drawCircle(cx + (float) (selectedRadius * Math.cos(selectedAngle)),
                cy + (float) (selectedRadius * Math.sin(selectedAngle)), step / 2f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        selectedHsv[0] = hue < 0 ? hue + 360f : hue;
        selectedHsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / wheelRadius());
        selectedHsv[2] = 1f;
        invalidate();
        int color = getSelectedColor();
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
        if (action == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
