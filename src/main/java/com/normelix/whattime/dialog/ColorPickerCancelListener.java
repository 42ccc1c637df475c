/*
 * Click listener that only closes the given ColorPickerDialog and leaves the chosen color
 * untouched.
 */
package com.normelix.whattime.dialog;

import android.view.View;

final class ColorPickerCancelListener implements View.OnClickListener {
	
	final ColorPickerDialog dialog;
	
	ColorPickerCancelListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
