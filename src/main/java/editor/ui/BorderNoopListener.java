/*
 * Colour-selection listener that does nothing; the fragment argument is not kept.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.BorderFragment;

import com.flask.colorpicker.OnColorSelectedListener;

public class BorderNoopListener implements OnColorSelectedListener {
    public BorderNoopListener(BorderFragment fragment) {
    }

    @Override
    public void onColorSelected(int i) {
    }
}
