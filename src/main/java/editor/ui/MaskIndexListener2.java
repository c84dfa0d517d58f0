/*
 * Stores the picked gradient index in MaskFragment.selectedGradient; no refresh or redraw is
 * triggered here.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.adapter.FilterAdapter;

public class MaskIndexListener2 implements FilterAdapter.FilterSelectionListener {
    public final MaskFragment fragment;

    @Override
    public void onFilterPicked(int selectedIndex) {
        fragment.selectedGradient = selectedIndex;
    }

    public MaskIndexListener2(MaskFragment fragment) {
        this.fragment = fragment;
    }
}
