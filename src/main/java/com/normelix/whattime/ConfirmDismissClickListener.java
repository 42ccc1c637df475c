/*
 * Closes the message dialog on click, first calling FlowFloatPrefs.enableMiuiSet if the dialog's
 * checkbox is ticked, then clearing the activity's reference.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.prefs.FlowFloatPrefs;

final class ConfirmDismissClickListener implements View.OnClickListener {
	final FlowSettingActivity activity;

	ConfirmDismissClickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An unticked checkbox leaves the preferences as they were.
		if (activity.messageDialog.getCheckBox().isChecked()) {
			FlowFloatPrefs.enableMiuiSet();
		}
		activity.messageDialog.dismiss();
		FlowSettingActivity.clearMessageDialog(activity);
	}
}
