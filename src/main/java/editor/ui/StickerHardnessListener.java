/*
 * Links the hardness seek bar to the sticker fragment's eraser. Each change sets the hardness of
 * the eraser view and the preview circle and saves it under "hardness" in the private "setting"
 * preferences, and the circle is shown only between touch start and stop.
 */
package editor.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.StickerFragment;

public class StickerHardnessListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment stickerFragment;

    public StickerHardnessListener(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SharedPreferences.Editor e = this.stickerFragment.getActivity().getSharedPreferences("setting", 0).edit();
        e.commit();
        this.stickerFragment.eraserView.setHardnessEraser(progress);
        this.stickerFragment.circleSizePaint.setHardness(progress);
        e.putInt("hardness", progress);
        e.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.stickerFragment.circleSizePaint.setShow(true);
        if (this.stickerFragment.eraserView != null) {
            // Starts the preview from the eraser's current hardness; this step is skipped when no
            // eraser view exists yet.
            this.stickerFragment.circleSizePaint.setHardness(this.stickerFragment.eraserView.getHardness());
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.stickerFragment.circleSizePaint.setShow(false);
    }
}
