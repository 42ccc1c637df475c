/*
 * Sets the float container's top and bottom padding from a seek bar and saves the value.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.util.DensityUtil;

final class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final FlowSettingActivity activity;
	/**
	 * Right padding in pixels, fixed when the listener is built and passed again on every change
	 * so that side keeps its value.
	 */
	private final int rightPadding;
	
	PaddingSeekBarListener(FlowSettingActivity activity, int rightPadding) {
		this.activity = activity;
		this.rightPadding = rightPadding;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			// Progress is in dp and becomes pixels here, while the left side is set to 0; the
			// value saved below stays the raw dp number.
			int padding = DensityUtil.dpToPx(activity, progress);
			App.flowFloatView.getContainer().setPadding(0, padding, rightPadding, padding);
		}
		activity.seekBarDialog.setMessage("当前值：" + progress);
		FlowFloatPrefs.setBgHeight(progress);
		}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
