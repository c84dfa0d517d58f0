/*
 * Drives a five-mode effect panel from one seek bar, where the panel's currentMode decides whether
 * the value is a translation, size, direction, fade or transparent blur. While the user drags, the
 * count label updates at once, but the effect view gets new values at most once every 400 ms,
 * measured from lastTapTime; only fade is applied on every change. Touch start resets that clock,
 * and touch stop applies the final position so a skipped last step still takes effect. Each
 * applied value is also copied into the matching panel field.
 */
package editor.ui;

import android.widget.SeekBar;

public class EditorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DispersionFragment panel;

    public EditorSeekListener(DispersionFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing happens before the effect view exists. In each listed mode, changes made by code
        // rather than the user also return early, which skips the throttled step as well.
        if (this.panel.effectView != null) {
            switch (this.panel.currentMode) {
                case 1:
                    if (!fromUser) {
                        return;
                    }
                    this.panel.updateCountLabel(progress, true);
                    break;
                case 2:
                    if (!fromUser) {
                        return;
                    }
                    this.panel.updateCountLabel(progress, true);
                    break;
                case 3:
                    if (!fromUser) {
                        return;
                    }
                    this.panel.updateCountLabel(progress, false);
                    break;
                case 4:
                    if (!fromUser) {
                        return;
                    }
                    this.panel.updateCountLabel(progress, false);
                    // Fade is applied here on each user change rather than in the throttled step
                    // below, where mode 4 does nothing.
                    this.panel.effectView.setFade(progress);
                    this.panel.fadeValue = progress;
                    break;
                case 5:
                    if (!fromUser) {
                        return;
                    }
                    this.panel.updateCountLabel(progress, false);
            }

            // Apply the heavier effect updates at most once per interval while dragging.
            long TIME_DISTANCE = 400L;
            // Example: touch starts at 1000 ms. A change at 1300 ms gives 300, which is not over
            // 400, so it only updates the label. A change at 1450 ms gives 450, so it is applied
            // and moves lastTapTime to 1450.
            long distanceTime = System.currentTimeMillis() - this.panel.lastTapTime;
            if (distanceTime > TIME_DISTANCE) {
                this.panel.lastTapTime = System.currentTimeMillis();
                switch (this.panel.currentMode) {
                    case 1:
                        synchronized (this) {
                            this.panel.effectView.setTranslate(progress);
                            this.panel.stretchDefault = progress;
                            break;
                        }
                    case 2:
                        this.panel.effectView.setSize(progress);
                        this.panel.sizeValue = progress;
                        break;
                    case 3:
                        synchronized (this) {
                            // Direction mode caps the seek bar at 360 before writing the value to
                            // the label and the effect view.
                            seekBar.setMax(360);
                            this.panel.countLabel.setText(String.valueOf(progress));
                            this.panel.effectView.setDirection(progress);
                            this.panel.directionValue = progress;
                            break;
                        }
                    case 4:
                        break;
                    case 5:
                        synchronized (this) {
                            this.panel.effectView.setTransparentBlurCroppedBitmap(progress);
                            this.panel.blurValue = progress;
                        }
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Restarting the clock here means the first 400 ms of a drag only update the label.
        this.panel.lastTapTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final position from the seek bar itself rather than from the last callback
        // value.
        int progressValue = seekBar.getProgress();
        switch (this.panel.currentMode) {
            case 1:
                synchronized (this) {
                    this.panel.updateCountLabel(progressValue, true);
                    this.panel.effectView.setTranslate(progressValue);
                    this.panel.stretchDefault = progressValue;
                    break;
                }
            case 2:
                this.panel.updateCountLabel(progressValue, true);
                // Size, fade and blur skip the effect call when the stored value already equals
                // the final position, so a value the throttle just applied is not applied twice.
                if (this.panel.sizeValue != progressValue) {
                    this.panel.effectView.setSize(progressValue);
                    this.panel.sizeValue = progressValue;
                }
                break;
            case 3:
                synchronized (this) {
                    this.panel.countLabel.setText(String.valueOf(progressValue));
                    this.panel.effectView.setDirection(progressValue);
                    this.panel.directionValue = progressValue;
                    break;
                }
            case 4:
                synchronized (this) {
                    if (this.panel.fadeValue != progressValue) {
                        this.panel.updateCountLabel(progressValue, false);
                        this.panel.effectView.setFade(progressValue);
                        this.panel.fadeValue = progressValue;
                    }
                    break;
                }
            case 5:
                synchronized (this) {
                    if (this.panel.blurValue != progressValue) {
                        this.panel.updateCountLabel(progressValue, false);
                        this.panel.effectView.setTransparentBlurCroppedBitmap(progressValue);
                        this.panel.blurValue = progressValue;
                    }
                }
        }

    }
}
