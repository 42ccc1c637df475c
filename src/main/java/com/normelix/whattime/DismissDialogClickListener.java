/*
 * Dismisses the activity's seek bar dialog when clicked, then drops the activity's reference
 * through clearSeekBarDialog.
 */
package com.normelix.whattime;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final FlowSettingActivity activity;

	DismissDialogClickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.seekBarDialog.dismiss();
		FlowSettingActivity.clearSeekBarDialog(activity);
	}
}
