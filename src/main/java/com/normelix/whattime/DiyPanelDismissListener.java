/*
 * On click, closes the activity's seek bar dialog, then calls
 * DiySettingActivity.clearSeekBarDialog for that activity.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyPanelDismissListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyPanelDismissListener(final DiySettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(final View v) {
		activity.seekBarDialog.dismiss();
		// The clear step follows the dismiss call.
		DiySettingActivity.clearSeekBarDialog(activity);
	}
}
