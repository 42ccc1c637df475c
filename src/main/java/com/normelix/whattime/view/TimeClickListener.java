package com.normelix.whattime.view;

import android.content.Intent;
import android.view.View;

import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.TimeFloatService;

final class TimeClickListener implements View.OnClickListener {

	final TimeFloatView owner;

	TimeClickListener(TimeFloatView floatView) {
		owner = floatView;
	}

	@Override
	public final void onClick(View view) {
		// The pref is cleared before the service receives the command carrying the extra 1001.
		TimePowerPrefs.setFloatView(false);

		Intent stopIntent = new Intent(owner.context, TimeFloatService.class);
		stopIntent.putExtra("service_handle_base", 1001);
		owner.context.startService(stopIntent);
	}
}
