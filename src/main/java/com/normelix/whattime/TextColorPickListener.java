/*
 * Applies each color the picker reports to the value, unit and sub texts while the window is
 * shown, and saves it on every change.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FlowFloatPrefs;

final class TextColorPickListener implements OnColorChangedListener{
	final FlowSettingActivity activity;
	
	TextColorPickListener(FlowSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onColorChanged(int color) {
		if (FlowSettingActivity.isFloatWindowShown()) {
			// The color int from the picker is passed unchanged to each setTextColor call and to
			// FlowFloatPrefs.setFontColor.
			App.flowFloatView.getValueText().setTextColor(color);
			App.flowFloatView.getUnitText().setTextColor(color);
			App.flowFloatView.getSubText().setTextColor(color);
		}
		FlowFloatPrefs.setFontColor(color);
		}
}
