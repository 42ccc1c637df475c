package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerTextColorListener implements OnColorChangedListener {

    private final TimePowerSettingActivity activity;

    TimePowerTextColorListener(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorChanged(int selectedColor) {
        // Time and power text share one color; the preference is saved even when the time float
        // is not shown.
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            App.timeFloatView.getTimeText().setTextColor(selectedColor);
            App.timeFloatView.getPowerText().setTextColor(selectedColor);
        }
        TimePowerPrefs.setFontColor(selectedColor);
    }
}
