/*
 * Applies each picked border color live and saves it, keeping the stroke width given at
 * construction.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class StrokeColorPickListener implements OnColorChangedListener {
	final FlowSettingActivity activity;
	private final int strokeWidth;

	StrokeColorPickListener(FlowSettingActivity activity, int strokeWidth) {
		this.activity = activity;
		this.strokeWidth = strokeWidth;
	}

	@Override
	public final void onColorChanged(int color) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			// Only the live update depends on the window being shown; the color is saved on every
			// change.
			activity.borderDrawable.setStroke(strokeWidth, color);
			App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
		FlowFloatPrefs.setSideColor(color);
	}
}
