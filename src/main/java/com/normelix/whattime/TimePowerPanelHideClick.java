package com.normelix.whattime;

import android.view.View;

final class TimePowerPanelHideClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerPanelHideClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the size dialog before setting up the float button again.
     */
    @Override
    public final void onClick(View v) {
        activity.sizeDialog.dismiss();
        activity.setupFloatButton();
    }
}
