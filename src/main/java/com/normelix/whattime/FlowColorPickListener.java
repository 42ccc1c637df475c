/*
 * Previews each picked color as the flow float window's background and stores it in FlowFloatPrefs
 * on every change, leaving the dialog open.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class FlowColorPickListener implements OnColorChangedListener {

    final FlowSettingActivity activity;

    FlowColorPickListener(final FlowSettingActivity act) {
        activity = act;
    }
	
	@Override
	public final void onColorChanged(final int newColor) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			// The drawable is recolored only while the window is shown.
			activity.borderDrawable.setColor(newColor);
        	App.flowFloatView.getContainer().setBackgroundDrawable(activity.borderDrawable);
        }
        FlowFloatPrefs.setBgColor(newColor);
	}
}
