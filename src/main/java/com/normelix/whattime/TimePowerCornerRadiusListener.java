/*
 * Seek-bar listener for the corner radius of the time float's border. Progress is read as dp and
 * converted to pixels on the shared borderDrawable. The drawable is pushed to the float's
 * container when a float is shown, and the raw value is shown in the seek-bar dialog and saved.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.DensityUtil;

final class TimePowerCornerRadiusListener implements SeekBar.OnSeekBarChangeListener {

    private final TimePowerSettingActivity activity;

    TimePowerCornerRadiusListener(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 10 becomes the pixel size of 10 dp on this screen, while the dialog
        // and the preference keep the raw 10.
        activity.borderDrawable.setCornerRadius(DensityUtil.dpToPx(activity, progress));
        // The drawable and the preference update even when no time float is shown; only the
        // live view is skipped.
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            // Setting the shared drawable again puts the new radius on the float's container.
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        activity.seekBarDialog.setMessage("当前值：" + progress);
        TimePowerPrefs.setSideRadius(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
