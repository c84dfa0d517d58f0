/*
 * For user changes delivered through the throttled base listener, sets the blur preview's focal
 * value from the progress, which the effect fragment maps onto a range from 0 to 0.002. Changes
 * made by code are ignored.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectBlurSeekListener extends ThrottledSeekBarListener {
    public final EffectFragment effectFragment;

    public EffectBlurSeekListener(EffectFragment effectFragment) {
        this.effectFragment = effectFragment;
    }

    @Override
    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.effectFragment.blurPreview.setBlurFocal(this.effectFragment.mapProgress(progress, 0.0f, 0.002f));
        }
    }
}
