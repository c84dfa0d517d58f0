/*
 * Forwards user drags of the inner-size seek bar to the fragment's border view and shows the value
 * in the inner count text.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import f.b.a.a.SharedHelpers;

public class BorderInnerListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-made changes pass; setProgress calls from code leave the border view and count
        // text untouched.
        if (z) {
            this.fragment.borderView.setInner(i);
            SharedHelpers.showNumber(i, "", this.fragment.tvInnerCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public BorderInnerListener(BorderFragment fragment2) {
        this.fragment = fragment2;
    }
}
