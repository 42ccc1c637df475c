/*
 * On click, opens HelpActivity, applies the dialog's checkbox choice and closes the message
 * dialog.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.FlowFloatPrefs;

final class HelpDismissClickListener implements View.OnClickListener {
	final FlowSettingActivity activity;

	HelpDismissClickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HelpActivity.class);
		activity.startActivity(intent);
		// The checkbox is read before the dismiss; a ticked box calls
		// FlowFloatPrefs.enableMiuiSet, and an unticked one leaves prefs unchanged.
		if (activity.messageDialog.getCheckBox().isChecked()) {
			FlowFloatPrefs.enableMiuiSet();
		}
		activity.messageDialog.dismiss();
		FlowSettingActivity.clearMessageDialog(activity);
	}
}
