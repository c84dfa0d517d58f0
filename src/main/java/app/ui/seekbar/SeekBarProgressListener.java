package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

import f.b.a.a.a;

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
            a.L(progress, "", valueLabel);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
