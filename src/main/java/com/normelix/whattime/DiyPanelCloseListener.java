/*
 * Dismisses the seek bar dialog when clicked, then passes the activity to
 * DiySettingActivity.clearSeekBarDialog.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyPanelCloseListener implements View.OnClickListener {

	final DiySettingActivity activity;

	DiyPanelCloseListener(final DiySettingActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.seekBarDialog.dismiss();
		// This call comes after the dialog is closed.
		DiySettingActivity.clearSeekBarDialog(activity);
	}
}
