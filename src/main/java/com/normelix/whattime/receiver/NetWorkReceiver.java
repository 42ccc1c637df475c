/*
 * Reacts to connectivity-change broadcasts by reading the current mobile and wifi states,
 * publishing both to App for the flow float code, and re-arming the flow float. A connected mobile
 * network takes precedence over wifi. Either connected link resets the byte baselines and, if the
 * flow float is enabled, calls FlowFloatHelper.startIfConnected. Connecting or disconnecting
 * states are left alone, and any other state goes to FlowFloatHelper.updateFlowFloat.
 */
package com.normelix.whattime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.a.a.b;
import com.normelix.whattime.app.App;
import com.normelix.whattime.monitor.FlowFloatHelper;
import com.normelix.whattime.prefs.FlowFloatPrefs;

public class NetWorkReceiver extends BroadcastReceiver {
	private static void reportNetworkUsage(Context context) {
		if (null != App.edgeBarView || null != App.timeFloatView) {
			b.a(context, "NetworkCon_And_Using");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == context || null == intent
				|| false == ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		} else {
			NetworkInfo.State mobileState = null;
			NetworkInfo.State wifiState = null;

			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connect) {
				NetworkInfo mobileInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (null != mobileInfo) {
					mobileState = mobileInfo.getState();
				}

				NetworkInfo wifiInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (null != wifiInfo) {
					wifiState = wifiInfo.getState();
				}
			}

			// Nothing is stored when neither NetworkInfo could be read, for example when
			// getSystemService returned null; otherwise both states are stored, even if one of
			// them is null.
			if (null != wifiState || null != mobileState) {
				App.mobileState = mobileState;
				App.wifiState = wifiState;
				if (NetworkInfo.State.CONNECTED == mobileState) {
					if (true == FlowFloatPrefs.isFlowView()) {
						// Baselines come from the mobile counters while mobile is connected, so
						// FlowSpeedUpdater's next delta counts only traffic since this change.
						App.lastRxBytes = TrafficStats.getMobileRxBytes();
						App.lastTxBytes = TrafficStats.getMobileTxBytes();
						FlowFloatHelper.startIfConnected(context);
					}
					reportNetworkUsage(context);
				} else if (NetworkInfo.State.CONNECTED == wifiState) {
					if (FlowFloatPrefs.isFlowView()) {
						App.lastRxBytes = TrafficStats.getTotalRxBytes();
						App.lastTxBytes = TrafficStats.getTotalTxBytes();
						FlowFloatHelper.startIfConnected(context);	
					}
					reportNetworkUsage(context);
				} else if (NetworkInfo.State.CONNECTING == mobileState
						|| NetworkInfo.State.CONNECTING == wifiState
						|| NetworkInfo.State.DISCONNECTING == mobileState
						|| NetworkInfo.State.DISCONNECTING == wifiState) {
				} else {
					// Reached when neither link is connected or changing, for example when both
					// are DISCONNECTED.
					FlowFloatHelper.updateFlowFloat(context);
				}
			}
		}
	}
}
