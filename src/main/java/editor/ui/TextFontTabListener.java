/*
 * Applies a font tapped in TextFragment's list to the selected text sticker. onFontSelected
 * records the previous and new positions on FontAdapter and tells the adapter's listener, which
 * repaints the highlight through onFontChanged. It then loads "font_text/<name>" through
 * TypefaceCache and sets the typeface on the sticker's paint only when loading succeeds.
 */
package editor.ui;

import android.graphics.Typeface;

import com.drarerix.candy.selfie.fragment.TextFragment;

import androidx.fragment.app.FragmentActivity;

import app.adapter.FontAdapter;
import app.sticker.text.TextSticker;

import app.graphics.state.TypefaceCache;

import sweet.candy.emoji.background.photo.editor.R;

public class TextFontTabListener implements FontAdapter.FontListener {
    public final TextFragment fragment;

    @Override
    public void onFontSelected(int i) {
        FontAdapter fontAdapter = fragment.fontAdapter;
        fontAdapter.previousPosition = fontAdapter.selectedPosition;
        fontAdapter.selectedPosition = i;
        // A null listener skips the highlight update, while the positions are still recorded.
        FontAdapter.FontListener fontListener = fontAdapter.listener;
        if (fontListener != null) {
            fontListener.onFontChanged(fontAdapter.previousPosition, i);
        }
        // The typeface is loaded once as a check. If it is null, the sticker keeps its font even
        // though the highlight has moved. For example, fontNames[2] = "a.ttf" gives
        // "font_text/a.ttf".
        if(TypefaceCache.loadTypeface(fragment.hostActivity, "font_text/" + fragment.fontNames[i]) != null) {
            TextSticker textData = fragment.selectedSticker.getTextData();
            String fontPath = "font_text/" + fragment.fontNames[i];
            FragmentActivity activity = fragment.hostActivity;
            // fontName is stored before the typeface is set on textPaint. selectedSticker must be
            // non-null here.
            textData.fontName = fontPath;
            if (fontPath != null) {
                Typeface typeface = TypefaceCache.loadTypeface(activity, fontPath);
                if (typeface != null) {
                    textData.textPaint.setTypeface(typeface);
                }
            }
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onFontChanged(int previousPosition, int currentPosition) {
        // Rows scrolled off screen return null holders and are skipped.
        FontAdapter.FontViewHolder previousViewHolder = (FontAdapter.FontViewHolder) fragment.rcvFonts.findViewHolderForAdapterPosition(previousPosition);
        if (previousViewHolder != null) {
            previousViewHolder.itemLayout.setBackgroundColor(0);
        }
        FontAdapter.FontViewHolder currentViewHolder = (FontAdapter.FontViewHolder) fragment.rcvFonts.findViewHolderForAdapterPosition(currentPosition);
        if (currentViewHolder != null) {
            currentViewHolder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }

    public TextFontTabListener(TextFragment fragment) {
        this.fragment = fragment;
    }
}
