/*
 * Previews each color the picker reports as the DIY float window's background and saves it to
 * FloatViewPrefs on every change, without closing any dialog.
 */
package com.normelix.whattime;

import com.normelix.whattime.app.App;
import com.normelix.whattime.dialog.OnColorChangedListener;
import com.normelix.whattime.prefs.FloatViewPrefs;

final class DiyColorPickListener implements OnColorChangedListener {

    final DiySettingActivity activity;

    DiyColorPickListener(final DiySettingActivity act) {
        activity = act;
    }

    @Override
    public final void onColorChanged(final int newColor) {
        if (DiySettingActivity.isFloatViewShowing()) {
            // The shared drawable is recolored and then set again on the container.
            activity.backgroundDrawable.setColor(newColor);
            App.diyFloatView.getContainer().setBackgroundDrawable(activity.backgroundDrawable);
        }
        FloatViewPrefs.setBgColor(newColor);
    }
}
