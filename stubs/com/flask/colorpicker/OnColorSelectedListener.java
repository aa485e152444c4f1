// Replacement for the QuadFlask colour picker (not served here): told of each colour chosen.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
