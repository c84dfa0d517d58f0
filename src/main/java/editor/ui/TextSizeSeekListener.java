/*
 * Turns SeekBar progress into the selected text sticker's skewY through TextFragment.mapRange,
 * then calls refreshText and invalidate on the sticker.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.TextFragment;

/**
 * Maps progress into a line spacing (skewY) between -30 and 100. Nothing happens when no text is selected.
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fragment.selectedSticker != null) {
            // mapRange receives the raw progress with bounds -30 and 100. Each change applies
            // immediately, since the tracking hooks are empty and there is no throttle.
            fragment.selectedSticker.getTextData().skewY = fragment.mapRange(progress, -30.0f, 100.0f);
            fragment.selectedSticker.refreshText();
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    public TextSizeSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

}
