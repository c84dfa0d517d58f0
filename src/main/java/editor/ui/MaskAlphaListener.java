package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.image.tools.core.adapter.MaskAdapter;

public class MaskAlphaListener implements MaskAdapter.SelectListener {
    public final MaskFragment fragment;

    /**
     * Only records the position in effectParams.j; nothing is re-rendered here.
     */
    @Override
    public void onSelect(int i) {
        this.fragment.effectParams.j = i;
    }

    public MaskAlphaListener(MaskFragment fragment2) {
        this.fragment = fragment2;
    }
}
