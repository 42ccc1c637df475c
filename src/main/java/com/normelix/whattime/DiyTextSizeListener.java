/*
 * Turns the text size seek bar's position into a font size offset by 8, then passes that size to
 * the float text, the dialog message and FloatViewPrefs.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyTextSizeListener implements SeekBar.OnSeekBarChangeListener {

    final DiySettingActivity activity;

    DiyTextSizeListener(final DiySettingActivity act) {
        activity = act;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // With the offset, progress 0 gives size 8 and progress 12 gives size 20; all three calls
        // use the same sum.
        DiySettingActivity.updateFloatTextSize(progress + 8);
        activity.seekBarDialog.setMessage("当前值：" + (progress + 8));
        FloatViewPrefs.setFontSize(progress + 8);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
