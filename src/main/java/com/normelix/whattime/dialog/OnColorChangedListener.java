/*
 * Callback that receives the new color as an int each time ColorPickerDialog reports a change.
 */
package com.normelix.whattime.dialog;

/**
 * 
 * <b>描述: 颜色改变时通知</b>
 *
 */
public interface OnColorChangedListener {
	void onColorChanged(int color);
}
