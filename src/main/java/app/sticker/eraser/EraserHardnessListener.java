/*
 * Drives the eraser hardness from its seek bar and shows the shared circleSizePaint preview while
 * the bar is dragged. Touch start seeds the preview with the eraser view's current size and
 * hardness, each change updates both preview and eraser, and touch end hides the preview.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

public class EraserHardnessListener implements SeekBar.OnSeekBarChangeListener {
    public final EditFragment fragment;

    public EraserHardnessListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.circleSizePaint.setHardness(progress);

        fragment.eraserView.setHardnessEraser(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        fragment.circleSizePaint.setSize(fragment.eraserView.getSizeEraser());
        fragment.circleSizePaint.setHardness(fragment.eraserView.getHardness());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}
