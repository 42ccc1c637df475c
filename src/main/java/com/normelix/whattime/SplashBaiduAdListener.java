/*
 * Baidu splash callbacks for SplashActivity that match SplashQqAdListener: dismissal and failure
 * both start MainActivity, and only dismissal stores today's day of month for the once-a-day
 * splash check.
 */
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
        SplashActivity.startMainActivity(activity);
        TimePowerPrefs.setNowDaySplashAd(SplashActivity.getDayOfMonth());
    }

    @Override
    public final void onAdFailed(String message) {
        // A failed ad leaves the stored day unchanged, so a later launch on the same day can still
        // show one.
        SplashActivity.startMainActivity(activity);
    }

    @Override
    public final void onAdPresent() {}
}
