/*
 * Holds process-wide state in static fields: ad and display switches, the floating views, the last
 * traffic counters and the latest mobile and Wi-Fi connection states. onCreate fills appContext,
 * the desktop-only flag and the two network states, then starts DaemonService. Code that reads
 * these fields depends on onCreate having run first. Other classes read and write the fields
 * directly, with no locking.
 */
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

public class App extends Application
{
	public static boolean splashAdEnabled = true;
	public static boolean splashAdDayOnce = true;
	public static boolean splashAdTencent = false;

	public static boolean bannerAdEnabled = true;
	public static boolean bannerAdTencent = false;

	public static boolean interstitialAdEnabled = false;
	public static boolean interstitialAdTencent = false;
	public static boolean showShare = true;
	public static int flowRefreshSeconds = 2;
	public static boolean showTxrx = false;

	public static long lastRxBytes = 0L;
	public static long lastTxBytes = 0L;

	public static FlowFloatView flowFloatView = null;
	public static EdgeBarView edgeBarView = null;
	public static TimeFloatView timeFloatView = null;
	public static DiyFloatView diyFloatView;
	private WindowManager windowManager = null;

	/**
	 * Either state stays null when the connectivity service or that network type is unavailable.
	 * Comparisons written as CONNECTED == wifiState then yield false instead of throwing.
	 */
	public static NetworkInfo.State wifiState;
	public static NetworkInfo.State mobileState;
	public static boolean desktopOnly;
	public static boolean updateEdgeBar = true;
	public static boolean showCharging = false;

	public static Context appContext;

	public final WindowManager getWindowManager()
	{
		// Looked up on the first call and reused on later calls.
		if (this.windowManager == null)
			this.windowManager = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE));
		return this.windowManager;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		appContext = getApplicationContext();

		// The stored flow_desktop preference from FloatViewPrefs.
		desktopOnly = FloatViewPrefs.isFlowDesktop();

		// Reads the mobile and Wi-Fi states once at startup. After that, these fields change only
		// when other code writes them.
		ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null)
		{
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null) mobileState = mobileInfo.getState();

			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) wifiState = wifiInfo.getState();
		}

		this.startService(new Intent(this, DaemonService.class));
	}
}
