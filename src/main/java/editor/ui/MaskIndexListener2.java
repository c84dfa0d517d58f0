package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.photo.editor.main.adapter.MaskAdapter;

/**
 * Only records the selected gradient index; nothing is redrawn here.
 */
public class MaskIndexListener2 implements MaskAdapter.IndexListener {
    public final MaskFragment fragment;

    @Override
    public void onMaskSelected(int selectedIndex) {
        fragment.selectedGradient = selectedIndex;
    }

    public MaskIndexListener2(MaskFragment fragment) {
        this.fragment = fragment;
    }
}
