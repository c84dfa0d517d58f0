/*
 * Links the size seek bar to the sticker fragment's eraser. Each change sets the size of the
 * eraser view and the preview circle and saves it under "size" in the private "setting"
 * preferences, and the circle is visible only from touch start to touch stop.
 */
package editor.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.StickerFragment;

public class StickerSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment stickerFragment;

    public StickerSizeListener(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SharedPreferences.Editor e = this.stickerFragment.getActivity().getSharedPreferences("setting", 0).edit();
        e.commit();
        this.stickerFragment.eraserView.setSizeEraser(progress);
        this.stickerFragment.circleSizePaint.setSize(progress);
        e.putInt("size", progress);
        e.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.stickerFragment.circleSizePaint.setShow(true);
        if (this.stickerFragment.eraserView != null) {
            // Starts the preview circle at the eraser's current size; this step is skipped when no
            // eraser view exists yet.
            this.stickerFragment.circleSizePaint.setSize(this.stickerFragment.eraserView.getSizeEraser());
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.stickerFragment.circleSizePaint.setShow(false);
    }
}
