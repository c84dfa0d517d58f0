/*
 * Sets the letter spacing of the TextFragment's selected sticker from a seek bar, mapped onto 0 to
 * 1 by the fragment's mapRange, then redraws the sticker.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.TextFragment;

import app.sticker.text.StickerLayer;

public class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener
{
    public final TextFragment fragment;

    public LetterSpacingListener(final TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        final StickerLayer selectedSticker = this.fragment.selectedSticker;
        // With no sticker selected, the change is dropped. fromUser is not checked, so progress
        // set from code is applied as well.
        if (selectedSticker != null) {
            selectedSticker.getTextData().textPaint.setLetterSpacing(this.fragment.mapRange(n, 0.0f, 1.0f));
            // Changing the paint alone does not redraw the view, so invalidate is needed for the
            // new spacing to show.
            this.fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
