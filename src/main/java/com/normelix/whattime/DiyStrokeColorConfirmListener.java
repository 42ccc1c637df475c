/*
 * On confirm, applies the color picker's color as the DIY background's stroke color, keeps the
 * width fixed at construction, saves the color as the side color in FloatViewPrefs and closes the
 * color dialog.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyStrokeColorConfirmListener implements View.OnClickListener {

    final DiySettingActivity activity;

    /**
     * Stroke width passed to setStroke, which takes width and color together, so the width must be
     * supplied again with each recolor.
     */
    private final int strokeWidth;

    DiyStrokeColorConfirmListener(final DiySettingActivity act, final int width) {
        activity = act;
        strokeWidth = width;
    }

    @Override
    public final void onClick(final View v) {
        if (DiySettingActivity.isFloatViewShowing()) {
            activity.backgroundDrawable.setStroke(strokeWidth, activity.colorPickerDialog.getColorPicker().getColor());
            App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
        FloatViewPrefs.setSideColor(activity.colorPickerDialog.getColorPicker().getColor());
        activity.colorPickerDialog.dismiss();
        DiySettingActivity.clearColorDialog(activity);
    }
}
