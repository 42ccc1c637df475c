/*
 * Static helpers that drive the traffic float view from the network states held in App. They
 * choose the icon by connection type, start FlowFloatService when some network is connected, and
 * send the service a start request with an extra while the view exists.
 */
package com.normelix.whattime.monitor;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.normelix.whattime.R;
import com.normelix.whattime.app.App;
import com.normelix.whattime.service.FlowFloatService;

public final class FlowFloatHelper
{
	public static void updateIcon()
	{
		if (App.flowFloatView != null)
		{
			if (NetworkInfo.State.CONNECTED == App.mobileState)
			{
				App.flowFloatView.getIcon().setBackgroundResource(R.drawable.float_flow_mobile_bg);
			}
			else
			{
				// This branch runs whenever mobile is not connected, including when no network is
				// connected.
				App.flowFloatView.getIcon().setBackgroundResource(R.drawable.float_flow_wifi_bg);
			}
		}
	}

	public static void startIfConnected(Context context)
	{
		if ((NetworkInfo.State.CONNECTED == App.wifiState) || (NetworkInfo.State.CONNECTED == App.mobileState))
		{
			updateIcon();

			context.startService(new Intent(context, FlowFloatService.class));
		}
	}

	public static void updateFlowFloat(Context context)
	{
		if (App.flowFloatView != null)
		{
			Intent service = new Intent(context, FlowFloatService.class);
			service.putExtra("service_flow_hangle", 20000);
			context.startService(service);
		}
	}
}
