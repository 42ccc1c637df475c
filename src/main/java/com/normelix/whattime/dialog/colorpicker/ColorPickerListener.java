package com.normelix.whattime.dialog.colorpicker;

/**
 * Told by ColorPickerView each time the user changes the colour.
 */
public interface ColorPickerListener {
	/**
	 * @param color the new ARGB colour
	 */
	void onColorChanged(int color);
}
