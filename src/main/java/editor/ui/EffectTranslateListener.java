/*
 * Sends each seek bar progress value, unscaled, to the effect view's translate setting; the
 * boolean argument is ignored.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.SeekBarProgressListener;

public class EffectTranslateListener extends SeekBarProgressListener {
    public final EffectFragment fragment;

    public EffectTranslateListener(EffectFragment fragment) { this.fragment= fragment; }

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean b) {
        fragment.effectView.setTranslateValues(i);
    }
}
