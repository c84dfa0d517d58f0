/*
 * Switches MaskFragment between tab 0 and any other tab. Tab 0 hides the opacity, hue and footer
 * controls and resets maskBitmap to a mutable ARGB_8888 copy of sourceBitmap. Any other tab shows
 * those controls and rebuilds the mask through refreshMask.
 */
package editor.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.candy.selfie.fragment.MaskFragment;

import app.adapter.FilterAdapter;

public class MaskTabListener implements FilterAdapter.FilterClickListener {
    public final MaskFragment fragment;

    @Override
    public void onFilterChanged(int tab) {
        fragment.opacityView.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        fragment.hueView.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        fragment.supportFooter.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        if(tab==0) {
            // copy() returns a new mutable bitmap, so later edits to maskBitmap leave sourceBitmap
            // unchanged.
            fragment.maskBitmap = fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            fragment.maskView.invalidate();
        } else {
            fragment.refreshMask();
        }
    }

    public MaskTabListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
}
