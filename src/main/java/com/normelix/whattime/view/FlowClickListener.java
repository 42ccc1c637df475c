/*
 * Click handler for the flow overlay's action button: it stores false through
 * FlowFloatPrefs.setFlowView, then sends FlowFloatService a start intent with the int extra 20000
 * under service_flow_hangle.
 */
package com.normelix.whattime.view;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.service.FlowFloatService;

final class FlowClickListener implements View.OnClickListener {

	final FlowFloatView owner;

	FlowClickListener(FlowFloatView floatView) {
		owner = floatView;
	}

	@Override
	public final void onClick(View view) {
		FlowFloatPrefs.setFlowView(false);

		Intent stopIntent = new Intent(owner.context, FlowFloatService.class);
		stopIntent.putExtra("service_flow_hangle", 20000);
		owner.context.startService(stopIntent);
	}
}
