/*
 * Hosts the time float and the optional edge bar. The views live in static App fields, while
 * timeController, powerController, the screen size and the Handler live on this instance. onCreate
 * records the screen size for TimeFloatPreDrawListener, opens the edge bar when auto-smart is set,
 * opens the time float and starts a TimeRefreshTask loop one second later. Integer commands arrive
 * in two extras: service_handle_base opens or closes the float and the bar, and
 * service_handle_setting changes time formats and the battery readout.
 */
package com.normelix.whattime.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;

import com.a.a.b;
import com.normelix.whattime.app.App;
import com.normelix.whattime.monitor.BatteryMonitor;
import com.normelix.whattime.monitor.TimeDisplay;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.ServiceChecker;
import com.normelix.whattime.view.EdgeBarView;
import com.normelix.whattime.view.TimeFloatView;

/**
 * Hosts the time and battery float (App.timeFloatView) and, optionally, the edge bar
 * (App.edgeBarView), refreshing once per second.
 */
public class TimeFloatService extends Service {
	final int refreshInterval = 1000;
	Handler handler;
	int screenHeight;
	int screenWidth;
	TimeDisplay timeController = null;
	BatteryMonitor powerController = null;
	private Runnable refreshTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Pixel width and height are read once here; TimeFloatPreDrawListener compares the bar's
		// measured height against them.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		if (true == TimePowerPrefs.isAutoSmart()) {
			openWatchFloat();
		}

		openTimeFloat();

		handler = new Handler();
		refreshTask = new TimeRefreshTask(this);
		// The first tick waits one refreshInterval (1000 ms), because openTimeFloat has just
		// refreshed the display.
		handler.postDelayed(refreshTask, refreshInterval);

		if (false == ServiceChecker.isForegroundUnneeded()) {
			startForeground(1688, new Notification());
		}

	}

	final void openTimeFloat() {

		if (null == App.timeFloatView) {
			App.timeFloatView = new TimeFloatView(this);
		}

		// timeController lives as long as the float stays open, so the saved format options are
		// read only when it is first built or rebuilt after closeTimeFloat cleared it.
		if (null == timeController) {
			timeController = new TimeDisplay(TimePowerPrefs.isFormatSecond(),
					TimePowerPrefs.isFormatTwenty());
		}

		if (true == TimePowerPrefs.isShowPower()) {
			setPowerVisible(true);
		} else {
			setPowerVisible(false);
		}

		if (null != App.timeFloatView) {
			timeController.refreshNow();

			if (null != powerController) {
				powerController.refreshIfChanged();
			}
		}

		b.a(this, "TimePowerFloatView_Open");
	}

	/**
	 * Showing the readout builds a BatteryMonitor once and reuses it. Hiding it unregisters and
	 * drops the monitor, so a later show creates a fresh one. Visibility changes apply only when
	 * the float exists.
	 */
	private void setPowerVisible(boolean visible) {
		if (true == visible) {
			if (null == powerController) {
				powerController = new BatteryMonitor(this);
			}
			if (null != App.timeFloatView) {
				App.timeFloatView.getPercentText().setVisibility(View.VISIBLE);
				App.timeFloatView.getPowerText().setVisibility(View.VISIBLE);
			}
		} else {
			if (null != powerController) {
				powerController.unregister();
				powerController = null;
			}
			if (null != App.timeFloatView) {
				App.timeFloatView.getPercentText().setVisibility(View.GONE);
				App.timeFloatView.getPowerText().setVisibility(View.GONE);
			}
		}
	}

	final void closeTimeFloat() {
		if (null != App.timeFloatView) {
			App.timeFloatView.removeFloat();
			App.timeFloatView.cancelHide();
			App.timeFloatView = null;
		}

		if (null != powerController) {
			powerController.unregister();
			powerController = null;
		}

		timeController = null;

		Intent pushIntent = new Intent();
		pushIntent.setAction("com.normelix.whattime.broadcast.closetimepowerfloatview");
		// The close broadcast goes out on every call, even when no float was open, for example
		// from onDestroy after command 1001.
		sendBroadcast(pushIntent);
	}

	private void openWatchFloat() {
		// The pre-draw listener is attached only when the bar is first created, so repeated 1006
		// commands do not stack listeners.
		if (null == App.edgeBarView) {
			App.edgeBarView = new EdgeBarView(this);
			App.edgeBarView.getTextView().getViewTreeObserver()
					.addOnPreDrawListener(new TimeFloatPreDrawListener(this));
		}
	}

	private static void closeWatchFloat() {
		if (null != App.edgeBarView) {
			App.edgeBarView.detachBar();
			App.edgeBarView = null;
		}
	}

	@Override
	public void onDestroy() {
		// Ticks stop before the floats are torn down; closeTimeFloat also sends the close broadcast.
		handler.removeCallbacks(refreshTask);
		closeTimeFloat();
		closeWatchFloat();
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (intent.hasExtra("service_handle_base")) {
				switch (intent.getIntExtra("service_handle_base", -1)) {
				case 1000:
					openTimeFloat();
					break;
				case 1001:
					closeTimeFloat();
					closeWatchFloat();
					// After the two closes both fields are null, so command 1001 ends the service.
					if (null == App.timeFloatView && null == App.edgeBarView) {
						stopSelf();
					}
					break;

				case 1006:
					openWatchFloat();
					break;
				// Removes the edge bar and keeps or reopens the time float. Without the bar's
				// pre-draw listener, the float is no longer opened or closed automatically.
				case 1007:
					closeWatchFloat();
					openTimeFloat();
					break;
				}
			} else if (intent.hasExtra("service_handle_setting")) {
				switch (intent.getIntExtra("service_handle_setting",
						-1)) {
				case 1002:
					// Commands 1002 and 1003 pass true or false as the first option and the state
					// extra (default true) as the second. While the float is closed timeController
					// is null; the next openTimeFloat reads the saved formats.
					if (null != timeController) {
						timeController.setOptions(true, intent.getBooleanExtra(
								"service_handle_setting_state", true));
					}
					break;
				case 1003:
					if (null != timeController) {
						timeController.setOptions(false, intent.getBooleanExtra(
								"service_handle_setting_state", true));
					}
					break;
				// The state extra defaults to true, so a 1004 intent without it shows the battery
				// readout.
				case 1004:
					if (intent.getBooleanExtra(
							"service_handle_setting_state", true)) {
						setPowerVisible(true);
					} else {
						setPowerVisible(false);
					}
					break;
				// Ignored while the battery readout is off, since powerController is null then.
				case 1008:
					if (null != powerController) {
						powerController.refreshDisplay();
					}
					break;
				}
			}
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
