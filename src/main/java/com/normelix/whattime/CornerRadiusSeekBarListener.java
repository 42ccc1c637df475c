/*
 * Live-edits the float window's corner radius from a seek bar and saves each new value.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.util.DensityUtil;

final class CornerRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FlowSettingActivity activity;

	CornerRadiusSeekBarListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is in dp and is converted to pixels; the shared drawable changes even while the
		// window is hidden, but it is pushed to the container only while shown.
		activity.borderDrawable.setCornerRadius(DensityUtil.dpToPx(activity, progress));
		if (FlowSettingActivity.isFloatWindowShown()) {
			App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
		activity.seekBarDialog.setMessage("当前值：" + progress);
		FlowFloatPrefs.setSideRadius(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
