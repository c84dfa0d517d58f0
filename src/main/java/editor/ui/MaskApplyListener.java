package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import f.g.a.b.d.c.b_2;
import app.image.tools.core.adapter.MaskAdapter;

public class MaskApplyListener implements MaskAdapter.ApplyListener {
    public final MaskFragment fragment;

    @Override
    public void onApply(int i) {
        MaskFragment fragment2 = this.fragment;
        MaskAdapter overlayAdapter = fragment2.overlayAdapter;
        // Positions above maxPosition are ignored, and no task starts for them.
        if (i <= overlayAdapter.maxPosition) {
            b_2 params = fragment2.effectParams;
            // Both selections are copied from the adapters just before the task starts, so it
            // reads the current choices.
            params.j = fragment2.textureAdapter.selectedPosition;
            params.i = overlayAdapter.selectedPosition;
            fragment2.startMaskTask();
        }
    }

    public MaskApplyListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
