package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerTextColorApplyClick implements View.OnClickListener {

    private final TimePowerSettingActivity activity;

    TimePowerTextColorApplyClick(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Applies and saves the picker's current color to both texts, then moves on from the color
        // dialog to the size dialog.
        if (TimePowerSettingActivity.isAppReady()) {
            App.statusView.getTimeTextView().setTextColor(activity.colorDialog.getColorPicker().getColor());
            App.statusView.getPowerTextView().setTextColor(activity.colorDialog.getColorPicker().getColor());
        }
        TimePowerPrefs.setFontColor(activity.colorDialog.getColorPicker().getColor());
        activity.colorDialog.dismiss();
        activity.createAndShowSizeDialog();
    }
}
