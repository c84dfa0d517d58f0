/*
 * When the filter changes, copies both adapters' selected positions into the fragment's mask
 * parameters and starts the mask task.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import f.g.a.b.d.c.MaskEffectParams;
import app.adapter.FilterAdapter;

public class MaskApplyListener implements FilterAdapter.FilterClickListener {
    public final MaskFragment fragment;

    @Override
    public void onFilterChanged(int i) {
        MaskFragment fragment2 = this.fragment;
        FilterAdapter overlayAdapter = fragment2.overlayAdapter;
        // Positions above maxSize are ignored, and no task starts for them.
        if (i <= overlayAdapter.maxSize) {
            MaskEffectParams params = fragment2.effectParams;
            // The indices come from each adapter's selectedPosition, not from i; e.g. i 4 with
            // texture 2 and overlay 4 selected stores textureIndex 2 and overlayIndex 4.
            params.textureIndex = fragment2.textureAdapter.selectedPosition;
            params.overlayIndex = overlayAdapter.selectedPosition;
            fragment2.startMaskTask();
        }
    }

    public MaskApplyListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
