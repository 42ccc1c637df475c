/*
 * Maps the seek bar's dp value to equal top and bottom padding on the time float window's
 * container, with zero left padding and the right padding fixed at construction, then shows the
 * value in the dialog and saves it in TimePowerPrefs.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.DensityUtil;

final class TimePowerPaddingListener implements SeekBar.OnSeekBarChangeListener {

    final TimePowerSettingActivity activity;

    /**
     * Right padding kept for each call, because setPadding sets all four sides at once.
     */
    private final int rightPadding;

    TimePowerPaddingListener(final TimePowerSettingActivity act, final int rPadding) {
        activity = act;
        rightPadding = rPadding;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (TimePowerSettingActivity.isFloatViewShowing()) {
            // For example, progress 4 becomes dpToPx(4) pixels on both top and bottom.
            final int padding = DensityUtil.dpToPx(activity, progress);
            App.timeFloatView.getContainer().setPadding(0, padding, rightPadding, padding);
        }
        activity.seekBarDialog.setMessage("当前值：" + progress);
        // Stored as dp, even when the window is not showing.
        TimePowerPrefs.setBgHeight(progress);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
