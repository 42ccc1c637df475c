/*
 * Keeps one DiyFloatView in App.diyFloatView and drives it from two sides: a Handler loop of
 * DiyFloatChecker that runs only while App.desktopOnly is set, and integer commands in the
 * service_diy_hangle extra. Without desktopOnly, the view opens unconditionally at creation.
 * Command 30005 starts or stops the loop to match the current desktopOnly value. Command 30000
 * closes the view, broadcasts the close action, clears the saved preference and stops the service.
 */
package com.normelix.whattime.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.a.a.b;
import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.util.ServiceChecker;
import com.normelix.whattime.view.DiyFloatView;

/**
 * Keeps App.diyFloatView open; with network it polls every 3000 ms through DiyFloatChecker to
 * decide whether the view is shown.
 */
public class DiyFloatService extends Service {
	final int refreshInterval = 3000;
	Handler handler;
	private Runnable refreshTask;

	private void startRefreshing() {
		handler = new Handler();
		refreshTask = new DiyFloatChecker(this);
		// With a zero delay, the first check runs as soon as the main looper is free, right after
		// onCreate returns.
		handler.postDelayed(refreshTask, 0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (App.desktopOnly) {
			startRefreshing();
			if (ServiceChecker.shouldShowFloat(this)) {
				openFloatView();
			}
		} else {
			openFloatView();
		}
		if (false == ServiceChecker.isForegroundUnneeded()) {
			startForeground(1690, new Notification());
		}
	}

	/**
	 * Creates the view only when none exists, so repeated 30004 commands or checker passes reuse
	 * the same float.
	 */
	final void openFloatView() {
		if (null == App.diyFloatView) {
			App.diyFloatView = new DiyFloatView(this);
		}
		b.a(this, "DiyFloatView_Open");
	}

	static void closeFloatView() {
		if (null != App.diyFloatView) {
			App.diyFloatView.removeFloat();
			App.diyFloatView.cancelHide();
			App.diyFloatView = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != handler && null != refreshTask) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("service_diy_hangle")) {
			switch (intent.getIntExtra("service_diy_hangle", -1)) {
			case 30004:
				openFloatView();
				break;
			case 30003:
				closeFloatView();
				break;
			case 30005:
				if (false == App.desktopOnly) {
					if (null != handler && null != refreshTask) {
						handler.removeCallbacks(refreshTask);
						// Clearing handler lets a later 30005, sent once desktopOnly is set, start
						// a fresh loop, because startRefreshing is called only when handler is
						// null.
						handler = null;
						refreshTask = null;
					}
				} else if (null == handler) {
					startRefreshing();
				}
				break;
			case 30000:
				closeFloatView();
				Intent pushIntent = new Intent();
				pushIntent.setAction("com.normelix.whattime.broadcast.closediyfloatview");
				sendBroadcast(pushIntent);
				FloatViewPrefs.setFlowView(false);
				stopSelf();
				break;
			}
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
