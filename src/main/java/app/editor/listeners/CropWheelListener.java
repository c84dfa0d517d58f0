/*
 * Turns horizontal scrolling of the wheel into rotation of the crop image and keeps the angle
 * label current.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.CropActivity;
import com.drarerix.candy.selfie.widget.HorizontalProgressWheelView;

public class CropWheelListener implements HorizontalProgressWheelView.ScrollingListener {
    public final CropActivity activity;

    public CropWheelListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Each 42 units of scroll turn the image one degree, so a delta of 84 rotates it by 2
        // degrees; the label then shows the total angle, not the step.
        activity.cropImageView.postRotate(delta / 42.0F);
        activity.showAngle(activity.cropImageView.getCurrentAngle());
    }

    @Override
    public void onScrollStart() {
        activity.cropImageView.setImageToWrapCropBounds(true);
    }

    @Override
    public void onScrollEnd() {
        // Ends the rotation begun in onScrollStart: the turned image is refitted to cover the crop
        // rectangle.
        activity.cropImageView.setImageToWrapCropBounds(true);
    }
}
