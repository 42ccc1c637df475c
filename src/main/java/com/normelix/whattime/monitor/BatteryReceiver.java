/*
 * Copies each battery broadcast's level and status into its BatteryMonitor's fields, where the
 * refresh methods read them later.
 */
package com.normelix.whattime.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver
{
	final BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// A missing extra becomes 0.
		this.monitor.level = intent.getIntExtra("level", 0);
		this.monitor.status = intent.getIntExtra("status", 0);
	}
}
