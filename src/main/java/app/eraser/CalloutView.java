/*
 * Lays out one bubble drawable behind centred text and turns raw touch gestures into the view's
 * own translation, scale and rotation. The view intercepts every touch, so onTouchEvent sees them
 * all. A first finger selects the bubble and brings it to the front, moving that finger drags it,
 * and a second finger switches to pinch mode for scaling and rotating. A tap without movement on a
 * bubble that was already selected clears the selection and tells touchUpListener. The colour and
 * opacity setters act on the text view's background and on this view's alpha.
 */
package app.eraser;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.drarerix.candy.selfie.widget.AutoResizeTextView;

/**
 * A speech bubble placed on the callout editor: the bubble drawable behind an AutoResizeTextView.
 * It is dragged with one finger and scaled and rotated with two.
 */
public class CalloutView extends FrameLayout {

    /**
     * Told when a tap on the already selected bubble lets go of it (deselects it).
     */
    public interface TouchUpListener {
        void onTouchUp();
    }

    /**
     * Told when a touch selects the bubble.
     */
    public interface SelectListener {
        void onSelected(CalloutView calloutView);
    }

    public AutoResizeTextView autoResizeTextView;
    public int resBackground;
    public String text;
    public int opacity = 100;
    public int fillColor = 0;
    public boolean selected;
    public TouchUpListener touchUpListener;
    public SelectListener selectListener;

    /**
     * Selection as it was at ACTION_DOWN, since that handler always sets selected to true.
     */
    public boolean wasSelected;
    /**
     * Set once the finger travels more than 10 pixels or any pinch step runs; once set, it stops
     * the tap from deselecting.
     */
    public boolean moved;
    public float downRawX;
    public float downRawY;
    /**
     * Position at the previous move, so each drag step adds only the change since then.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Pointer spacing and angle at the previous pinch step, the baselines for the next step's
     * ratio and turn.
     */
    public float lastDistance;
    public float lastAngle;
    public boolean pinching;

    public CalloutView(Context context, int resBackground, String text, int width, int height) {
        super(context);
        this.resBackground = resBackground;
        this.text = text;
        autoResizeTextView = new AutoResizeTextView(context);
        autoResizeTextView.setBackground(ContextCompat.getDrawable(context, resBackground));
        autoResizeTextView.setGravity(Gravity.CENTER);
        // An eighth of the width on every side, e.g. 50 pixels for a bubble 400 pixels wide.
        int padding = width / 8;
        autoResizeTextView.setPadding(padding, padding, padding, padding);
        autoResizeTextView.setText(text);
        autoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
        addView(autoResizeTextView, new LayoutParams(width, height));
    }

    public AutoResizeTextView getAutoResizeTextView() {
        return autoResizeTextView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        autoResizeTextView.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        autoResizeTextView.setTypeface(typeface);
        autoResizeTextView.requestLayout();
    }

    /**
     * progress is 0 to 100.
     */
    public void setOpacity(int progress) {
        opacity = progress;
        // E.g. 50 gives alpha 0.5; the whole view, text and bubble, fades together.
        setAlpha(progress / 100.0f);
    }

    /**
     * Paints the bubble in one colour; 0 gives back its own colours.
     */
    public void setFillColor(int color) {
        fillColor = color;
        Drawable background = autoResizeTextView.getBackground();
        if (background != null) {
            if (color == 0) {
                background.clearColorFilter();
            } else {
                // SRC_IN keeps the drawable's own alpha and replaces its colours, so the bubble's
                // shape stays and only its colour changes.
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            autoResizeTextView.invalidate();
        }
    }

    public void setOnTouchUpListener(TouchUpListener listener) {
        touchUpListener = listener;
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims every touch, so the text view never receives one and the whole bubble acts as one
        // target.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before selected is forced true, so ACTION_UP can tell a first tap from a
                // tap on a bubble that was already selected.
                wasSelected = selected;
                moved = false;
                pinching = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                selected = true;
                // Raises the bubble above its siblings in the parent.
                bringToFront();
                if (selectListener != null) {
                    selectListener.onSelected(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    pinching = true;
                    // Baselines for the pinch; the first move after this measures against them.
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    // Skips scaling when both fingers started on the same point, which would
                    // divide by zero.
                    if (lastDistance > 0) {
                        // Scale builds up step by step: a pinch going from 200 to 300 pixels apart
                        // at scale 1 gives 1.5, and X and Y stay equal.
                        float scale = getScaleX() * distance / lastDistance;
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                    // Turns by the change in the line between the fingers, e.g. going from 30 to
                    // 45 degrees adds 15.
                    setRotation(getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                    moved = true;
                } else if (!pinching) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // Uses raw screen deltas, so the bubble's own movement does not shift the next
                    // step's reference.
                    setTranslationX(getTranslationX() + rawX - lastRawX);
                    setTranslationY(getTranslationY() + rawY - lastRawY);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    // Measured from the down point, not from the last move: more than 10 pixels of
                    // total travel counts as a drag.
                    if (Math.hypot(rawX - downRawX, rawY - downRawY) > 10) {
                        moved = true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A first touch only selects; lifting after an unmoved touch on a bubble that was
                // already selected deselects it.
                if (!moved && wasSelected) {
                    selected = false;
                    if (touchUpListener != null) {
                        touchUpListener.onTouchUp();
                    }
                }
                pinching = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                return true;
        }
        return true;
    }

    // Screen coordinates, so the bubble's own scale and rotation do not feed back into the gesture.
    public static float distance(MotionEvent event) {
        // Uses pointers 0 and 1 only; a third finger does not count.
        return (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
    }

    public static float angle(MotionEvent event) {
        // Gives degrees from -180 to 180 for the line from the first pointer to the second.
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0), event.getRawX(1) - event.getRawX(0)));
    }
}
