package com.flask.colorpicker;

/**
 * Stand-in for QuadFlask's colour picker listener of the same name (com.flask.colorpicker, not
 * served by any registry here), written from the app's calls: told of every colour the user
 * touches while the picker is open.
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
