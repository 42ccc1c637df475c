package com.normelix.whattime;

import android.view.View;

final class TimePowerPanelCloseClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerPanelCloseClick(TimePowerSettingActivity activity) {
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
