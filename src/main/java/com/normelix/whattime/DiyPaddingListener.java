/*
 * Maps the height seek bar's dp value to equal top and bottom padding on the DIY float window's
 * container, keeps zero left padding and the right padding given at construction, then shows and
 * saves the value.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.util.DensityUtil;

final class DiyPaddingListener implements SeekBar.OnSeekBarChangeListener {

	final DiySettingActivity activity;
	
	/**
	 * Right padding in pixels from the creator, supplied again on every change because setPadding
	 * sets all four sides at once.
	 */
	private final int rightPadding;
	
	DiyPaddingListener(final DiySettingActivity act, final int rPadding) {
		activity = act;
		rightPadding = rPadding;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		if (DiySettingActivity.isFloatViewShowing()) {
			final int px = DensityUtil.dpToPx(activity, progress);
			App.diyFloatView.getContainer().setPadding(0, px, rightPadding, px);
		}
		activity.seekBarDialog.setMessage("当前值：" + progress);
        // Stored as dp, and written even when no float view shows.
        FloatViewPrefs.setBgHeight(progress);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		
	}
}
