/*
 * Tip dialog button that opens HelpActivity, sets the MIUI setting flag in TimePowerPrefs when the
 * tip's check box is ticked, and then dismisses the tip and clears it.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerHelpClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerHelpClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
        // The box is read after startActivity but before dismiss, while tipDialog is still set.
        if (activity.tipDialog.getCheckBox().isChecked()) {
            TimePowerPrefs.enableMiuiSet();
        }
        activity.tipDialog.dismiss();
        TimePowerSettingActivity.clearMessageDialog(activity);
    }
}
