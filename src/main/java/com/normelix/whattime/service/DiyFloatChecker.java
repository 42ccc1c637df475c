/*
 * Polling step for DiyFloatService. While App.desktopOnly is set, it opens or closes the float
 * according to ServiceChecker.shouldShowFloat. It reposts itself after refreshInterval either way,
 * so only removing its callback ends the loop.
 */
package com.normelix.whattime.service;

import com.normelix.whattime.app.App;
import com.normelix.whattime.util.ServiceChecker;

final class DiyFloatChecker implements Runnable {
	final DiyFloatService service;

	DiyFloatChecker(final DiyFloatService service) {
		this.service = service;
	}

	public final void run() {
		if (App.desktopOnly) {
			if (ServiceChecker.shouldShowFloat(service)) {
				service.openFloatView();
			} else {
				service.closeFloatView();
			}
		}
		service.handler.postDelayed(this, service.refreshInterval);
	}
}
