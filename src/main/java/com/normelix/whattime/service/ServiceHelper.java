package com.normelix.whattime.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps a service alive by having the system start it again on a repeating alarm.
 */
final class ServiceHelper {
	private static AlarmManager alarmManager;

	/**
	 * The alarm is set from the main thread once the caller's onCreate has returned.
	 */
	static void start(Context context, Class serviceClass) {
		new Handler(Looper.getMainLooper()).post(new ServiceStartTask(context, serviceClass));
	}

	static void prepare(Context context) {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
	}

	/**
	 * Starts serviceClass every delay seconds. A non-null tag becomes the intent's action. The same
	 * service and tag give the same PendingIntent, so a new call replaces the earlier alarm.
	 */
	static void schedule(Context context, Class serviceClass, int delay, String tag) {
		Intent intent = new Intent(context, serviceClass);
		if (tag != null) {
			intent.setAction(tag);
		}
		PendingIntent pending = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long interval = delay * 1000L;
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + interval, interval, pending);
	}
}
