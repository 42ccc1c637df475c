/*
 * Apply button of the border color dialog. It reads the picker's color and, when a float is shown,
 * sets it as the stroke of the shared borderDrawable with the strokeWidth fixed at construction
 * and puts that drawable on the float. The color is then saved as the side color and the dialog is
 * closed.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerStrokeApplyClick implements View.OnClickListener {

    private final int strokeWidth;
    private final TimePowerSettingActivity activity;

    TimePowerStrokeApplyClick(TimePowerSettingActivity activity, int strokeWidth) {
        this.activity = activity;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void onClick(View v) {
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            // Applies and saves the picker's current color, then closes the color dialog
            // and clears its field.
            activity.borderDrawable.setStroke(strokeWidth, activity.colorDialog.getColorPicker().getColor());
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        // The color is saved even when no float is shown; in that case borderDrawable keeps its
        // old stroke.
        TimePowerPrefs.setSideColor(activity.colorDialog.getColorPicker().getColor());
        activity.colorDialog.dismiss();
        // colorDialog is read above, so it is cleared only after those reads and the dismiss.
        TimePowerSettingActivity.clearColorDialog(activity);
    }
}
