/*
 * Maps a SeekBar onto MaskFragment's transformPaint alpha and refreshes its adapters. Redraws
 * while dragging are limited by the lastUpdateTime field, which MaskAlphaSeekListener also writes.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.MaskFragment;

public class MaskOpacitySeekListener implements SeekBar.OnSeekBarChangeListener{
    public final MaskFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // throttle redraws while dragging
        if(System.currentTimeMillis()-fragment.lastUpdateTime > 350L) {
            fragment.lastUpdateTime = System.currentTimeMillis();
            fragment.transformPaint.setAlpha(seekBar.getProgress());
            fragment.refreshAdapters();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applying the value on release keeps the last position even when its change event was
        // throttled.
        fragment.transformPaint.setAlpha(seekBar.getProgress());
        fragment.refreshAdapters();
    }

    public MaskOpacitySeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
}
