/*
 * Shows the network speed float (App.flowFloatView) and samples traffic through a FlowSpeedUpdater
 * loop on a Handler. onCreate seeds App.lastRxBytes and lastTxBytes from the total counters when
 * wifi is connected and from the mobile counters otherwise. FlowSpeedUpdater makes the same choice
 * on each tick, so its first reading is a delta from service start. Icon and tx/rx visibility come
 * from preferences read once here. Command 20000 in service_flow_hangle removes the view,
 * broadcasts the close action and stops the service, and onDestroy stops the loop.
 */
package com.normelix.whattime.service;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.a.a.b;
import com.normelix.whattime.app.App;
import com.normelix.whattime.monitor.FlowFloatHelper;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.view.FlowFloatView;

public class FlowFloatService extends Service {
	Handler handler;
	private final String unit = "0B/S";
	private Runnable speedTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (App.wifiState == NetworkInfo.State.CONNECTED) {
				App.lastRxBytes = TrafficStats.getTotalRxBytes();
				App.lastTxBytes = TrafficStats.getTotalTxBytes();

		} else {
				App.lastRxBytes = TrafficStats.getMobileRxBytes();
				App.lastTxBytes = TrafficStats.getMobileTxBytes();
		}

		// Only one FlowFloatView is created while App.flowFloatView stays set; a repeated onCreate
		// reuses it.
		if (null == App.flowFloatView) {
			App.flowFloatView = new FlowFloatView(this);
		}

		// flowRefreshSeconds is both the sampling period in seconds and the divisor that turns a
		// delta into bytes per second; it must be at least 1.
		App.flowRefreshSeconds = FlowFloatPrefs.getShowRefresh();

		FlowFloatHelper.updateIcon();

		if (true == FlowFloatPrefs.isShowIcon()) {
			App.flowFloatView.getIcon().setVisibility(View.VISIBLE);
			App.flowFloatView.getTitleText().setVisibility(View.VISIBLE);
		} else {
			App.flowFloatView.getIcon().setVisibility(View.GONE);
			App.flowFloatView.getTitleText().setVisibility(View.GONE);
		}

		if (true == FlowFloatPrefs.isShowTxrx()) {
			App.flowFloatView.getUnitText().setVisibility(View.VISIBLE);
			App.flowFloatView.getSubText().setVisibility(View.VISIBLE);
			// showTxrx makes FlowSpeedUpdater show separate tx and rx readouts instead of one
			// combined figure.
			App.showTxrx = true;
		} else {
			App.flowFloatView.getUnitText().setVisibility(View.GONE);
			App.flowFloatView.getSubText().setVisibility(View.GONE);
			App.showTxrx = false;
		}

		b.a(this, "FlowFloatView_Open");

		handler = new Handler();
		speedTask = new FlowSpeedUpdater(this);
		// The first update runs as soon as the looper is free; FlowSpeedUpdater then reposts
		// itself every flowRefreshSeconds seconds.
		handler.postDelayed(speedTask, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(speedTask);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("service_flow_hangle")) {
			switch (intent.getIntExtra("service_flow_hangle", -1)) {
			case 20000:
				// The null check lets command 20000 arrive safely after the view has already been
				// removed.
				if (null != App.flowFloatView) {
					App.flowFloatView.removeFloat();
					App.flowFloatView.cancelHide();
					App.flowFloatView = null;
				}
				Intent pushIntent = new Intent();
				pushIntent.setAction("com.normelix.whattime.broadcast.closeflowfloatview");
				sendBroadcast(pushIntent);
				stopSelf();
				break;
			}
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
