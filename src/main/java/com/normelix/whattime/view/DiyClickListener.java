/*
 * Click handler for the DIY overlay's action button: it stores false through
 * FloatViewPrefs.setFlowView, then sends DiyFloatService a start intent carrying the int extra
 * 30000 under service_diy_hangle.
 */
package com.normelix.whattime.view;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.service.DiyFloatService;

final class DiyClickListener implements View.OnClickListener {

	final DiyFloatView owner;

	DiyClickListener(DiyFloatView floatView) {
		owner = floatView;
	}

	@Override
	public final void onClick(View view) {
		FloatViewPrefs.setFlowView(false);

		Intent stopIntent = new Intent(owner.context, DiyFloatService.class);
		stopIntent.putExtra("service_diy_hangle", 30000);
		owner.context.startService(stopIntent);
	}
}
