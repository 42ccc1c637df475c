package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.TimePowerPrefs;

/**
 * Live color preview for the border; the width is fixed when the listener is built.
 */
final class TimePowerStrokeColorListener implements OnColorChangedListener {

    private final int strokeWidth;
    private final TimePowerSettingActivity activity;

    TimePowerStrokeColorListener(TimePowerSettingActivity activity, int strokeWidth) {
        this.activity = activity;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void onColorChanged(int selectedColor) {
        // Unlike the width listener, the drawable is left unchanged when no float is shown; only
        // the preference is saved.
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            activity.borderDrawable.setStroke(strokeWidth, selectedColor);
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        TimePowerPrefs.setSideColor(selectedColor);
    }
}
