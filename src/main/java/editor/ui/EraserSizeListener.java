/*
 * Keeps the draw view's eraser size, its px label and the circleSizePaint preview in step with a
 * size seek bar. The preview is shown only while dragging.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.DrawImageFragment;

import f.b.a.a.SharedHelpers;

public class EraserSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public EraserSizeListener(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is mapped onto 1 to 128 by the fragment's progressToValue and truncated to int.
        // The same integer goes to the draw view, the label and the preview, so all three agree.
        int size = (int) this.fragment.progressToValue(i, 1.0f, 128.0f);
        this.fragment.drawView.setSizeEraser(size);
        DrawImageFragment drawImageFragment = this.fragment;
        SharedHelpers.showNumber(size, " px", drawImageFragment.tvAmount);
        this.fragment.circleSizePaint.setSize(size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Hardness is synced here too, so the preview looks right even if only this bar has been
        // touched.
        this.fragment.circleSizePaint.setShow(true);
        this.fragment.circleSizePaint.setHardness(this.fragment.drawView.getHardnessEraser());
        this.fragment.circleSizePaint.setSize((int) this.fragment.drawView.getSizeEraser());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(false);
    }
}
