/*
 * Apply button of the font color dialog. It gives the picker's current color to both the time and
 * power texts of the float when one is shown, saves it as the font color, and then closes the
 * dialog and clears the activity's colorDialog field.
 */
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
        // Applies and saves the picker's current color to both texts, then closes the color
        // dialog and clears its field.
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            App.timeFloatView.getTimeText().setTextColor(activity.colorDialog.getColorPicker().getColor());
            App.timeFloatView.getPowerText().setTextColor(activity.colorDialog.getColorPicker().getColor());
        }
        // The font color is saved whether or not a float is shown.
        TimePowerPrefs.setFontColor(activity.colorDialog.getColorPicker().getColor());
        activity.colorDialog.dismiss();
        TimePowerSettingActivity.clearColorDialog(activity);
    }
}
