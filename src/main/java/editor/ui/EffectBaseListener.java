package editor.ui;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.image.tools.core.widget.listener.BaseListener;

/**
 * Adds only a fragment reference on top of BaseListener.
 */
public class EffectBaseListener extends BaseListener {
    public final EffectFragment fragment;

    public EffectBaseListener(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
