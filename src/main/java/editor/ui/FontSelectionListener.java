/*
 * Reacts to font picks in TextDrawFragment's font list. It records the previous and new positions
 * on the FontAdapter, moves the highlight between their rows, and loads the chosen font from the
 * font_text assets folder onto the input text. onFontSelected drives this path and reaches
 * onFontChanged through the adapter's listener, which TextDrawFragment sets to this object.
 */
package editor.ui;

import android.graphics.Typeface;

import f.b.a.a.SharedHelpers;
import app.adapter.FontAdapter;

import sweet.candy.emoji.background.photo.editor.R;

public class FontSelectionListener implements FontAdapter.FontListener
{
    public final TextDrawFragment fragment;

    public FontSelectionListener(final TextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(final int currentSelection) {
        // The old position must be read before selectedPosition is overwritten, because it is
        // passed on as previous.
        final int i = this.fragment.fontAdapter.selectedPosition;
        final FontAdapter fontAdapter = this.fragment.fontAdapter;
        fontAdapter.previousPosition = i;
        fontAdapter.selectedPosition = currentSelection;
        // With no listener set, the highlight does not move, but the typeface still changes.
        if (fontAdapter.listener != null) {
            fontAdapter.listener.onFontChanged(i, currentSelection);
        }
        // The asset path is font_text/ followed by the name at currentSelection. If fontNames is
        // null or the index is out of range, this line throws.
        final Typeface typeface = Typeface.createFromAsset(this.fragment.getActivity().getAssets(), SharedHelpers.builderOf("font_text/").append(this.fragment.fontNames[currentSelection]).toString());
        this.fragment.inputText.setTypeface(typeface);
        this.fragment.inputText.requestLayout();
    }

    @Override
    public void onFontChanged(final int previous, final int current) {
        // findViewHolderForAdapterPosition returns null for rows that are not currently laid out,
        // so those rows are skipped.
        final FontAdapter.FontViewHolder fontViewHolder = (FontAdapter.FontViewHolder) this.fragment.fontList.findViewHolderForAdapterPosition(previous);
        if (fontViewHolder != null) {
            // Color 0 is fully transparent, which clears the old highlight.
            fontViewHolder.itemLayout.setBackgroundColor(0);
        }
        final FontAdapter.FontViewHolder fontViewHolder2 = (FontAdapter.FontViewHolder) this.fragment.fontList.findViewHolderForAdapterPosition(current);
        if (fontViewHolder2 != null) {
            fontViewHolder2.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
