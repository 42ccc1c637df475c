/*
 * Seek-bar listener for the time float's font size. Each progress change adds 8 to the progress,
 * applies the result through TimePowerSettingActivity.applyFontSize, shows it in the seek-bar
 * dialog and saves it.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerAlphaListener implements SeekBar.OnSeekBarChangeListener {

    private final TimePowerSettingActivity activity;

    TimePowerAlphaListener(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Font sizes start at 8
        TimePowerSettingActivity.applyFontSize(progress + 8);
        // Example: progress 6 gives size 14 on the float, in the dialog text and in the saved
        // preference.
        activity.seekBarDialog.setMessage("当前值：" + (progress + 8));
        TimePowerPrefs.setFontSize(progress + 8);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
