/*
 * Previews each picked color on the DIY float window's label text and saves it as the font color
 * on every change, leaving the dialog open.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyTextColorPickListener implements OnColorChangedListener {

    final DiySettingActivity activity;

    DiyTextColorPickListener(final DiySettingActivity act) {
        activity = act;
    }

	@Override
	public final void onColorChanged(final int newColor) {
        if (DiySettingActivity.isFloatViewShowing()) {
        	App.diyFloatView.getLabel().setTextColor(newColor);
        }
		FloatViewPrefs.setFontColor(newColor);
	}
}
