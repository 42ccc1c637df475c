/*
 * Broadcast receiver held by a DiySettingActivity that unticks that activity's float check box
 * when a broadcast arrives while App.diyFloatView is null.
 */
package com.normelix.whattime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelix.whattime.app.App;

final class DiySettingReceiver extends BroadcastReceiver {

    private final DiySettingActivity activity;

    DiySettingReceiver(DiySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A non-null diyFloatView leaves the box as it is; this receiver never ticks it.
        if (null == App.diyFloatView) {
            activity.floatCheckBox.setChecked(false);
        }
    }
}
