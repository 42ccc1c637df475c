/*
 * Receives Baidu banner events for the activity that created it. Every callback body is empty, so
 * clicks, closes, failures, readiness, shows and switches cause no action here, and the stored
 * activity is never read.
 */
package com.normelix.whattime.base;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

final class BaiduAdListener implements AdViewListener
{
	final BaseActivity activity;

	BaiduAdListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdClick(JSONObject info)
	{
	}

	@Override
	public final void onAdClose(JSONObject info)
	{
	}

	@Override
	public final void onAdFailed(String reason)
	{
	}

	@Override
	public final void onAdReady(AdView view)
	{
	}

	@Override
	public final void onAdShow(JSONObject info)
	{
	}

	@Override
	public final void onAdSwitch()
	{
	}
}
