/*
 * Seek-bar listener that sets an EffectFragment's blurPreview blur from the bar's progress, both
 * while the user drags and again on release. It reaches the fragment through the subclass's
 * EffectBaseListener fields.
 */
package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import editor.ui.EffectBaseListener;
import f.b.a.a.SharedHelpers;

// Throttles blur updates from the seek bar
public abstract class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;
    public long lastUpdateTime = 0;
    @Override
    public void onProgressChanged(SeekBar seekBar, int count, boolean fromUser) {
        // Only a change in the same millisecond as the last accepted one is skipped: with the last
        // at 1000, a change at 1000 is dropped and one at 1001 passes.
        if (System.currentTimeMillis() - lastUpdateTime > 0) {
            lastUpdateTime = System.currentTimeMillis();
            // this listener is expected to be an EffectBaseListener
            EffectBaseListener listener = (EffectBaseListener) this;
            if (fromUser) {
                EffectFragment effectFragment = listener.fragment;
                effectFragment.blurPreview.setBlur(effectFragment.mapProgress(count, 1.0F, 24.0F));
            }

        }
        if (fromUser) if (countView != null)
            SharedHelpers.showNumber(count, "", countView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastUpdateTime = System.currentTimeMillis();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release applies the final progress even when its last change was skipped.
        EffectBaseListener listener = (EffectBaseListener) this;
        int progress = seekBar.getProgress();
        EffectFragment effectFragment = listener.fragment;
        effectFragment.blurPreview.setBlur(effectFragment.mapProgress(progress, 1.0F, 24.0F));
    }
}
