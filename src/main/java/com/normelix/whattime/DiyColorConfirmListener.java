/*
 * When the confirm button is clicked, applies the color picker's current color as the DIY float
 * window's background, saves it in FloatViewPrefs, then closes the color dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyColorConfirmListener implements View.OnClickListener {

	final DiySettingActivity activity;

    DiyColorConfirmListener(final DiySettingActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View v) {
        // The drawable and container change only while the float view shows, but the preference is
        // written either way.
        if (DiySettingActivity.isFloatViewShowing()) {
            activity.backgroundDrawable.setColor(activity.colorPickerDialog.getColorPicker().getColor());
            App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
        FloatViewPrefs.setBgColor(activity.colorPickerDialog.getColorPicker().getColor());
        activity.colorPickerDialog.dismiss();
        DiySettingActivity.clearColorDialog(activity);
    }
}
