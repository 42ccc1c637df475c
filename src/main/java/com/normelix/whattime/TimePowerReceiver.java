/*
 * Broadcast receiver for TimePowerSettingActivity that, once neither the time float nor the edge
 * bar exists, unticks the float window check box and saves the float setting as off.
 */
package com.normelix.whattime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class TimePowerReceiver extends BroadcastReceiver {

    private final TimePowerSettingActivity activity;

    TimePowerReceiver(TimePowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both floating views are gone
        if (null == App.timeFloatView & null == App.edgeBarView) {
            activity.floatWindowCheck.setChecked(false);
            TimePowerPrefs.setFloatView(false);
        }
    }
}
