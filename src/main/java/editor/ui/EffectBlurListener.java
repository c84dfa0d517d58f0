/*
 * Turns user changes of the blur seek bar into the preview's blur radius.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectBlurListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            EffectFragment effect = this.fragment;
            // Progress is handed to the fragment's mapProgress with bounds 0 and 0.1 before it
            // reaches setValueBlurRadius.
            effect.blurPreview.setValueBlurRadius(effect.mapProgress(i, 0.0f, 0.1f));
        }
    }

    public EffectBlurListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
