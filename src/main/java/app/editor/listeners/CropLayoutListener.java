/*
 * After a layout pass, fits the cut image into the screen by deriving a scale and offsets from the
 * screen size, the image size and the header and tab bar heights. It then applies them through the
 * activity's matrix reset and clears canDraw.
 */
package app.editor.listeners;

import android.view.ViewTreeObserver;

import com.drarerix.candy.selfie.activity.CutActivity;

public class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CutActivity activity;

    public CropLayoutListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // fit the image into the space between the header and the tabs, once
        if (activity.blurView != null && activity.canDraw) {
            // The scale fits the image height to the screen height minus the header. For example,
            // a screen 1920 high, a header 120 high and an image 900 high give 2.0. The horizontal
            // offset then centres the scaled width.
            activity.scale = (float) (activity.screenHeight - activity.applyHeader.getHeight()) / (float) activity.imageHeight;
            activity.translateX = (activity.screenWidth - activity.imageWidth * activity.scale) / 2.0f;
            activity.translateY = ((activity.screenHeight - activity.applyHeader.getHeight() - activity.tabLayout.getHeight()) - activity.imageHeight) / 2.0f;
            activity.resetMatrix();
            activity.canDraw = false;
        }
    }
}
