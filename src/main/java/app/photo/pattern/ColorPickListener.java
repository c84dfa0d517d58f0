/*
 * Serves as the OK handler of the color picker dialog built in
 * PatternPickerController.applyStyleItem, forwarding the chosen color to the controller's host
 * through onColorSelected.
 */
package app.photo.pattern;

import android.content.DialogInterface;

import com.drarerix.candy.selfie.fragment.FitFragment;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class ColorPickListener implements ColorPickerClickListener {

    public final PatternPickerController host;

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] colors) {
        // The host is read when OK is pressed, not when the dialog is built, so a null host at
        // that moment makes the click do nothing.
        PatternPickerController.PickerHost pickerHost = this.host.host;
        if (pickerHost != null) {
            ((FitFragment.PickerCallback) pickerHost).onColorSelected(selectedColor);
        }
    }

    public ColorPickListener(PatternPickerController patternPickerController) {
        this.host = patternPickerController;
    }
}
