/*
 * On click, dismisses the activity's current seek bar dialog, then has FlowSettingActivity clear
 * its stored reference to that dialog.
 */
package com.normelix.whattime;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final FlowSettingActivity activity;

	CancelDialogClickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.seekBarDialog.dismiss();
		FlowSettingActivity.clearSeekBarDialog(activity);
	}
}
