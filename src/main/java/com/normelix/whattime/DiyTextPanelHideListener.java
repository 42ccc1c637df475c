/*
 * Closes the input dialog on click without saving its text or calling any clear step on the
 * activity.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyTextPanelHideListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyTextPanelHideListener(final DiySettingActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.inputDialog.dismiss();
	}
}
