/*
 * Seek listener for a TextFragment that writes the progress into the selected sticker's text data
 * and redraws it.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.TextFragment;

/**
 * Sets the selected sticker's opacity to the raw progress.
 */
public class TextOffsetListener implements SeekBar.OnSeekBarChangeListener
{
    public final TextFragment fragment;

    public TextOffsetListener(final TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // selectedSticker is used without a null check. fromUser is ignored, so progress set from
        // code is written too.
        this.fragment.selectedSticker.getTextData().opacity = n;
        // Only a field changed, so invalidate is what makes the new value appear.
        this.fragment.selectedSticker.invalidate();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
