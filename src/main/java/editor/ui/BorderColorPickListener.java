/*
 * Applies the colour chosen in a colour picker dialog to BorderFragment: the outer pick button
 * shows it, and borderView uses it as its outer colour.
 */
package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public class BorderColorPickListener implements ColorPickerClickListener {
    public final BorderFragment fragment;

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] integers) {
        fragment.btnOuterPick.setBackgroundColor(i);
        fragment.borderView.setColorOutter(i);
    }



    public BorderColorPickListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

}
