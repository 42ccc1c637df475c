/*
 * Pre-draw hook on the edge bar's text view that ties the time float to the bar's measured height.
 * When that height equals TimeFloatService's screen height or width, the float is opened if
 * absent; any other height closes it. Returning true lets every draw proceed.
 */
package com.normelix.whattime.service;

import android.view.ViewTreeObserver;

import com.normelix.whattime.app.App;

final class TimeFloatPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final TimeFloatService service;

	TimeFloatPreDrawListener(final TimeFloatService service) {
		this.service = service;
	}

	public final boolean onPreDraw() {
		// updateEdgeBar flips on every pre-draw, so updateLayout runs on every other pass.
		if (true == App.updateEdgeBar) {
			App.edgeBarView.updateLayout();
		}
		App.updateEdgeBar = !App.updateEdgeBar;
		int barHeight = App.edgeBarView.getTextView().getMeasuredHeight();
		if (barHeight == service.screenHeight || barHeight == service.screenWidth) {
			if (null == App.timeFloatView) {
				service.openTimeFloat();
			}
		} else {
			if (null != App.timeFloatView) {
				service.closeTimeFloat();
			}
		}
		return true;
	}
}
