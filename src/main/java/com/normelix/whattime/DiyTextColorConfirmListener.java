/*
 * On confirm, sets the DIY float window label's text color to the picker's color if the float view
 * shows, saves it as the font color, then closes the color dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyTextColorConfirmListener implements View.OnClickListener {

    final DiySettingActivity activity;

    DiyTextColorConfirmListener(final DiySettingActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View v) {
        if (DiySettingActivity.isFloatViewShowing()) {
        	App.diyFloatView.getLabel().setTextColor(activity.colorPickerDialog.getColorPicker().getColor());
        }
        // Saved whether or not the float view shows.
        FloatViewPrefs.setFontColor(activity.colorPickerDialog.getColorPicker().getColor());
        activity.colorPickerDialog.dismiss();
        DiySettingActivity.clearColorDialog(activity);
    }
}
