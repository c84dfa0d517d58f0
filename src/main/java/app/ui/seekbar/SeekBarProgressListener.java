package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MathUtil;

/**
 * Forwards every progress change to onSeekProgress without any throttling, including programmatic
 * ones.
 */
public abstract class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public TextView valueLabel;
    public abstract void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onSeekProgress(seekBar, progress, fromUser);
        // The label changes only for user moves, after the subclass callback has run.
        if (fromUser) if (valueLabel != null)
            MathUtil.setNumberText(progress, "", valueLabel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
