/*
 * Applies user changes of the opacity seek bar to the fragment's selected callout and shows the
 * raw progress in the opacity count text.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;

import f.b.a.a.SharedHelpers;
import app.eraser.CalloutView;

public class CalloutOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final CalloutDetailsFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code, or made while no callout is selected, are ignored, and then the
        // count text is left unchanged as well.
        if (fromUser) {
            CalloutView calloutView = this.fragment.selectedCallout;
            if (calloutView != null) {
                // The progress value is passed on unscaled.
                calloutView.setOpacity(progress);
                SharedHelpers.showNumber(progress, "", this.fragment.tvOpacityCount);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public CalloutOpacityListener(CalloutDetailsFragment fragment2) {
        this.fragment = fragment2;
    }
}
