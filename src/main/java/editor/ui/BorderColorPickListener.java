package editor.ui;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import f.f.a.k.a;

/**
 * Applies a picked colour to the outer-border button and the border view together; the integers
 * array is ignored.
 */
public class BorderColorPickListener implements a {
    public final BorderFragment fragment;

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        fragment.btnOuterPick.setBackgroundColor(i);
        fragment.borderView.setColorOutter(i);
    }



    public BorderColorPickListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

}
