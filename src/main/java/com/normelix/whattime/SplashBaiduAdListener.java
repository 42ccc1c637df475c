package com.normelix.whattime;

import com.baidu.mobads.SplashAdListener;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class SplashBaiduAdListener implements SplashAdListener {

    private final SplashActivity activity;

    SplashBaiduAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick() {}

    @Override
    public final void onAdDismissed() {
        activity.nextPage();
        TimePowerPrefs.setNowDaySplashAd(activity.getNowDay());
    }

    @Override
    public final void onAdFailed(String message) {
        activity.nextPage();
    }

    @Override
    public final void onAdPresent() {}
}
