/*
 * Maps seek bar progress onto a font size, applies it through FlowSettingActivity, shows it in the
 * dialog and saves it.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.prefs.FlowFloatPrefs;

final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FlowSettingActivity activity;

	FontSizeSeekBarListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The +8 offset makes progress 0 mean size 8, so progress 10 shows and stores 18.
		FlowSettingActivity.updateFontSize(activity, progress + 8);
		activity.seekBarDialog.setMessage("当前值：" + (progress + 8));
		FlowFloatPrefs.setFontSize(progress + 8);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
