/*
 * One-second tick for TimeFloatService. While the time float exists, it advances the time display
 * and, if present, the battery readout. It then reposts itself after refreshInterval regardless.
 */
package com.normelix.whattime.service;

import com.normelix.whattime.app.App;

final class TimeRefreshTask implements Runnable {
	final TimeFloatService service;

	TimeRefreshTask(final TimeFloatService service) {
		this.service = service;
	}

	public final void run() {
		if (null != App.timeFloatView) {
			service.timeController.refreshTick();

			if (null != service.powerController) {
				service.powerController.refreshIfChanged();
			}
		}
		service.handler.postDelayed(this, service.refreshInterval);
	}
}
