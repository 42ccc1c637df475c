/*
 * Seek-bar listener for the border width of the time float. Progress is used directly as the
 * stroke width on the shared borderDrawable, with the color fixed when the listener was built. The
 * drawable is then shown on the float if one is present, and the value is echoed in the dialog and
 * saved.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerStrokeWidthListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * This color is captured once, so every width change redraws with it, whatever color is picked
     * later.
     */
    private final int color;
    private final TimePowerSettingActivity activity;

    TimePowerStrokeWidthListener(TimePowerSettingActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 3 sets a stroke of 3 in the fixed color, and the same 3 is what the
        // dialog shows and the preference saves.
        activity.borderDrawable.setStroke(progress, color);
        // The drawable and the preference update even when no time float is shown; only the
        // live view is skipped.
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        activity.seekBarDialog.setMessage("当前值：" + progress);
        TimePowerPrefs.setSideWidth(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
