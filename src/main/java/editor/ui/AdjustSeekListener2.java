/*
 * Routes user drags of an adjustment seek bar into the AdjustFragment's adjustValues slot chosen
 * by selectedMenuIndex, then refreshes the count label and the preview image. The fragment owns
 * all of this state, and the listener only writes into it.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.AdjustFragment;

import f.b.a.a.SharedHelpers;

public class AdjustSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment fragment;

    public AdjustSeekListener2(AdjustFragment adjustFragment) {
        this.fragment = adjustFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // z is fromUser, so progress set from code skips the whole update: no value is stored and
        // nothing is re-rendered.
        if (z) {
            // Indices 0 to 7 each store i in the slot with the same index. Any other index stores
            // nothing, but the label and preview below are still refreshed.
            switch (this.fragment.selectedMenuIndex) {
                case 0:
                    this.fragment.adjustValues[0] = i;
                    break;
                case 1:
                    this.fragment.adjustValues[1] = i;
                    break;
                case 2:
                    this.fragment.adjustValues[2] = i;
                    break;
                case 3:
                    this.fragment.adjustValues[3] = i;
                    break;
                case 4:
                    this.fragment.adjustValues[4] = i;
                    break;
                case 5:
                    this.fragment.adjustValues[5] = i;
                    break;
                case 6:
                    this.fragment.adjustValues[6] = i;
                    break;
                case 7:
                    this.fragment.adjustValues[7] = i;
                    break;
            }
            SharedHelpers.showNumber(i, "", this.fragment.tvCount);
            // applyFilters runs after the slot is written, so the preview reflects the value just
            // stored. It runs on every drag step.
            this.fragment.preview.setImageBitmap(this.fragment.applyFilters());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
