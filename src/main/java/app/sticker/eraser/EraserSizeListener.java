/*
 * Mirrors EraserHardnessListener for brush size. A drag shows circleSizePaint seeded from the
 * eraser view's current size and hardness, each progress value becomes both the preview size and
 * the eraser size, and releasing the bar hides the preview.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

public class EraserSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditFragment fragment;

    public EraserSizeListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.circleSizePaint.setSize(progress);
        fragment.eraserView.setSizeEraser(progress);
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
