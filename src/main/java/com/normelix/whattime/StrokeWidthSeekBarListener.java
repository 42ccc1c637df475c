/*
 * Live-edits the border stroke width from a seek bar, keeping the color given at construction, and
 * saves each width.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class StrokeWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FlowSettingActivity activity;
	private final int color;

	StrokeWidthSeekBarListener(FlowSettingActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress goes to setStroke without conversion, so progress 3 is a 3-pixel stroke, while
		// the corner radius listener converts from dp.
		activity.borderDrawable.setStroke(progress, color);
		if (FlowSettingActivity.isFloatWindowShown()) {
			App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
		activity.seekBarDialog.setMessage("当前值：" + progress);
		FlowFloatPrefs.setSideWidth(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
