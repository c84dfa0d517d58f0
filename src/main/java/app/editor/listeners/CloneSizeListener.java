/*
 * Applies the size seek bar to the clone brush stroke width and shows a sized preview circle while
 * the bar is dragged.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.activity.CloneImageActivity;

public class CloneSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public CloneSizeListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The width and the preview size use progressToValue over 1 to 128, but the label
            // shows the raw progress followed by px.
            activity.cloneView.setStrokeWidth(activity.progressToValue(progress, 1, 128));

            String text = progress + " px";
            activity.sizeText.setText(text);
            activity.circleSizePaint.setSize((int)activity.progressToValue(progress, 1, 128));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the circle from the current values of both bars, and onStopTrackingTouch hides it
        // again.
        activity.circleSizePaint.setShow(true);
        activity.circleSizePaint.setSize((int)activity.progressToValue(activity.sizeSeekBar.getProgress(), 1, 128));
        activity.circleSizePaint.setHardness(activity.hardnessSeekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(false);
    }
}
