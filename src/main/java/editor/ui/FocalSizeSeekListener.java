/*
 * Throttled seek handler that sets the blur preview's focal size from the bar, mapped onto 1 to
 * 300 by the fragment's mapProgress.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.ThrottledSeekBarListener;

public class FocalSizeSeekListener extends ThrottledSeekBarListener
{
    public final EffectFragment fragment;

    public FocalSizeSeekListener(final EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(final SeekBar seekBar, final int n, final boolean b) {
        // fromUser b must be true, so programmatic progress changes do not resize the focal area.
        if (b) {
            this.fragment.blurPreview.setSizeFocal(this.fragment.mapProgress(n, 1.0f, 300.0f));
        }
    }
}
