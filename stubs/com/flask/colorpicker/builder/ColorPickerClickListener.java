package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for QuadFlask's colour picker button listener of the same name (com.flask.colorpicker,
 * not served by any registry here), written from the app's calls: the positive button hands over
 * the picked colour and every colour the picker holds.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
