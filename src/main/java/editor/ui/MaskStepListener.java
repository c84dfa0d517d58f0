/*
 * When a filter item is clicked, copies the texture and overlay adapters' selected positions into
 * effectParams and starts the mask task. The index i is only compared with maxSize, and above
 * maxSize nothing happens.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.adapter.FilterAdapter;

public class MaskStepListener implements FilterAdapter.FilterClickListener {
    public final MaskFragment fragment;
    public MaskStepListener(MaskFragment fragment) { this.fragment= fragment; }
    @Override
    public void onFilterChanged(int i) {

        // The bound is inclusive, so index == maxSize also starts the task.
        if (i <= fragment.textureAdapter.maxSize) {
            fragment.effectParams.textureIndex = fragment.textureAdapter.selectedPosition;
            fragment.effectParams.overlayIndex = fragment.overlayAdapter.selectedPosition;
            fragment.startMaskTask();
        }
    }
}
