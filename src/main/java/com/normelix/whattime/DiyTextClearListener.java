/*
 * Empties the input dialog's text field on click, leaving the dialog open and FloatViewPrefs
 * untouched.
 */
package com.normelix.whattime;

import android.view.View;

final class DiyTextClearListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyTextClearListener(final DiySettingActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.inputDialog.setInputText("");
	}
}
