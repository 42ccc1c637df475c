/*
 * Hides the owner's action button when run, if it is still shown; otherwise it does nothing.
 */
package com.normelix.whattime.view;

import android.view.View;

final class TimeHideTask implements Runnable {

	final TimeFloatView owner;

	TimeHideTask(TimeFloatView floatView) {
		owner = floatView;
	}

	@Override
	public final void run() {
		if (owner.actionButton.isShown()) {
			owner.actionButton.setVisibility(View.GONE);
		}
	}
}
