/*
 * Colour selection listener built from a BorderFragment; it stores nothing and ignores each
 * selected colour.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import com.flask.colorpicker.OnColorSelectedListener;

public class BorderSelectListener implements OnColorSelectedListener {


    @Override
    public void onColorSelected(int i) {

    }

    public BorderSelectListener(BorderFragment fragment) {

    }

}
