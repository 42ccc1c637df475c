/*
 * Tencent splash callbacks for SplashActivity: a missing ad and a dismissed ad both lead to
 * MainActivity, and only dismissal records today's day of month as the splash-ad day.
 */
package com.normelix.whattime;

import com.normelix.whattime.prefs.TimePowerPrefs;
import com.qq.e.ads.splash.SplashADListener;

final class SplashQqAdListener implements SplashADListener {

    private final SplashActivity activity;

    SplashQqAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onADPresent() {}

    @Override
    public final void onNoAD(int errorCode) {
        SplashActivity.startMainActivity(activity);
    }

    @Override
    public final void onADDismissed() {
        SplashActivity.startMainActivity(activity);
        // The stored day is what SplashConfigHandler compares on the next launch when the
        // once-a-day flag is on.
        TimePowerPrefs.setNowDaySplashAd(SplashActivity.getDayOfMonth());
    }

    @Override
    public final void onADClicked() {}
}
