/*
 * On confirm, applies the picker's color to the time float window's background drawable if the
 * window shows, saves the color in TimePowerPrefs and closes the color dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerColorConfirmListener implements View.OnClickListener {

	final TimePowerSettingActivity activity;

	TimePowerColorConfirmListener(final TimePowerSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(final View v) {
		if (TimePowerSettingActivity.isFloatViewShowing()) {
			activity.borderDrawable.setColor(activity.colorDialog.getColorPicker().getColor());
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
        // The color is read from the picker again here and saved whether or not the window shows.
        TimePowerPrefs.setBgColor(activity.colorDialog.getColorPicker().getColor());
		activity.colorDialog.dismiss();
        TimePowerSettingActivity.clearColorDialog(activity);
	}
}
