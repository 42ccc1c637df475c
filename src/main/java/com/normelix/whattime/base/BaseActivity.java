/*
 * Base class for screens that can host a banner ad and that report pause and resume to
 * StatTracker. Subclasses call addAd with a container layout, and onDestroy releases the Baidu
 * view held in adView. The back key ends the activity.
 */
package com.normelix.whattime.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.normelix.whattime.app.App;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.stats.agent.StatTracker;

public class BaseActivity extends Activity
{
	protected AdView adView;

	/**
	 * Adds a Tencent banner when bannerAdTencent is set, otherwise a Baidu one. Each call adds
	 * another banner.
	 */
	protected final void addAd(RelativeLayout layout)
	{
		if (App.bannerAdEnabled)
		{
			if (App.bannerAdTencent)
			{
				// 腾讯广告
				BannerView banner = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
				// Periodic refresh is set to 30, and the banner gets no close button.
				banner.setRefresh(30);
				banner.setShowClose(false);
				banner.setADListener(new BannerListener(this));

				layout.addView(banner);
				// Loading starts only after the banner has been attached to the layout.
				banner.loadAD();
			}
			else
			{
				// 百度广告
				adView = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
				adView.setListener(new BaiduAdListener(this));
				layout.addView(adView);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (this.adView != null)
		{
			this.adView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// finish is called and the event is still passed to super, so the default back
				// handling also runs.
				finish();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		StatTracker.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		StatTracker.onResume(this);
	}
}
