package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.image.tools.core.adapter.MaskAdapter;

public class MaskIndexListener implements MaskAdapter.SelectListener {
    public final MaskFragment fragment;

    @Override
    public void onSelect(int i) {
        // Only records the position in effectParams.i; nothing is re-rendered here.
        this.fragment.effectParams.i = i;
    }

    public MaskIndexListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
