package com.normelix.whattime;

import android.view.View;

final class TimePowerDialogCloseClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerDialogCloseClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the size dialog, then clears the field so the next tap builds a new one.
     */
    @Override
    public final void onClick(View v) {
        activity.seekBarDialog.dismiss();
        TimePowerSettingActivity.clearSeekBarDialog(activity);
    }
}
