/*
 * Uses the seek bar's value as the stroke width of the DIY background drawable, with a color fixed
 * at construction, refreshes the float window if it shows, shows the value and saves it.
 */
package com.normelix.whattime;

import android.widget.SeekBar;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyStrokeWidthListener implements SeekBar.OnSeekBarChangeListener {

	final DiySettingActivity activity;
	
	private final int strokeColor;

    DiyStrokeWidthListener(final DiySettingActivity act, final int color) {
        activity = act;
        strokeColor = color;
    }

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Progress goes straight to setStroke with no dp conversion, so it is a pixel width;
		// progress 3 draws a 3 px border in the fixed color.
		activity.backgroundDrawable.setStroke(progress, strokeColor);
        if (DiySettingActivity.isFloatViewShowing()) {
        	App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
		activity.seekBarDialog.setMessage("当前值：" + progress);
        FloatViewPrefs.setSideWidth(progress);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		
	}
}
