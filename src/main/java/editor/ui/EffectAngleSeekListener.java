/*
 * For user changes delivered through the throttled base listener, sets the blur preview's motion
 * angle from the progress, which the effect fragment maps onto a range from 0 to half the
 * preview's current motion distance.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectAngleSeekListener extends ThrottledSeekBarListener {
    public final EffectFragment effectFragment;

    public EffectAngleSeekListener(EffectFragment effectFragment) {
        this.effectFragment = effectFragment;
    }

    @Override
    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.effectFragment.blurPreview.setAngleMotion(this.effectFragment.mapProgress(progress, 0.0f, this.effectFragment.blurPreview.getDistanceMotion() / 2.0f));
        }
    }
}
