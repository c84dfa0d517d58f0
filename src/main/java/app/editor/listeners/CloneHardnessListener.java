/*
 * Applies the hardness seek bar to the clone view's eraser hardness and shows a preview circle of
 * the brush while the bar is dragged.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.activity.CloneImageActivity;

public class CloneHardnessListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public CloneHardnessListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply. The view gets the mapped value, while the label and the preview
        // get the raw progress.
        if (fromUser) {
            activity.cloneView.setHardnessEraser(activity.progressToValue(progress, 0, 100));

            String text = progress + " %";
            activity.hardnessText.setText(text);
            activity.circleSizePaint.setHardness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both bars are read so the preview matches the current size and hardness even though only
        // this bar moves.
        activity.circleSizePaint.setShow(true);
        activity.circleSizePaint.setSize((int)activity.progressToValue(activity.sizeSeekBar.getProgress(), 1, 128));
        activity.circleSizePaint.setHardness(activity.hardnessSeekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(false);
    }
}
