package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.adapter.FilterAdapter;

public class MaskAlphaListener implements FilterAdapter.FilterSelectionListener {
    public final MaskFragment fragment;

    /**
     * Only records the position in effectParams.textureIndex; nothing is re-rendered here.
     */
    @Override
    public void onFilterPicked(int i) {
        this.fragment.effectParams.textureIndex = i;
    }

    public MaskAlphaListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
