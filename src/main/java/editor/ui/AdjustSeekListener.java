/*
 * Forwards the size seek bar of an EraserPanelFragment: each change updates the size label and the
 * panel listener, and releasing the thumb reports that sizing has finished.
 */
package editor.ui;

import android.widget.SeekBar;

public class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserPanelFragment owner;

    public AdjustSeekListener(EraserPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also reaches the listener.
        this.owner.sizeText.setText(String.valueOf(progress));
        this.owner.panelListener.onSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.panelListener.onSizeChangeFinished();
    }
}
