/*
 * Turns seek bar progress into a refresh interval in seconds, setting App.flowRefreshSeconds at
 * once and saving the same value.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class IntervalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FlowSettingActivity activity;

	IntervalSeekBarListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Adding 1 keeps the interval at one second or more: progress 0 gives 1 second and
		// progress 9 gives 10.
		App.flowRefreshSeconds = progress + 1;
		activity.seekBarDialog.setMessage("当前值(单位秒)：" + (progress + 1));
		FlowFloatPrefs.setShowRefresh(progress + 1);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
