// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (ColorPicker library).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
