/*
 * Applies a color chosen in a color picker dialog as the inner border color, setting both the pick
 * button's background and the border view's inner color; the array of colors is ignored.
 */
package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public class BorderColorListener implements ColorPickerClickListener {

    public final BorderFragment fragment;

    public BorderColorListener(BorderFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int colorPick, Integer[] integers) {
        fragment.btnInnerPick.setBackgroundColor(colorPick);
        fragment.borderView.setColorInner(colorPick);
    }
}
