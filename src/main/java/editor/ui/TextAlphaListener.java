/*
 * While a text sticker is selected, maps the seek bar value with SharedHelpers.mapProgress and
 * writes it into the sticker's shadowDx and skewX, then redraws. Nothing happens without a
 * selection, and touch start and stop do nothing.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.TextFragment;

import app.sticker.text.TextSticker;
import f.b.a.a.SharedHelpers;

public class TextAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextAlphaListener(TextFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (fragment.selectedSticker != null){
            final TextSticker data= fragment.selectedSticker.getTextData();
            final float alpha= SharedHelpers.mapProgress(i, 50, 100, 0);
            // The int cast truncates, so a mapped 12.7 gives shadowDx 12 while skewX keeps 12.7.
            data.shadowDx= (int)alpha;
            data.skewX= alpha;
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
