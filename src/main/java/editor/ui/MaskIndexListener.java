package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.adapter.FilterAdapter;

public class MaskIndexListener implements FilterAdapter.FilterSelectionListener {
    public final MaskFragment fragment;

    @Override
    public void onFilterPicked(int i) {
        // Only records the position in effectParams.overlayIndex; nothing is re-rendered here.
        this.fragment.effectParams.overlayIndex = i;
    }

    public MaskIndexListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
