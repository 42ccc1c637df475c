/*
 * On confirm, sets the flow float window's background drawable to the picker's color if the window
 * is shown, saves the color in FlowFloatPrefs and closes the color dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class FlowColorConfirmListener implements View.OnClickListener {

	final FlowSettingActivity activity;

	FlowColorConfirmListener(final FlowSettingActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			activity.borderDrawable.setColor(activity.colorDialog.getColorPicker().getColor());
        	App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        // Saved even when the window is not shown.
        FlowFloatPrefs.setBgColor(activity.colorDialog.getColorPicker().getColor());
        activity.colorDialog.dismiss();
        FlowSettingActivity.clearColorDialog(activity);
	}
}
