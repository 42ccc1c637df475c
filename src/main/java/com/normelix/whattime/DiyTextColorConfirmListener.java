package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

/**
 * Confirms the picker color as the diy float text color, saves it, closes the dialog, then
 * notifies the activity.
 */
final class DiyTextColorConfirmListener implements View.OnClickListener {

    final DiySettingActivity activity;

    DiyTextColorConfirmListener(final DiySettingActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View v) {
        if (DiySettingActivity.hasFloatView()) {
        	App.diyFloat.getTextView().setTextColor(activity.colorDialog.getColorPicker().getColor());
        }
        FloatViewPrefs.setFontColor(activity.colorDialog.getColorPicker().getColor());
        activity.colorDialog.dismiss();
        DiySettingActivity.onColorConfirmed(activity);
    }
}
