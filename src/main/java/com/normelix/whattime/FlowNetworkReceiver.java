/*
 * Checks App.flowFloatView on every broadcast it receives, whatever the intent holds, and only
 * ever clears the activity's float window check box, never sets it.
 */
package com.normelix.whattime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelix.whattime.app.App;

/**
 * 浮窗已不存在时，取消开关的勾选
 */
final class FlowNetworkReceiver extends BroadcastReceiver {

    final FlowSettingActivity activity;

	FlowNetworkReceiver(final FlowSettingActivity a) {
		activity = a;
	}

	@Override
    public final void onReceive(final Context context, final Intent intent) {
        if (App.flowFloatView == null) {
        	activity.floatWindowCheck.setChecked(false);
        }
    }
}
