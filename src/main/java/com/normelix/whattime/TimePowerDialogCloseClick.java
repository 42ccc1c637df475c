package com.normelix.whattime;

import android.view.View;

final class TimePowerDialogCloseClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerDialogCloseClick(TimePowerSettingActivity activity) {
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
