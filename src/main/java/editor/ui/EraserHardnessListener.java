/*
 * Keeps the draw view's eraser hardness, its percent label and the circleSizePaint preview in step
 * with a hardness seek bar. The preview is shown only while the bar is being dragged.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.DrawImageFragment;

import f.b.a.a.SharedHelpers;

public class EraserHardnessListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public EraserHardnessListener(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Runs for user and programmatic changes alike, since fromUser is not checked. The raw
        // progress is used directly as the hardness.
        this.fragment.drawView.setHardnessEraser(i);
        DrawImageFragment drawImageFragment = this.fragment;
        SharedHelpers.showNumber(i, " %", drawImageFragment.tvAmountHardness);
        this.fragment.circleSizePaint.setHardness(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Copies both current eraser values into the preview, so the circle matches the eraser as
        // soon as dragging starts.
        this.fragment.circleSizePaint.setShow(true);
        this.fragment.circleSizePaint.setHardness(this.fragment.drawView.getHardnessEraser());
        this.fragment.circleSizePaint.setSize((int) this.fragment.drawView.getSizeEraser());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(false);
    }
}
