/*
 * Reads the color picker's color at click time, so the last color picked is the one committed.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;

/**
 * Applies and saves the picker's current color with the width captured at open, then closes the
 * dialog.
 */
final class StrokeColorConfirmClickListener implements View.OnClickListener {
	final FlowSettingActivity activity;
	/**
	 * Stroke width passed unchanged to GradientDrawable.setStroke; it is not read again from prefs
	 * on click.
	 */
	private final int strokeWidth;

	StrokeColorConfirmClickListener(FlowSettingActivity activity, int strokeWidth) {
		this.activity = activity;
		this.strokeWidth = strokeWidth;
	}

	@Override
	public final void onClick(View v) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			// The drawable is changed only while the window is shown; the color below is saved in
			// either case.
			activity.borderDrawable.setStroke(strokeWidth,
					activity.colorDialog.getColorPicker().getColor());
			App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
		FlowFloatPrefs.setSideColor(activity.colorDialog.getColorPicker().getColor());
		activity.colorDialog.dismiss();
		FlowSettingActivity.clearColorDialog(activity);
	}
}
