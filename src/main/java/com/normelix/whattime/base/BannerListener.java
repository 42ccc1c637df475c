/*
 * Receives Tencent banner load results. Both the received and the no-ad callbacks are empty, so a
 * failed load has no effect.
 */
package com.normelix.whattime.base;

import com.qq.e.ads.banner.AbstractBannerADListener;

final class BannerListener extends AbstractBannerADListener
{
	final BaseActivity activity;

	BannerListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onADReceiv()
	{
	}

	@Override
	public final void onNoAD(int errorCode)
	{
	}
}
