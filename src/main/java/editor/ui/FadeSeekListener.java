/*
 * Throttled seek handler that sets the blur preview's fade focal value from the bar, mapped onto 0
 * to 255 by the fragment's mapProgress.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class FadeSeekListener extends ThrottledSeekBarListener
{
    public final EffectFragment fragment;

    public FadeSeekListener(final EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Only user drags apply; progress set from code leaves the preview unchanged.
        if (b) {
            this.fragment.blurPreview.setFadeFocal(this.fragment.mapProgress(n, 0.0f, 255.0f));
        }
    }
}
