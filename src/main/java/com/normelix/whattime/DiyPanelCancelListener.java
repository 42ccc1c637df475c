/*
 * On click, closes the activity's seek bar dialog, then calls
 * DiySettingActivity.clearSeekBarDialog with the activity.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyPanelCancelListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyPanelCancelListener(final DiySettingActivity act) {
		activity = act;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.seekBarDialog.dismiss();
		// Runs after dismiss, so the dialog is already closed.
		DiySettingActivity.clearSeekBarDialog(activity);
	}
}
