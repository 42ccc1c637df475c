package com.normelix.whattime.service;

import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.normelix.whattime.app.App;
import com.normelix.whattime.util.FileSizeFormat;

final class FlowSpeedUpdater implements Runnable {
	final FlowFloatService service;

	FlowSpeedUpdater(final FlowFloatService service) {
		this.service = service;
	}

	public final void run() {
		if (App.wifiState == NetworkInfo.State.CONNECTED) {
			// When neither counter has risen past its baseline, zero is shown and the baseline is
			// kept. A counter that dropped while the other rose counts as zero.
			if (TrafficStats.getTotalRxBytes() <= App.lastCheckTime
					&& TrafficStats.getTotalTxBytes() <= App.lastUpdateTime) {
				if (true == App.showSeconds) {
					App.flowFloatView.getValueText().setText("0B/S");
					App.flowFloatView.getSubText().setText("0B/S");
				} else {
					App.flowFloatView.getValueText().setText("0B/S");
				}

			} else {
				// The delta over one period is divided by displayMode seconds; for example, 6000
				// bytes over a 3-second period shows 2000 bytes per second.
				long rx = Math.max(0L, TrafficStats.getTotalRxBytes() - App.lastCheckTime);
				long tx = Math.max(0L, TrafficStats.getTotalTxBytes() - App.lastUpdateTime);
				if (true == App.showSeconds) {
					// The value text shows upload (tx) and the sub text shows download (rx).
					App.flowFloatView.getValueText()
							.setText(FileSizeFormat.format(tx / App.displayMode) + "/S");
					App.flowFloatView.getSubText().setText(
							FileSizeFormat.format(rx / App.displayMode) + "/S");
				} else {
					App.flowFloatView.getValueText().setText(
							FileSizeFormat.format((rx + tx) / App.displayMode) + "/S");
				}
				App.lastCheckTime = TrafficStats.getTotalRxBytes();
				App.lastUpdateTime = TrafficStats.getTotalTxBytes();
			}
		} else {
			if (TrafficStats.getMobileRxBytes() <= App.lastCheckTime
					&& TrafficStats.getMobileTxBytes() <= App.lastUpdateTime) {
				if (true == App.showSeconds) {
					App.flowFloatView.getValueText().setText("0B/S");
					App.flowFloatView.getSubText().setText("0B/S");
				} else {
					App.flowFloatView.getValueText().setText("0B/S");
				}
			} else {
				long rx = Math.max(0L, TrafficStats.getMobileRxBytes() - App.lastCheckTime);
				long tx = Math.max(0L, TrafficStats.getMobileTxBytes() - App.lastUpdateTime);
				if (true == App.showSeconds) {
					App.flowFloatView.getValueText()
							.setText(FileSizeFormat.format(tx / App.displayMode) + "/S");
					App.flowFloatView.getSubText().setText(
							FileSizeFormat.format(rx / App.displayMode) + "/S");
				} else {
					App.flowFloatView.getValueText().setText(
							FileSizeFormat.format((rx + tx) / App.displayMode) + "/S");
				}
				App.lastCheckTime = TrafficStats.getMobileRxBytes();
				App.lastUpdateTime = TrafficStats.getMobileTxBytes();
			}
		}
		// The period is displayMode seconds; for example, a value of 2 reposts every 2000 ms.
		service.handler.postDelayed(this, App.displayMode * 1000);
	}
}
