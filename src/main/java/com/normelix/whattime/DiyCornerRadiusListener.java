/*
 * Turns the corner-radius seek bar's value, in dp, into the DIY background drawable's corner
 * radius, refreshes the float window if it shows, shows the value in the dialog message and saves
 * it.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.util.DensityUtil;

final class DiyCornerRadiusListener implements SeekBar.OnSeekBarChangeListener {

	final DiySettingActivity activity;

	DiyCornerRadiusListener(final DiySettingActivity a) {
		activity = a;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The radius is set on the shared drawable even when no float view shows; progress 8
		// becomes dpToPx(8) pixels.
		activity.backgroundDrawable.setCornerRadius(DensityUtil.dpToPx(activity, progress));
        if (DiySettingActivity.isFloatViewShowing()) {
        	App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
		activity.seekBarDialog.setMessage("当前值：" + progress);
        // The dp value is stored, not the pixel value.
        FloatViewPrefs.setSideRadius(progress);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		
	}
}
