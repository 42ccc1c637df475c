package com.normelix.whattime.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.service.DaemonService;
import com.normelix.whattime.view.DiyFloatView;
import com.normelix.whattime.view.EdgeBarView;
import com.normelix.whattime.view.FlowFloatView;
import com.normelix.whattime.view.TimeFloatView;

/**
 * Process-wide state shared through static fields. The statics return to these defaults whenever
 * the process restarts.
 */
public class App extends Application
{
	public static boolean flowFloatEnabled = true;
	public static boolean clockEnabled = true;
	public static boolean wifiOnly = false;

	public static boolean adsEnabled = true;
	public static boolean useTencentAds = false;

	public static boolean flowFloatVisible = false;
	public static boolean clockVisible = false;
	public static boolean dateVisible = true;
	public static int displayMode = 2;
	public static boolean showSeconds = false;

	public static long lastCheckTime = 0L;
	public static long lastUpdateTime = 0L;

	public static FlowFloatView flowFloatView = null;
	public static EdgeBarView menuView = null;
	public static TimeFloatView statusView = null;
	public static DiyFloatView settingsView;
	private WindowManager windowManager = null;

	public static NetworkInfo.State wifiState;
	public static NetworkInfo.State mobileState;
	public static boolean hasNetwork;
	public static boolean batteryEnabled = true;
	public static boolean charging = false;

	public static Context appContext;

	/**
	 * Looked up once per instance and cached.
	 */
	public final WindowManager getWindowManager()
	{
		if (this.windowManager == null)
			this.windowManager = ((WindowManager)this.getSystemService("window"));
		return this.windowManager;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Set first so the code below and later static users have a context.
		appContext = getApplicationContext();

		// Holds the stored preference from FloatViewPrefs, not a live connectivity check.
		hasNetwork = FloatViewPrefs.isFlowDesktop();

		ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService("connectivity");

		// If no ConnectivityManager is returned, both states stay null, which FlowFloatHelper
		// treats as not connected.
		if (cm != null)
		{
			// One-time snapshot at startup; the states change only when other code reassigns them.
			NetworkInfo ni1 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (ni1 != null) mobileState = ni1.getState();

			NetworkInfo ni2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni2 != null) wifiState = ni2.getState();
		}

		// Started on every process start, after the network states are read.
		this.startService(new Intent(this, DaemonService.class));
	}
}
