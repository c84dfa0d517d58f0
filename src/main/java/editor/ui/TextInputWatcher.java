/*
 * Mirrors an edit field's content into the selected sticker's text as the user types; of the three
 * TextWatcher hooks only onTextChanged acts.
 */
package editor.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.candy.selfie.fragment.TextFragment;

/**
 * Copies every edit into the selected text sticker and redraws it. selectedSticker must be
 * non-null.
 */
public class TextInputWatcher implements TextWatcher {
    public final TextFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String str;
        // Empty input yields "", and any other input yields its string form.
        if (charSequence.toString().compareToIgnoreCase("") != 0) {
            str = charSequence.toString();
        } else {
            str = "";
        }
        // The text is stored before invalidate, so the redraw shows the new value.
        fragment.selectedSticker.getTextData().text = str;
        fragment.selectedSticker.invalidate();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public TextInputWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }
}
