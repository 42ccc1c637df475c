/*
 * Starts the float services that saved preferences enable when the service is created. The flow
 * float goes through FlowFloatHelper.startIfConnected, while TimeFloatService and DiyFloatService
 * are started directly. The service also passes itself to ServiceHelper.start and refuses binding
 * by returning null.
 */
package com.normelix.whattime.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.a.a.b;
import com.normelix.whattime.monitor.FlowFloatHelper;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.ServiceChecker;

public class DaemonService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceHelper.start(this, DaemonService.class);
		if (true == FlowFloatPrefs.isFlowView()) {
			FlowFloatHelper.startIfConnected(this);
		}
		if (true == TimePowerPrefs.isFloatView()) {
			startService(new Intent(this, TimeFloatService.class));
		}
		if (true == FloatViewPrefs.isFlowView()) {
			startService(new Intent(this, DiyFloatService.class));
		}
		// Foreground mode with an empty Notification is entered only when
		// ServiceChecker.isForegroundUnneeded returns false; TimeFloatService and DiyFloatService
		// use the same check.
		if (false == ServiceChecker.isForegroundUnneeded()) {
			startForeground(1686, new Notification());
		}
		b.a(this, "DaemonService_onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
