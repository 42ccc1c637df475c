/*
 * On confirm, records a ticked hint check box through FloatViewPrefs.enableMiuiSet, then closes
 * the hint dialog and calls clearMessageDialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyToggleConfirmListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyToggleConfirmListener(final DiySettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(final View v) {
		// An unticked box leaves the preference untouched.
		if (activity.hintDialog.getCheckBox().isChecked()) {
            FloatViewPrefs.enableMiuiSet();
        }
        activity.hintDialog.dismiss();
        DiySettingActivity.clearMessageDialog(activity);
	}
}
