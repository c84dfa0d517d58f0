/*
 * Turns user changes of the focal filter seek bar into the preview's motion distance and restarts
 * the blur.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.eraser.BlurEditView;
import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectFocalFilterListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            EffectFragment effect = this.fragment;
            BlurEditView blurEditView = effect.blurPreview;
            // The field is assigned directly, with bounds 0 and 1 given to mapProgress, and
            // restartBlur is called only after it holds the new value.
            blurEditView.motionDistance = effect.mapProgress(i, 0.0f, 1.0f);
            blurEditView.restartBlur();
        }
    }

    public EffectFocalFilterListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
