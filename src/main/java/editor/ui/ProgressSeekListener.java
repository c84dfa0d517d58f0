/*
 * Forwards the hardness seek bar of an EraserPanelFragment: each change updates the hardness label
 * and the listener, and releasing the thumb reports the change as finished.
 */
package editor.ui;

import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserPanelFragment owner;

    public ProgressSeekListener(EraserPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made from code are forwarded too.
        this.owner.hardnessText.setText(String.valueOf(progress));
        this.owner.panelListener.onHardnessChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.panelListener.onHardnessChangeFinished();
    }
}
