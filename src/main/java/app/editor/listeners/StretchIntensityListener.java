/*
 * Applies the intensity seek bar to the stretch filter by restoring the deformation at a scaled
 * strength.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.activity.StretchActivity;

public class StretchIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final StretchActivity activity;

    public StretchIntensityListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignored until a filter exists and touchActive is set; StretchModeListener clears
        // touchActive on reset. fromUser is not checked, so progress set from code also applies.
        if(activity.deformFilter == null || !activity.touchActive) {
            return;
        }

        activity.imageView.lazyFlush(true, new Runnable() {
            @Override
            public void run() {
                if(activity.deformFilter != null) {
                    // Runs later through lazyFlush, so the filter is checked again. Progress 40
                    // gives an intensity of 0.4.
                    activity.deformFilter.restoreWithIntensity(progress / 100.0f);
                }
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
