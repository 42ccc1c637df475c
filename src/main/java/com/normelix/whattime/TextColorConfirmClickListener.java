/*
 * Commits the color picker's color as the text color of the value, unit and sub texts, reading the
 * picker at click time.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class TextColorConfirmClickListener implements View.OnClickListener{
	final FlowSettingActivity activity;
	
	TextColorConfirmClickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies the picker's current color to all three texts when shown, saves it, then closes and
	 * clears the dialog.
	 */
	@Override
	public final void onClick(View v) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			App.flowFloatView.getValueText().setTextColor(activity.colorDialog.getColorPicker().getColor());
			App.flowFloatView.getUnitText().setTextColor(activity.colorDialog.getColorPicker().getColor());
			App.flowFloatView.getSubText().setTextColor(activity.colorDialog.getColorPicker().getColor());
		}
		// The color is saved whether or not the window is shown, and clearColorDialog runs after
		// the dismiss so the field does not keep the closed dialog.
		FlowFloatPrefs.setFontColor(activity.colorDialog.getColorPicker().getColor());
		activity.colorDialog.dismiss();
		FlowSettingActivity.clearColorDialog(activity);
		}
}
