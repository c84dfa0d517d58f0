/*
 * Forwards user drags of the radius seek bar to the fragment's border view and shows the value in
 * the radius count text.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import f.b.a.a.SharedHelpers;

public class BorderRadiusListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-made changes pass; setProgress calls from code leave the border view and count
        // text untouched.
        if (z) {
            this.fragment.borderView.setRadius(i);
            SharedHelpers.showNumber(i, "", this.fragment.tvRadiusCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public BorderRadiusListener(BorderFragment fragment2) {
        this.fragment = fragment2;
    }
}
