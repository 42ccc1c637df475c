/*
 * Tip dialog button that, when the dialog's check box is ticked, turns on the auto smart tip flag
 * in TimePowerPrefs, then dismisses the tip and clears the activity's message dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerDisableClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerDisableClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.tipDialog.getCheckBox().isChecked()) {
            // An unticked box writes nothing, so the flag keeps its earlier value.
            TimePowerPrefs.enableAutoSmartTip();
        }
        activity.tipDialog.dismiss();
        TimePowerSettingActivity.clearMessageDialog(activity);
    }
}
