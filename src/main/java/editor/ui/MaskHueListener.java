/*
 * Updates the hue label on every progress change. While the thumb is dragged it applies the hue to
 * the mask preview at most once per 350 ms, and it always applies the final value when the thumb
 * is released. The timestamp lives in fragment.lastUpdateTime, which MaskOpacityListener also
 * writes, so recent activity on either seek bar delays updates on the other.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.MaskFragment;

public class MaskHueListener implements SeekBar.OnSeekBarChangeListener {

    public final MaskFragment fragment;

    public MaskHueListener(MaskFragment fragment) { this.fragment= fragment; }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // The i argument is not used; the value is read back from the seek bar itself.
        int progress = seekBar.getProgress();
        fragment.tvHueCount.setText(String.valueOf(progress));

        long now = System.currentTimeMillis();
        // throttle updates while the thumb is being dragged
        if (now - fragment.lastUpdateTime > 350) {
            // Touch at 0 ms resets the clock, a change at 100 ms is skipped, and one at 400 ms is
            // applied and restarts the 350 ms window.
            fragment.lastUpdateTime = System.currentTimeMillis();

            fragment.previewHelper.setHue(
                    fragment.scaleProgress(progress, 0, 360)
            );
            fragment.maskEffect.setFilter(fragment.previewHelper);
            fragment.refreshMask();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting the clock here means changes within 350 ms of the touch only update the label.
        fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        fragment.tvHueCount.setText(String.valueOf(progress));

        // No throttle on release, so the last position is always applied even if the final drag
        // changes were skipped.
        fragment.previewHelper.setHue(
                fragment.scaleProgress(progress, 0, 360)
        );
        fragment.maskEffect.setFilter(fragment.previewHelper);
        fragment.refreshMask();
    }
}
