package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerToggleClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerToggleClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only a checked box writes the preference; either way the tip closes and its field is
        // cleared.
        if (activity.tipDialog.getCheckBox().isChecked()) {
            TimePowerPrefs.enableMiuiSet();
        }
        activity.tipDialog.dismiss();
        TimePowerSettingActivity.clearMessageDialog(activity);
    }
}
