package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.TextFragment;

import app.ui.seekbar.SeekBarProgressListener;

/**
 * Stroke width slider for the selected text sticker.
 */
public class TextShadowListener extends SeekBarProgressListener
{
    public final TextFragment fragment;

    public TextShadowListener(final TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Maps to a stroke width from 0 to 20. This needs a sticker to be selected.
        this.fragment.selectedSticker.getTextData().outlineWidth = this.fragment.mapRange(n, 0.0f, 20.0f);
        this.fragment.selectedSticker.invalidate();
    }
}
