/*
 * Maps a SeekBar onto MaskFragment's gradientPaint alpha and refreshes its adapters. It limits
 * redraws while dragging through lastUpdateTime, a field also written by MaskOpacitySeekListener.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.MaskFragment;

public class MaskAlphaSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final MaskFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // throttle redraws while dragging
        if(System.currentTimeMillis()-fragment.lastUpdateTime > 350L) {
            fragment.lastUpdateTime = System.currentTimeMillis();
            // Paint.setAlpha takes 0 to 255, and progress is passed to it unchanged.
            fragment.gradientPaint.setAlpha(seekBar.getProgress());
            fragment.refreshAdapters();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The release always applies the final value, so a change skipped by the throttle is not
        // lost.
        fragment.gradientPaint.setAlpha(seekBar.getProgress());
        fragment.refreshAdapters();
    }

    public MaskAlphaSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
}
