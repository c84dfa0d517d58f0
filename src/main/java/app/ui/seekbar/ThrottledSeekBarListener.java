/*
 * Base seek-bar listener that gives subclasses a rate-limited stream of progress through
 * onValueChanged, ending with the position at release. countView, when set, still shows every user
 * change.
 */
package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

import f.b.a.a.SharedHelpers;

// Just throttle events
public abstract class ThrottledSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;
    public long lastEventTime = 0;
    public abstract void onValueChanged(SeekBar seekBar, int progress, boolean fromUser);
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At most one change per 250 ms reaches onValueChanged; the changes in between are
        // dropped.
        if (System.currentTimeMillis() - lastEventTime > 250) {
            lastEventTime = System.currentTimeMillis();
            onValueChanged(seekBar, progress, fromUser);
        }
        if (fromUser) if (countView != null)
            SharedHelpers.showNumber(progress, "", countView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching down restarts the timer, so changes in the first 250 ms are held back: with a
        // touch at 1000, a change at 1200 is dropped and one at 1251 passes.
        lastEventTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onValueChanged(seekBar, seekBar.getProgress(), true);
    }
}
