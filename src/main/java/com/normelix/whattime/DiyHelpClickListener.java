package com.normelix.whattime;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.FloatViewPrefs;

/**
 * Opens HelpActivity, records a ticked hint check box in FloatViewPrefs, then closes the hint
 * dialog and its panel.
 */
final class DiyHelpClickListener implements View.OnClickListener {

    final DiySettingActivity activity;

	DiyHelpClickListener(final DiySettingActivity act) {
		activity = act;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
        if (activity.hintDialog.getCheckBox().isChecked()) {
            FloatViewPrefs.enableMiuiSet();
        }
        activity.hintDialog.dismiss();
        DiySettingActivity.clearMessageDialog(activity);
	}
}
