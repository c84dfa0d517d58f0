/*
 * Drives EffectFragment's main filter intensity from a SeekBar by dividing progress by 100, so a
 * progress of 50 gives 0.5.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.SeekBarProgressListener;

public class EffectIntensityListener extends SeekBarProgressListener {
    public final EffectFragment fragment;
    @Override
    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Float division keeps the fraction; integer division would turn 50 into 0.
        fragment.mImageGLView.setFilterIntensity(progress / 100.0f);
    }

    public EffectIntensityListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

}
