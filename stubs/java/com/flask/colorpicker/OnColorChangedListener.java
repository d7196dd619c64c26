/*
 * Stand-in for the colour picker library com.flask.colorpicker, which no registry serves: the
 * listener that ColorPickerView tells of each colour picked.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
