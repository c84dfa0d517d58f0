package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.selfie.editor.core.adapter.MaskAdapter;

/**
 * Mask item click listener that starts a mask task for indexes up to the texture adapter limit.
 */
public class MaskStepListener implements MaskAdapter.OnItemClickListener {
    public final MaskFragment fragment;
    public MaskStepListener(MaskFragment fragment) { this.fragment= fragment; }
    @Override
    public void onItemClick(int i) {

        // The bound is inclusive, so index == limit also starts the task.
        if (i <= fragment.textureAdapter.limit) {
            // The current texture and overlay selections are copied into the params before the
            // task starts.
            fragment.effectParams.j = fragment.textureAdapter.selectedIndex;
            fragment.effectParams.i = fragment.overlayAdapter.selectedIndex;
            fragment.startMaskTask();
        }
    }
}
