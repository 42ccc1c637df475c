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
			if (TrafficStats.getTotalRxBytes() <= App.lastRxBytes
					&& TrafficStats.getTotalTxBytes() <= App.lastTxBytes) {
				if (true == App.showTxrx) {
					App.flowFloatView.getValueText().setText("0B/S");
					App.flowFloatView.getSubText().setText("0B/S");
				} else {
					App.flowFloatView.getValueText().setText("0B/S");
				}

			} else {
				// The delta over one period is divided by flowRefreshSeconds; for example, 6000
				// bytes over a 3-second period shows 2000 bytes per second.
				long rx = Math.max(0L, TrafficStats.getTotalRxBytes() - App.lastRxBytes);
				long tx = Math.max(0L, TrafficStats.getTotalTxBytes() - App.lastTxBytes);
				if (true == App.showTxrx) {
					// The value text shows upload (tx) and the sub text shows download (rx).
					App.flowFloatView.getValueText()
							.setText(FileSizeFormat.format(tx / App.flowRefreshSeconds) + "/S");
					App.flowFloatView.getSubText().setText(
							FileSizeFormat.format(rx / App.flowRefreshSeconds) + "/S");
				} else {
					App.flowFloatView.getValueText().setText(
							FileSizeFormat.format((rx + tx) / App.flowRefreshSeconds) + "/S");
				}
				App.lastRxBytes = TrafficStats.getTotalRxBytes();
				App.lastTxBytes = TrafficStats.getTotalTxBytes();
			}
		} else {
			if (TrafficStats.getMobileRxBytes() <= App.lastRxBytes
					&& TrafficStats.getMobileTxBytes() <= App.lastTxBytes) {
				if (true == App.showTxrx) {
					App.flowFloatView.getValueText().setText("0B/S");
					App.flowFloatView.getSubText().setText("0B/S");
				} else {
					App.flowFloatView.getValueText().setText("0B/S");
				}
			} else {
				long rx = Math.max(0L, TrafficStats.getMobileRxBytes() - App.lastRxBytes);
				long tx = Math.max(0L, TrafficStats.getMobileTxBytes() - App.lastTxBytes);
				if (true == App.showTxrx) {
					App.flowFloatView.getValueText()
							.setText(FileSizeFormat.format(tx / App.flowRefreshSeconds) + "/S");
					App.flowFloatView.getSubText().setText(
							FileSizeFormat.format(rx / App.flowRefreshSeconds) + "/S");
				} else {
					App.flowFloatView.getValueText().setText(
							FileSizeFormat.format((rx + tx) / App.flowRefreshSeconds) + "/S");
				}
				App.lastRxBytes = TrafficStats.getMobileRxBytes();
				App.lastTxBytes = TrafficStats.getMobileTxBytes();
			}
		}
		// The period is flowRefreshSeconds; for example, a value of 2 reposts every 2000 ms.
		service.handler.postDelayed(this, App.flowRefreshSeconds * 1000);
	}
}
