/*
 * Tracks two touch pointers and reports how far the line between them turned since the previous
 * move event. ACTION_DOWN and ACTION_POINTER_DOWN record the pointer indexes and reset the angle.
 * Each ACTION_MOVE with both indexes valid computes the change against the stored previous
 * positions, calls the listener (which reads angle from the detector), and saves the new
 * positions. A pointer-up clears the second index and the final up clears the first, so moves are
 * ignored until that pointer is recorded again.
 */
package app.eraser;

import android.view.MotionEvent;

public class RotationGestureDetector {
    @SuppressWarnings("UnnecessaryInterfaceModifier")
    public static interface OnRotationGestureListener {
        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * Listener that ignores every rotation; onTouchEvent does not use its false return value.
     */
    public static class RotationListenerAdapter
            implements OnRotationGestureListener {

        public boolean onRotation(RotationGestureDetector rotationDetector) {
            return false;
        }

    }


    public float previousX1;
    public float previousY1;
    public float previousX0;
    public float previousY0;
    public OnRotationGestureListener listener;
    /**
     * Degrees turned since the previous ACTION_MOVE, within [-180, 180]. It is not a running
     * total, and it is 0 on the first move after a pointer goes down.
     */
    public float angle;
    public int pointerIndex0;
    public int pointerIndex1;
    public boolean firstTouch;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
        pointerIndex0 = MotionEvent.INVALID_POINTER_ID;
        pointerIndex1 = MotionEvent.INVALID_POINTER_ID;
    }


    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                previousX1 = event.getX();
                previousY1 = event.getY();
                pointerIndex1 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                angle = 0.f;
                firstTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerIndex0 == MotionEvent.INVALID_POINTER_ID || pointerIndex1 == MotionEvent.INVALID_POINTER_ID || event.getPointerCount() <= pointerIndex1) {
                    break;
                }
                float x0 = event.getX(pointerIndex0);
                float y0 = event.getY(pointerIndex0);
                float x1 = event.getX(pointerIndex1);
                float y1 = event.getY(pointerIndex1);
            // The first move after a down only sets the baseline positions, so it reports 0.
            if (firstTouch){
                angle = 0.f;
                firstTouch = false;
            } else {
                float angleDelta = angleBetweenLines(previousX0, previousY0, previousX1, previousY1, x0, y0, x1, y1);
                angle = angleDelta;
            }
                if (listener != null) {
                    listener.onRotation(this);
                }
                previousX0 = x0;
                previousY0 = y0;
                previousX1 = x1;
                previousY1 = y1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex1 = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_DOWN:
                previousX0 = event.getX();
                previousY0 = event.getY();
                pointerIndex0 = event.findPointerIndex(event.getPointerId(0));
                angle = 0.f;
                firstTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                pointerIndex0 = MotionEvent.INVALID_POINTER_ID;
        }
        return true;
    }


    /**
     * Returns the difference between the directions of the old and new lines in degrees, folded
     * into [-180, 180]. For example, going from 170 to -170 degrees gives -340, which becomes 20.
     */
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
        float angle1 = (float) Math.atan2((sY - fY), (sX - fX));
        float angle2 = (float) Math.atan2((nsY - nfY), (nsX - nfX));
        float angle = ((float)Math.toDegrees(angle2) % 360) - ((float)Math.toDegrees(angle1) % 360);
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;

        return angle;
    }
}
