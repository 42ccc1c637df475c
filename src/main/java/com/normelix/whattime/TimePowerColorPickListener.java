/*
 * Previews each picked color as the time float window's background and writes it to TimePowerPrefs
 * on every change, leaving the dialog open.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerColorPickListener implements OnColorChangedListener {

	final TimePowerSettingActivity activity;

	TimePowerColorPickListener(final TimePowerSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onColorChanged(final int newColor) {
		if (TimePowerSettingActivity.isFloatViewShowing()) {
			// The shared drawable is recolored only while the window shows.
			activity.borderDrawable.setColor(newColor);
            App.timeFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
		}
        TimePowerPrefs.setBgColor(newColor);
	}
}
