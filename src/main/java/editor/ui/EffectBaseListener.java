package editor.ui;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.BlurSeekBarListener;

/**
 * Adds only a fragment reference on top of BlurSeekBarListener.
 */
public class EffectBaseListener extends BlurSeekBarListener {
    public final EffectFragment fragment;

    public EffectBaseListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
