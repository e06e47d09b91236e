// Stand-in for com.flask.colorpicker.OnColorSelectedListener (ColorPicker library).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
