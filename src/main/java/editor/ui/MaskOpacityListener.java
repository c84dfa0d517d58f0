/*
 * Updates the opacity label on every change and, at most once per 350 ms while dragging plus once
 * on release, applies the opacity. It uses the lastUpdateTime field shared with MaskHueListener.
 * With a gradient selected (selectedGradient not 0), progress is scaled into the 0 to 255 paint
 * alpha and the mask is refreshed. With gradient 0 the progress is not used: maskBitmap is
 * replaced by a new mutable ARGB_8888 copy of sourceBitmap and the view is redrawn.
 */
package editor.ui;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.MaskFragment;

public class MaskOpacityListener implements SeekBar.OnSeekBarChangeListener {

    public final MaskFragment fragment;

    public MaskOpacityListener(MaskFragment fragment) { this.fragment= fragment; }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        final int progress= seekBar.getProgress();
        fragment.tvOpacityCount.setText(String.valueOf(progress));
        final long now= System.currentTimeMillis();
        // throttle updates while the thumb is being dragged
        if (now - fragment.lastUpdateTime > 350) {
            fragment.lastUpdateTime= System.currentTimeMillis();
            if (fragment.selectedGradient != 0) {
                // The scaled value is cast to int, dropping any fraction, because Paint alpha
                // takes whole values 0 to 255.
                fragment.compositePaint.setAlpha((int)fragment.scaleProgress(progress, 0, 255));
                fragment.refreshMask();
            } else {
                // Each applied change with no gradient allocates a full copy of the source bitmap.
                fragment.maskBitmap= fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                fragment.maskView.invalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.lastUpdateTime= System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release is not throttled, so the final position is always applied.
        final int progress= seekBar.getProgress();
        fragment.tvOpacityCount.setText(String.valueOf(progress));
        if (fragment.selectedGradient != 0) {
            fragment.compositePaint.setAlpha((int)fragment.scaleProgress(progress, 0, 255));
            fragment.refreshMask();
        } else {
            fragment.maskBitmap= fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            fragment.maskView.invalidate();
        }
    }
}
