/*
 * Previews each picked color as the DIY background's stroke color on the float window and saves it
 * as the side color, without closing the dialog.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyStrokeColorPickListener implements OnColorChangedListener {

	final DiySettingActivity activity;

	/**
	 * Width reused on every setStroke call, because that call sets width and color at once.
	 */
	private final int strokeWidth;

    DiyStrokeColorPickListener(final DiySettingActivity act, final int width) {
        activity = act;
        strokeWidth = width;
    }

    @Override
    public final void onColorChanged(final int newColor) {
        if (DiySettingActivity.isFloatViewShowing()) {
            activity.backgroundDrawable.setStroke(strokeWidth, newColor);
            App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
        FloatViewPrefs.setSideColor(newColor);
    }
}
