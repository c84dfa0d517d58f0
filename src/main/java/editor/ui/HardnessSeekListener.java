/*
 * Throttled seek handler that sets the blur preview's hardness from the bar, mapped onto 0 to 100
 * by the fragment's mapProgress.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class HardnessSeekListener extends ThrottledSeekBarListener
{
    public final EffectFragment fragment;

    public HardnessSeekListener(final EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Only user drags apply; progress set from code leaves the hardness unchanged.
        if (b) {
            this.fragment.blurPreview.setHardness(this.fragment.mapProgress(n, 0.0f, 100.0f));
        }
    }
}
