/*
 * Turns user changes of the focal seek bar into the preview's fade focal value.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectFocalListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            EffectFragment effect = this.fragment;
            // Progress is handed to mapProgress with bounds 0 and 255, as in the fade listener,
            // but only user changes pass here.
            effect.blurPreview.setFadeFocal(effect.mapProgress(i, 0.0f, 255.0f));
        }
    }

    public EffectFocalListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
