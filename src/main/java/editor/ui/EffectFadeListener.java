/*
 * Feeds the fade seek bar into the preview's fade focal value.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class EffectFadeListener extends ThrottledSeekBarListener {
    public final EffectFragment fragment;

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean z) {
        EffectFragment effect = this.fragment;
        // Progress is handed to mapProgress with bounds 0 and 255.
        effect.blurPreview.setFadeFocal(effect.mapProgress(i, 0.0f, 255.0f));
    }

    public EffectFadeListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
