/*
 * Tracks battery level and charging status through a BATTERY_CHANGED receiver registered in the
 * constructor, and writes the level into the time float view's power text. The receiver only
 * stores the latest values. They reach the screen only when refreshIfChanged or refreshDisplay is
 * called, and unregister detaches the receiver.
 */
package com.normelix.whattime.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

/**
 * level and status are package-private so BatteryReceiver can write them. Both refresh methods
 * need App.timeFloatView to be non-null.
 */
public final class BatteryMonitor
{
	int level = 0;
	private int lastLevel = 0;
	int status = 0;
	private int lastStatus = 0;

	private BroadcastReceiver receiver = new BatteryReceiver(this);
	private Context context;

	public BatteryMonitor(Context context)
	{
		App.showCharging = TimePowerPrefs.isShowPowerCharging();

		this.context = context;

		// BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state soon after
		// registering instead of waiting for the next change.
		context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
	}

	public final void unregister()
	{
		if (this.receiver != null)
			this.context.unregisterReceiver(this.receiver);
	}

	public final void refreshIfChanged()
	{
		// 只有在电池状态发生变化时刷新
		if ((lastLevel != level) || (lastStatus != status))
		{
			lastLevel = level;
			lastStatus = status;

			// Example: with showCharging on, status CHARGING and level 85, the text is 充85; in
			// every other case it is just 85.
			if ((App.showCharging) && (status == BatteryManager.BATTERY_STATUS_CHARGING))
			{
				App.timeFloatView.getPowerText().setText("充" + String.valueOf(level));
			}
			else
			{
				App.timeFloatView.getPowerText().setText(String.valueOf(level));
			}
		}
	}

	public final void refreshDisplay()
	{
		if ((App.showCharging) && (status == BatteryManager.BATTERY_STATUS_CHARGING))
		{
			App.timeFloatView.getPowerText().setText("充" + String.valueOf(level));
		}
		else
		{
			App.timeFloatView.getPowerText().setText(String.valueOf(level));
		}
	}
}
