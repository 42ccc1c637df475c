/*
 * Dismisses the activity's seek bar dialog on click, then runs
 * DiySettingActivity.clearSeekBarDialog with the activity.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyPanelHideListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyPanelHideListener(final DiySettingActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.seekBarDialog.dismiss();
        // Called only after the dialog has been dismissed.
        DiySettingActivity.clearSeekBarDialog(activity);
	}
}
