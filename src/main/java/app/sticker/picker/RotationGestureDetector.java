/*
 * Reports how far a two-finger gesture has turned since the second finger touched down. It tracks
 * the first pointer down and the latest extra pointer, stores both start positions on the extra
 * pointer's down, and on each move computes the signed angle between the starting line and the
 * current line before calling the listener, which reads rotationAngle. Lifting any extra finger,
 * or a cancel, stops reports until a new second finger lands.
 */
package app.sticker.picker;

import android.view.MotionEvent;

public class RotationGestureDetector
{
    public int firstPointerId=-1, secondPointerId=-1;

    /**
     * Start points are not updated while moving, so rotationAngle is the total turn in degrees
     * since the second finger landed.
     */
    public float firstPointX, firstPointY, secondPointX, secondPointY, rotationAngle;
    public OnRotateListener rotateListener;

    public RotationGestureDetector(OnRotateListener rotateListener)
    {
        this.rotateListener = rotateListener;
    }

    public boolean handleTouch(MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;

            case MotionEvent.ACTION_MOVE:

                if(firstPointerId != -1 && secondPointerId != -1){

                    int firstPointerIndex = event.findPointerIndex(firstPointerId);
                    int secondPointerIndex = event.findPointerIndex(secondPointerId);

                    int pointerCount = event.getPointerCount();

                    // Skip the event if either tracked pointer is absent from it.
                    if (firstPointerIndex<0 ||firstPointerIndex>=pointerCount || secondPointerIndex<0 ||secondPointerIndex>=pointerCount)
                    {
                        break;
                    }

                    float nfpx = event.getX(event.findPointerIndex(firstPointerId));
                    float nfpy = event.getY(event.findPointerIndex(firstPointerId));
                    float nspx = event.getX(event.findPointerIndex(secondPointerId));
                    float nspy = event.getY(event.findPointerIndex(secondPointerId));

                    // Old line angle minus new, folded into -180..180; 270 becomes -90. With y
                    // pointing down, a line turning from rightward to downward gives 0 - 90 = -90.
                    float angle = ((float) Math.toDegrees((float) Math.atan2(secondPointY - firstPointY, secondPointX - firstPointX) - (float) Math.atan2(nspy - nfpy, nspx - nfpx))) % 360;
                    if (angle < -180.f)angle += 360.0f;
                    if (angle > 180.f)angle -= 360.0f;
                    rotationAngle = angle;

                    if (rotateListener != null)
                        rotateListener.onRotate(this);
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // Any later pointer replaces the second, so a third finger becomes the new partner
                // with fresh start points.
                secondPointerId = event.getPointerId(event.getActionIndex());

                int pointerCount = event.getPointerCount();
                int firstPointerIndex = event.findPointerIndex(firstPointerId);
                int secondPointerIndex = event.findPointerIndex(secondPointerId);
                if(firstPointerIndex >= 0 &&firstPointerIndex<pointerCount && secondPointerIndex >= 0 &&secondPointerIndex<pointerCount)
                {
                    firstPointX = event.getX(firstPointerIndex);
                    firstPointY = event.getY(firstPointerIndex);
                    secondPointX = event.getX(secondPointerIndex);
                    secondPointY = event.getY(secondPointerIndex);
                }
                else
                {
                    secondPointerId=-1;
                }
                break;

            case MotionEvent.ACTION_UP:

                firstPointerId = -1;

                break;

            case MotionEvent.ACTION_CANCEL:

                firstPointerId = -1;
                secondPointerId = -1;

                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Any extra finger lifting stops tracking, even one other than the tracked second
                // pointer.
                secondPointerId = -1;

                break;
        }
        return true;
    }

    public interface OnRotateListener {
        void onRotate(RotationGestureDetector rotationDetector);
    }
}
