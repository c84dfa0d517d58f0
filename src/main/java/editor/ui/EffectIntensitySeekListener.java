/*
 * Sets the filter intensity on EffectFragment's mImageGLView from SeekBar progress scaled by
 * 1/100, so a progress of 75 gives 0.75.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.SeekBarProgressListener;

public class EffectIntensitySeekListener extends SeekBarProgressListener {
    public final EffectFragment fragment;
    @Override
    public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 100.0f rather than 100 keeps the intermediate values instead of truncating
        // them to 0 or 1.
        fragment.mImageGLView.setFilterIntensity(progress / 100.0f);
    }

    public EffectIntensitySeekListener(EffectFragment fragment) {

        this.fragment = fragment;
    }

}
