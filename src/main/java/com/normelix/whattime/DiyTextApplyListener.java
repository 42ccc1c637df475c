/*
 * Copies the input dialog's text onto the DIY float window's label when the float view exists,
 * saves it as the DIY content and closes the input dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyTextApplyListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyTextApplyListener(final DiySettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(final View v) {
		// Tests the view for null directly instead of calling isFloatViewShowing.
		if (App.diyFloatView != null) {
			App.diyFloatView.getLabel().setText(activity.inputDialog.getInputText());
		}
        FloatViewPrefs.setDiyContent(activity.inputDialog.getInputText());
        activity.inputDialog.dismiss();
	}
}
