/*
 * Base seek-bar listener that hands every change to the subclass's onValueChanged. For user
 * changes only, it also shows the progress in countView when one is set.
 */
package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

import f.b.a.a.SharedHelpers;

/**
 * Forwards every progress change to onValueChanged without any throttling, including programmatic
 * ones.
 */
public abstract class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;
    public abstract void onValueChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onValueChanged(seekBar, progress, fromUser);
        if (fromUser) if (countView != null)
            SharedHelpers.showNumber(progress, "", countView);
    }

    /**
     * Touch start and stop add nothing, since each step has already reached onValueChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
