/*
 * Connects the eraser panel's controls to the cut screen. The touch toggle swaps the container
 * between the freehand eraser view and a new path view built from the eraser's cropped bitmap and
 * the stored crop path. The size and hardness sliders set the eraser brush and draw a preview, and
 * the eraser and redraw buttons switch restore mode. The activity flags blurApplied,
 * hardnessChanged and sizeChanged are read and cleared here.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.eraser.PathEraserView;

import editor.ui.EraserPanelFragment;

public class CropToolListener implements EraserPanelFragment.EraserPanelListener {
    public final CutActivity activity;

    public CropToolListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        // Both branches empty the container first, so only one editing view is shown at a time.
        if (enabled) {
            activity.container.removeAllViews();
            activity.showView(activity.eraserView);
        } else {
            activity.container.removeAllViews();
            // Turning touch off captures the current cut result. The new blurView replaces any
            // earlier one, and the blur slider and the save button then work on it.
            activity.cropBitmap = activity.eraserView.getCropBitmap();
            activity.blurView = new PathEraserView(activity, activity.cropBitmap, activity);
            activity.blurView.setPath(activity.cropPath);
            activity.blurView.setTranslate(true);
            activity.showView(activity.blurView);
        }
    }

    @Override
    public void onHardnessChanged(int hardness) {
        // Each flag swallows exactly one hardness callback and is then cleared, so a programmatic
        // slider change does not alter the brush.
        if (!activity.blurApplied) {
            if (!activity.hardnessChanged) {
                activity.eraserView.setBlurRadius(hardness);
                // The preview uses the same hardness value just given to the eraser.
                CutActivity.drawBrushPreview(activity,1, hardness);
            } else {
                activity.hardnessChanged = false;
            }
        } else {
            activity.blurApplied = false;
        }
    }

    @Override
    public void onEraserSelected() {
        activity.eraserView.setRestore(false);
    }

    @Override
    public void onSizeChanged(int size) {
        // sizeChanged skips one size callback in the same way.
        if (!activity.sizeChanged) {
            activity.eraserView.setStrokeWidth(size);
            CutActivity.drawBrushPreview(activity,0, size);
        } else {
            activity.sizeChanged = false;
        }
    }

    @Override
    public void onRedrawSelected() {
        activity.eraserView.setRestore(true);
    }

    @Override
    public void onSizeChangeFinished() {
        // Finishing a slider drag removes the croppedImage view from the container. Hardness does
        // the same thing below.
        activity.container.removeView(activity.croppedImage);
    }

    @Override
    public void onHardnessChangeFinished() {
        activity.container.removeView(activity.croppedImage);
    }
}
