package com.flask.colorpicker;

/**
 * Stand-in for QuadFlask's colour picker listener of the same name (com.flask.colorpicker, not
 * served by any registry here), written from the app's calls: told of the colour the user picked
 * when the finger leaves the wheel.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
